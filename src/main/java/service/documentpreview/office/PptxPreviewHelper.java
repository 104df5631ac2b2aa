/*
 * Builds the preview view for a pptx file: an inflated layout holding a hidden image and a web
 * view that loads a local pptx.html page from the unzip directory. The page's file chooser is
 * answered with the file's URI. Paths whose default-charset byte count differs from their
 * character count are first copied on a background thread to a fixed temporary file, and the
 * chooser polls until that copy ends. The copy flag, result and path fields are shared between the
 * main looper and the copy thread, so createView sets filePath before the copy starts.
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

import com.baidu.megapp.ma.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import service.documentpreview.R;
import service.documentpreview.office.util.OfficeUtil;
import service.documentpreview.office.widget.CustomImageView;
import service.documentpreview.office.widget.CustomWebView;

public class PptxPreviewHelper implements Runnable {
    /**
     * Every copy deletes and rewrites this one file under external storage, so only the most
     * recently copied document is kept there.
     */
    private static final String tempPptxPath = Environment.getExternalStorageDirectory() + "/BaiduHi/tmp.pptx";
    /**
     * Set only in createView before the copy thread starts; when true the chooser waits for
     * copyResult instead of using filePath directly.
     */
    private boolean copyInProgress;
    /**
     * Bound to the looper of the thread that constructs the helper; the chooser's polling
     * runnables run there.
     */
    private Handler handler = new Handler();
    /**
     * 0 while the copy is unfinished, 1 after a complete copy, 2 when run caught an exception.
     */
    private int copyResult;
    private String filePath;

    public View createView(Context context, String filePath, AlertDialog progressDialog) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.plugin_office_web_view, null, false);
        root.findViewById(R.id.contentContainer).setVisibility(View.GONE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.filePath = filePath;
        addPreviewImage(context, root);
        // Paths with non-ASCII characters are copied to a temporary file first
        if (filePath.getBytes().length != filePath.length()) {
            copyInProgress = true;
            startCopy();
        }
        Log.d("PPTXOpen", "onCreate");
        WebView webView = new CustomWebView(context);
        webView.setId(R.id.webview);
        // Inserted at index 0 so it is drawn beneath the image view added earlier.
        root.addView(webView, 0);
        webView.setWebChromeClient(new OfficeChromeClient(new OfficeChromeClient.FileChooserListener() {
            @Override
            public void onFileChoose(final ValueCallback<Uri> callback, String acceptType) {
                Log.d("PPTXOpen", "readyOpenFileChoose:" + filePath);
                if (copyInProgress) {
                    // Re-posts itself every 100 ms until the copy thread sets a nonzero
                    // copyResult, then hands the page the temporary file instead of the original
                    // path.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (copyResult != 0) {
                                Log.d("PPTXOpen", "openFileChoose:" + tempPptxPath);
                                callback.onReceiveValue(Uri.fromFile(new File(tempPptxPath)));
                            } else if (copyResult == 0) {
                                handler.postDelayed(this, 100);
                            }
                        }
                    }, 100);
                } else {
                    Log.d("PPTXOpen", "openFileChoose:" + filePath);
                    callback.onReceiveValue(Uri.fromFile(new File(filePath)));
                }
            }
        }, progressDialog));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("PPTXOpen", "onPageFinished:" + url);
                // Calls the page script's analogClick function after every finished load, reloads
                // included.
                view.loadUrl("javascript:analogClick()");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // Only the presence of pptx.html is checked; the page and its resources are then loaded
        // from that directory through a file URL.
        if (new File(DocumentApplication.unZipPath + "/pptx/pptx.html").exists()) {
            webView.loadUrl("file://" + DocumentApplication.unZipPath + "/pptx/pptx.html");
            Log.d("PPTXOpen", "加载完了");
        } else {
            // 解压包中不存在pptx.html，做插件降级处理
            PluginApiHolder.reportStatus(1002);
            OfficeUtil.resetPluginVersion(context);
            Toast.makeText(context, R.string.init_failed, Toast.LENGTH_SHORT).show();
            if (context instanceof a) {
                ((a) context).c();
            }
        }
        return root;
    }

    private void addPreviewImage(Context context, ViewGroup root) {
        CustomImageView imageView = new CustomImageView(context);
        imageView.setVisibility(View.GONE);
        imageView.setId(R.id.img);
        imageView.setImageResource(R.drawable.scrollbar_selector);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(lp);
        root.addView(imageView);
    }

    private void startCopy() {
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Runs on the thread started by startCopy: streams filePath into the temporary file in 1 KB
     * chunks, deleting any earlier temp file first, and records the outcome in copyResult for the
     * polling callback.
     */
    @Override
    public void run() {
        try {
            byte[] buffer = new byte[1024];
            InputStream inputStream = new FileInputStream(filePath);
            File targetFile = new File(tempPptxPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(targetFile);
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();
            copyResult = 1;
        } catch (Exception e) {
            // Any exception sets copyResult to 2, which is nonzero, so the chooser's polling stops
            // as well.
            e.printStackTrace();
            copyResult = 2;
        }
    }
}
