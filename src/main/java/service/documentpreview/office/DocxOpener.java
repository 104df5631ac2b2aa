/*
 * Builds the view that previews a .docx file in a WebView running a local HTML page from the
 * directory under DocumentApplication.unZipPath. createView assembles the root layout, a hidden
 * scroll image and the WebView, and the chrome client hands the document over when the page asks
 * for a file. For paths with non-ASCII characters, the class also acts as the Runnable that copies
 * the document to a fixed temporary .docx on a background thread. In that case the chooser
 * callback polls copyStatus on the Handler until the copy ends.
 */
package service.documentpreview.office;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import service.documentpreview.R;
import service.documentpreview.office.util.OfficeUtil;
import service.documentpreview.office.widget.CustomImageView;
import service.documentpreview.office.widget.CustomWebView;

public class DocxOpener implements Runnable {
    private String filePath;

    /**
     * A fixed location, so each new copy deletes and replaces the previous one.
     */
    private static final String tempDocxPath = Environment.getExternalStorageDirectory() + "/BaiduHi/tmp.docx";

    // 文件复制状态，0为正在copy，1为copy成功，其他为copy错误
    private int copyStatus;

    /**
     * 外部调用函数,主函数入口
     *
     * @param context  上下文
     * @param docxPath docx文件地址
     * @param dialog   对话框
     * @return 页面根节点
     */
    public View createView(Context context, String docxPath, AlertDialog dialog) {

        // 填充根视图
        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewGroup rootView = (ViewGroup) mInflater.inflate(R.layout
                .plugin_office_web_view, null, false);
        (rootView.findViewById(R.id.contentContainer)).setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);

        // Must be set before startCopy, because run reads filePath on the worker thread.
        filePath = docxPath;

        addImageView(context, rootView);

        // 判断是否包含中文等非ASCII字符
        if (docxPath.getBytes().length != docxPath.length()) {
            // 复制 docx文件
            copyPending = true;
            // getBytes() uses the platform charset (UTF-8 on Android), so any non-ASCII character
            // makes the byte count exceed the char count. For 文档.docx, 7 chars become 11 bytes and
            // the copy starts; a.docx stays at 6 and 6 and is used directly.
            startCopy();
        }

        Log.d("DocxOpen", "onCreate");
        // 填充Word内容
        WebView webView = new CustomWebView(context);
        webView.setId(R.id.webview);
        // Inserted at index 0 so it is drawn first and the scroll image added earlier stays on top
        // of it.
        rootView.addView(webView, 0);
        // 获取web的文件选择器
        webView.setWebChromeClient(new OfficeChromeClient(new OfficeChromeClient.FileChooserListener() {
            @Override
            public void onFileChoose(final ValueCallback<Uri> callback, String type) {
                Log.d("DocxOpen", "readyOpenFileChoose:" + docxPath);
                if (copyPending) {
                    // Polls every 100 ms on the Handler until run() moves the status away from 0,
                    // then hands over the temporary copy instead of the original path.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (copyStatus != 0) {
                                // 复制已结束（成功或失败）
                                Log.d("DocxOpen", "openFileChoose:" + tempDocxPath);
                                callback.onReceiveValue(Uri.fromFile(new File(tempDocxPath)));
                            } else if (copyStatus == 0) {
                                // 复制还在进行
                                handler.postDelayed(this, 100);
                            }
                        }
                    }, 100);
                } else {
                    Log.d("DocxOpen", "openFileChoose:" + docxPath);
                    callback.onReceiveValue(Uri.fromFile(new File(docxPath)));
                }
            }
        }, dialog));

        // 给WebView设置一个客户端
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("DocxOpen", "onPageFinished:" + url);
                // 调用页面的模拟点击
                view.loadUrl("javascript:analogClick()");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
            }
        });

        // The page is loaded only when this file exists; otherwise the method reports status 1002,
        // resets the plugin version through OfficeUtil, shows the init_failed toast and still
        // returns the root view.
        File file = new File(DocumentApplication.unZipPath + "/docx/docx.html");
        // 判断配置文件是否存在
        //noinspection ConstantConditions
        if (!file.exists()) {
            //未找到文件的情况
            PluginApiHolder.reportStatus(1002);

            OfficeUtil.resetPluginVersion(context);

            Toast.makeText(context, R.string.init_failed, Toast.LENGTH_SHORT).show();

        } else {
            webView.loadUrl("file://" + DocumentApplication.unZipPath + "/docx/docx.html");
            Log.d("DocxOpen", "加载完了");
        }
        return rootView;
    }

    /*
        copyPending 是否需要先复制文件
     */
    private boolean copyPending;

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs DocxOpener; that thread must have a looper, normally the main thread.
     */
    private Handler handler = new Handler();

    private void startCopy() {
        new Thread(this).start();
    }

    /**
     * 添加滚动条以及动画
     *
     * @param context    上下文
     * @param rootView 根控件
     */
    private void addImageView(Context context, ViewGroup rootView) {
        CustomImageView img = new CustomImageView(context);
        img.setVisibility(View.GONE);
        img.setId(R.id.img);
        img.setImageResource(R.drawable.scrollbar_selector);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img.setLayoutParams(params);
        rootView.addView(img);
    }

    /**
     * 线程运行函数，复制文件，中文名处理
     */
    @Override
    public void run() {
        OutputStream fos;
        InputStream fis;
        try {
            int len;
            // Copies in 1024-byte chunks. A missing source or a write error lands in the catch and
            // sets status 2, while success sets 1.
            byte[] buffer = new byte[1024];
            fis = new FileInputStream(filePath);
            File file = new File(tempDocxPath);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fis.close();
            fos.close();
            copyStatus = 1;
        } catch (Exception e) {
            e.printStackTrace();
            copyStatus = 2;
        }
    }
}
