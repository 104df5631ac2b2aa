/*
 * WebChromeClient for the office preview pages that routes file-chooser requests to a
 * FileChooserListener and answers the pages' prompt messages. onShowFileChooser builds an
 * accept-type string and wraps the single Uri the listener returns into the array WebView expects.
 * onJsPrompt uses prompts as a message channel. Width and height messages set the initial zoom and
 * bind the scroll image, and the completion message dismisses the dialog and refreshes the view.
 */
package service.documentpreview.office;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import service.documentpreview.R;
import service.documentpreview.office.util.OfficeScreenUtils;
import service.documentpreview.office.util.OfficeUtil;
import service.documentpreview.office.widget.CustomImageView;
import service.documentpreview.office.widget.CustomWebView;

// 服务于webView的客户端
public class OfficeChromeClient extends WebChromeClient {

    private FileChooserListener callback;
    private AlertDialog dialog;

    public OfficeChromeClient(FileChooserListener listener, AlertDialog dialog) {
        this.callback = listener;
        this.dialog = dialog;
    }

    public void forwardFileChoice(ValueCallback<Uri> callback, String type) {
        this.callback.onFileChoose(callback, type);
    }

    public void chooseFile(ValueCallback<Uri> filePathCallback, String acceptType, String option) {
        forwardFileChoice(filePathCallback, acceptType);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String acceptType = "";
            for (int i = 0; i < acceptTypes.length; i++) {
                String t = acceptTypes[i];
                if(t == null || t.length() == 0){
                    continue;
                }
                acceptType += t + ";";
            }
            if(acceptType.length() == 0){
                acceptType = "*/*";
            }
            chooseFile(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    this.onFileSelected(value);
                }

                // 暂时当成单文件处理
                public void onFileSelected(Uri uri) {
                    // Only one file is passed back, and a null Uri is forwarded as a null array
                    // rather than an empty one.
                    Uri[] uris = null;
                    if (uri != null) {
                        uris = new Uri[]{uri};
                    }

                    filePathCallback.onReceiveValue(uris);
                }
            }, acceptType, "filesystem");
        }
        // Returning true tells WebView this client handles the request, so filePathCallback has to
        // be invoked later.
        return true;
    }

    /**
     *这里处理的是界面原本的 jspromp ，来调整图片大小，和最后回调页面完成面，和点击一下模拟网页渲染
     * @param view       网页
     * @param url        路径
     * @param message    信息
     * @param defaultValue 默认值
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message.startsWith("com_baidu_hi_office_slideWidth")) {
            // The number is everything after the last underscore; a non-numeric tail is caught and
            // logged, and the prompt is still confirmed.
            String str = message.substring(message.lastIndexOf("_") + 1);
            try {
                int width = Integer.parseInt(str);
                Log.d("FileChromClient", "screen:" + OfficeScreenUtils.getScreenWidth(view.getContext()) + "      width:" + width);
                // A scale in percent that fits the page width to the screen: a 720-wide page on a
                // 1080-pixel screen gives 1080 / 720 * 100 = 150.
                int s = (int) ((OfficeScreenUtils.getScreenWidth(view.getContext())) * 1.0 / width * 100);
                view.setInitialScale(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.confirm();
            return true;
        } else if (message.startsWith("com_baidu_hi_office_slideHeight")) {
            String str = message.substring(message.lastIndexOf("_") + 1);
            try {
                int height = Integer.parseInt(str);
                Log.d("FileChromClient", "screen:" + OfficeScreenUtils.getScreenHeight(view.getContext()) + "      height:" + height);

                if (view instanceof CustomWebView) {
                    CustomWebView wv = (CustomWebView) view;
                    // The image is looked up by id in the WebView's parent, so the WebView must
                    // sit in a parent holding a CustomImageView with id img, as DocxOpener's
                    // layout does.
                    wv.bindImage(height, (CustomImageView) ((ViewGroup) view.getParent()).findViewById(R.id.img));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.confirm();
            return true;
        } else if (message.equals("com_baidu_hi_office_complete")) {
            Log.d("FileChromClient", "加载完毕");

            OfficeUtil.dismissDialog(dialog);

            if (view instanceof CustomWebView) {
                CustomWebView wv = (CustomWebView) view;
                // Attaches the scroll image only when no page size is known yet, then refreshes
                // after 500 ms.
                if (wv.getPageSize() == 0) {
                    wv.setImageView((CustomImageView) ((ViewGroup) view.getParent()).findViewById(R.id.img));
                }
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((CustomWebView) view).refresh();
                    }
                }, 500);

            }
            result.confirm();
            return true;
        }

        // Handled messages are confirmed and return true, so no prompt dialog appears; any other
        // message returns false and gets WebView's default handling.
        return false;
    }

    public interface FileChooserListener {
        void onFileChoose(ValueCallback<Uri> callback, String type);
    }
}
