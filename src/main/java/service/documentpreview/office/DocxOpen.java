/*
 * Loads a bundled HTML page into a custom WebView to display a .docx file, and feeds the file to
 * the page through its file chooser callback. init inflates the container, adds a hidden scrollbar
 * image and the WebView, then loads docx.html from the unzipped resources. Once the page finishes
 * loading, its analogClick() script is run. When the page asks for a file, FileChromeClient's
 * callback hands over the document URI. If the path contains non-ASCII characters, init first
 * starts a background copy of the file to a fixed temporary path. The chooser then waits on the
 * finish flag that this class's run() sets when the copy ends.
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
import service.documentpreview.office.utils.Utils;
import service.documentpreview.office.widget.CustomImageView;
import service.documentpreview.office.widget.CustomWebView;

public class DocxOpen implements Runnable{
    /**
     * Set only when the path needs the temporary copy. The chooser callback then hands over
     * tmpPath instead of path.
     */
    private boolean encode;
    private String path;
    /**
     * One fixed temporary file that every copy overwrites.
     */
    private static final String tmpPath = Environment.getExternalStorageDirectory()+"/BaiduHi/tmp.docx";
    private static final String TAG = "DocxOpen";
    /**
     * Copy state shared between the copy thread and the handler: 0 while copying, 1 when done, 2
     * when failed. volatile makes the copy thread's writes visible to the handler's checks.
     */
    private volatile int finish;
    /**
     * Created with the constructing thread's Looper, which is where the polling Runnable below
     * runs.
     */
    private Handler handler = new Handler();
    public DocxOpen() {
    }

    public View init(Context context, final String path, AlertDialog createDialog) {
        ViewGroup view = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.plugin_office_web_view,null,false);
        view.findViewById(R.id.contentContainer).setVisibility(View.GONE);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        this.path = path;
        addScrollBar(context, view);



        // 路径含非ASCII字符时先复制到临时文件
        if(path.getBytes().length != path.length()){
            encode = true;
            finish = 0;
            copyFile();
        }
        Log.d(TAG, "onCreate");
        WebView webView = new CustomWebView(context);
        webView.setId(R.id.webview);
        // Inserted at index 0 so that it is drawn below the scrollbar image added earlier.
        view.addView(webView,0);

        //设置webView
        webView.setWebChromeClient(new FileChromeClient(new FileChromeClient.OpenFileChooserCallBack(){
            @Override
            public void openFileChooserCallBack(final ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.d(TAG, "readyOpenFileChoose:"+ path);
                if(encode){
                    // Checks every 100 ms until the copy ends. A failed copy (2) also stops the
                    // wait and hands over no file.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finish == 1) {
                                Log.d(TAG, "openFileChoose:"+ tmpPath);
                                uploadMsg.onReceiveValue(Uri.fromFile(new File(tmpPath)));
                            } else if (finish == 2) {
                                uploadMsg.onReceiveValue(null);
                            } else if (finish == 0) {
                                handler.postDelayed(this, 100);
                            }
                        }
                    }, 100);
                }
                else{
                    Log.d(TAG, "openFileChoose:"+ path);
                    uploadMsg.onReceiveValue(Uri.fromFile(new File(path)));
                }

            }
        }, createDialog));

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished:" + url);
                // Runs the page's own analogClick script once loading ends. The file is handed to
                // the page only through the chooser callback above.
                view.loadUrl("javascript:analogClick()");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // If the bundled page is missing, init reports result 1002, calls Utils.revertCode and
        // shows a toast. The returned view still holds an empty WebView.
        if(!new File(DocumentApplication.unZipPath + "/docx/docx.html").exists()){
            PluginInvoker.onResult(1002);
            Utils.revertCode(context);
            Toast.makeText(context, R.string.init_failed, Toast.LENGTH_SHORT).show();
        }else{
            webView.loadUrl("file://" + DocumentApplication.unZipPath + "/docx/docx.html");
            Log.d(TAG, "加载完了");
        }
        return view;
    }

    /**
     * The copy runs on a new thread with this object as its Runnable, so init returns without
     * waiting for it.
     */
    private void copyFile() {
        Thread copyFile = new Thread(this);
        copyFile.start();
    }

    private void addScrollBar(Context context, ViewGroup view) {
        CustomImageView imageView = new CustomImageView(context);
        imageView.setVisibility(View.GONE);
        imageView.setId(R.id.img);
        imageView.setImageResource(R.drawable.scrollbar_selector);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(params);
        view.addView(imageView);
    }

    @Override
    public void run() {
        try {
            byte[] buf = new byte[1024];
            InputStream is = new FileInputStream(path);
            File file = new File(tmpPath);
            // An old copy from a previous document is deleted first.
            if(file.exists()){
                file.delete();
            }
            OutputStream os = new FileOutputStream(file);
            int len;
            while((len = is.read(buf)) != -1){
                os.write(buf,0,len);
            }
            os.flush();
            is.close();
            os.close();
            // Set only after flushing and closing both streams, so the waiting chooser never
            // receives a partly written file.
            finish = 1;
        } catch (Exception e) {
            e.printStackTrace();
            finish = 2;
        }
    }
}
