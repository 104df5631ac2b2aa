/*
 * Shows a .pptx by loading a bundled pptx.html page into a web view and handing the document to
 * that page through its file chooser. When the page finishes loading it calls the page's
 * analogClick function, and the chooser callback answers with the file's URI. A path whose byte
 * count differs from its character count is first copied on a background thread to a fixed
 * tmpPath. The finish field then tells the chooser callback whether to wait, send the copy or send
 * nothing. If the page is missing, the host is told to open the file with another app and the
 * activity is closed.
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

import com.baidu.megapp.ma.MAActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import service.documentpreview.R;
import service.documentpreview.office.utils.Utils;
import service.documentpreview.office.widget.CustomImageView;
import service.documentpreview.office.widget.CustomWebView;

public class PPTXOpen implements Runnable {
    private static final String TAG = "PPTXOpen";
    /**
     * Copy state: 0 while copying, 1 when done, 2 on failure; volatile because the copy thread
     * writes it and the handler's thread reads it.
     */
    private volatile int finish;
    private String path;
    private boolean encode;
    /**
     * A Handler built with no Looper binds to the constructing thread, so this object must be
     * created on a thread with a Looper, such as the main thread.
     */
    private Handler handler = new Handler();
    private static final String tmpPath = Environment.getExternalStorageDirectory() + "/BaiduHi/tmp.pptx";

    public PPTXOpen() {

    }

    public View init(Context context, final String source, AlertDialog dlg) {
        View view = LayoutInflater.from(context).inflate(R.layout.plugin_office_web_view, null, false);
        view.findViewById(R.id.contentContainer).setVisibility(View.GONE);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.path = source;

        addScrollBar(context, (ViewGroup) view);
        // A path with non-ASCII characters is copied to a temporary file before being handed to the web page
        if (source.getBytes().length != source.length()) {
            // getBytes uses the platform charset, UTF-8 on Android, so "文.pptx" is 6 characters
            // but 8 bytes and takes this branch.
            encode = true;
            // Set to 0 before the thread starts so the chooser callback waits instead of reading a
            // state left from earlier.
            finish = 0;
            copyFile();
        }

        Log.d(TAG, "onCreate");
        WebView webView = new CustomWebView(context);
        webView.setId(R.id.webview);
        ((ViewGroup) view).addView(webView, 0);
        webView.setWebChromeClient(new FileChromeClient(new FileChromeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(final ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.d(TAG, "readyOpenFileChoose:" + path);
                if (encode) {
                    // Poll until the copy thread has finished
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A finished copy hands over tmpPath and a failed one hands over no
                            // file. While the state is 0 it re-checks every 100 ms with no limit.
                            if (finish == 1) {
                                Log.d(TAG, "openFileChoose:" + tmpPath);
                                uploadMsg.onReceiveValue(Uri.fromFile(new File(tmpPath)));
                            } else if (finish == 2) {
                                uploadMsg.onReceiveValue(null);
                            } else if (finish == 0) {
                                handler.postDelayed(this, 100);
                            }
                        }
                    }, 100);
                } else {
                    Log.d(TAG, "openFileChoose:" + path);
                    uploadMsg.onReceiveValue(Uri.fromFile(new File(path)));
                }
            }
        }, dlg));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished:" + url);
                // Runs the page's analogClick function once the page has loaded; the chooser
                // callback above is what supplies the document.
                view.loadUrl("javascript:analogClick()");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // On this path the view is still returned even though an MAActivity host is finished.
        if (!(new File(DocumentApplication.unZipPath + "/pptx/pptx.html").exists())) {
            PluginInvoker.onResult(PluginInvoker.OTHER_APP_OPEN);
            Utils.revertCode(context);
            Toast.makeText(context, R.string.init_failed, Toast.LENGTH_SHORT).show();
            if (context instanceof MAActivity) {
                ((MAActivity) context).finish();
            }
        } else {
            webView.loadUrl("file://" + DocumentApplication.unZipPath + "/pptx/pptx.html");
            Log.d(TAG, "加载完了");
        }

        return view;
    }

    private void addScrollBar(Context context, ViewGroup viewGroup) {
        CustomImageView imageView = new CustomImageView(context);
        imageView.setVisibility(View.GONE);
        imageView.setId(R.id.img);
        imageView.setImageResource(R.drawable.scrollbar_selector);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(params);
        viewGroup.addView(imageView);
    }

    private void copyFile() {
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        try {
            int byteread;
            // Copies in 1 KB chunks after deleting any existing tmpPath; any exception, including
            // a missing source, sets the state to 2.
            byte[] buffer = new byte[1024];
            InputStream in = new FileInputStream(path);
            File file = new File(tmpPath);
            if (file.exists()) {
                file.delete();
            }
            OutputStream out = new FileOutputStream(file);
            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            out.flush();
            in.close();
            out.close();
            finish = 1;

        } catch (Exception e) {
            e.printStackTrace();
            finish = 2;
        }
    }
}
