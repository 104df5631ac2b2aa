/*
 * Dialog that loads one URL into an embedded WebView and serves as the view side of the web
 * bridge. The constructor builds an AgentWebView around a new WebView, adds it to the container
 * and starts loading. Load events move a CommonPaddingView between loading, hidden and
 * network-error states, and the error view's buttons reload the same URL. Bridge calls for two
 * handlers are dispatched reflectively with this dialog as callback, and scripts sent back to the
 * page are posted to the main thread. Many interface callbacks have empty bodies, so those page
 * requests have no effect here.
 */
package zgxt.business.member.extract.presentation.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.thread.ThreadManager;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

import service.extension.web.bridge.UserInfoBridge;
import service.extension.web.bridge.ZgxtBridge;
import service.extension.web.cache.CacheWebViewClient;
import service.extension.web.view.ZgxtView;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.web.system.AgentWebChromeClient;
import service.web.system.AgentWebView;

import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.CommonPaddingView;

import zgxt.business.member.R;
import uniform.custom.constants.EventConstants;
import uniform.custom.constants.PassportConstants;

public class ViewOriginalDialog extends BaseDialog implements View.OnClickListener, ZgxtView, CommonPaddingView.PaddingViewListener {

    /**
     * Per-dialog key-value store behind getArg, putArg and removeArg. Values are held as Object
     * and cast back on read.
     */
    protected Map<String, Object> args = new HashMap<>();
    private String url;

    public ViewOriginalDialog(Context context, String url) {
        super(context);

        this.url = url;
        // Runs after super(context), so container must already be assigned by then. url is set
        // first because initWebView loads it.
        initWebView();
    }

    private TextView closeButton;
    private FrameLayout container;
    protected AgentWebView agentWebView;
    protected WebView rawWebView;
    protected CommonPaddingView paddingView;
    private ViewOriginalDialog.OnItemClickListener listener;
    /**
     * Last window height computed by resizeWindow, in pixels.
     */
    private int height = 0;

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_view_original, null);
    }

    @Override
    protected void initView() {
        closeButton = contentView.findViewById(R.id.tv_dialog_vo_close);
        container = contentView.findViewById(R.id.layout_dialog_container);

        paddingView = contentView.findViewById(R.id.common_padding_view);
        paddingView.setPaddingViewListener(this);
    }

    /**
     * Sizes the window to fill the screen below the status bar and a 44 dp band, minus the
     * navigation bar when one exists. Example: screen 2340 px, status bar 80 px, 44 dp at density
     * 3 = 132 px and navigation bar 130 px give 2340 - 80 - 132 - 130 = 1998 px. mContext must be
     * an Activity or the cast throws.
     */
    public void resizeWindow() {
        Window window = dialog.getWindow();

        if (CommonFunctionUtils.isNavigationBarExist((Activity) mContext)) {
            height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusHeight()
                    - DensityUtils.dp2px(44) - CommonFunctionUtils.getNavigationHeight(mContext);
        } else {
            height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusHeight()
                    - DensityUtils.dp2px(44);
        }

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = height;
        wlp.gravity = Gravity.BOTTOM;

        // The attributes are written back as a whole; changing wlp alone does not resize the
        // window.
        window.setAttributes(wlp);
    }

    private void initWebView() {
        // Wraps the new WebView with a caching client and a plain chrome client.
        agentWebView = new AgentWebView(
                createWebView(),
                new CacheWebViewClient(),
                createChromeClient()
        );
        // This dialog is handed over in both roles, and its ZgxtView overrides are what the
        // wrapper can call back into.
        agentWebView.setBridge2View(this);
        agentWebView.setWebFlow(this);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        agentWebView.getWebView().setLayoutParams(lp);

        container.addView(agentWebView.getWebView());

        // Attaches analytics tracking to the WebView and its chrome client before the first load
        // starts.
        MtjTracker.trackWebView(mContext, agentWebView.getWebView(), agentWebView.getWebChromeClient());

        // With a null or empty url nothing is loaded here.
        if (!TextUtils.isEmpty(url)) {
            agentWebView.loadUrl(url);
        }
    }

    // Returns null when the WebView cannot be created
    private WebView createWebView() {
        WebView webView = null;

        try {
            // Constructing a WebView can throw when the system WebView provider is missing or
            // fails to load.
            rawWebView = new WebView(mContext);
            webView = rawWebView;
        } catch (Exception e) {
            String errorStrace = Log.getStackTraceString(e);

            // Only these three provider-failure traces are printed. Any other exception is dropped
            // silently, and both paths return null.
            if (errorStrace.contains("android.content.pm.PackageManager$NameNotFoundException") ||
                    errorStrace.contains("java.lang.RuntimeException: Cannot load WebView") ||
                    errorStrace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            }
        }
        return webView;
    }

    private AgentWebChromeClient createChromeClient() {
        return new AgentWebChromeClient();
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_vo_close) {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public WebView getWebView() {
        return agentWebView.getWebView();
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            if (ZgxtBridge.HANDLE_NAME.equals(handler)) {
                // The target method is static, so the receiver is null. This dialog goes in as the
                // callback argument, and the cast takes the handler's String result.
                return (String) (ZgxtBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this));
            }

            if ("UserInfo".equals(handler)) {
                return (String) (UserInfoBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this));
            }
        } catch (Exception e) {
            // Reflection errors and exceptions from the handler are printed and end in a null
            // result, the same as an unknown handler.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void eventDispatch(String event, final String value, final ValueCallback callback) {
        if (TextUtils.isEmpty(event) || agentWebView == null) return;
        // String.valueOf turns a null value into "null", and toJSONString quotes and escapes it as
        // a JavaScript string literal. Example: event onShow with value a"b gives
        // javascript:onShow("a\"b");
        final String script = "javascript:" + event + "(" + JSONObject.toJSONString(String.valueOf(value)) + ");";
        // The WebView is driven from the main thread, so the script is posted there. agentWebView
        // and its WebView are checked again when the task runs.
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (agentWebView != null && agentWebView.getWebView() != null) {
                    try {
                        agentWebView.getWebView().evaluateJavascript(script, callback);
                    } catch (Exception e) {
                        // If evaluateJavascript throws, the same script is loaded as a javascript:
                        // URL instead, and the result callback is not called.
                        agentWebView.loadUrl(script);
                    }
                }
            }
        }).onMainThread().execute();
    }

    @Override
    public void onJsCallback(final String function, final String callbackName, final String data) {
        // Also posted to the main thread. The wrapper receives the function, callback name and
        // data, with no result callback.
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (agentWebView != null) {
                    agentWebView.evaluateJavascript(function, callbackName, data, null);
                }
            }
        }).onMainThread().execute();
    }

    /**
     * These callbacks have empty bodies, so page requests for titles, header colour, refresh
     * control, pictures, progress, login dialogs and loading text are accepted and ignored.
     */
    public void onValueChanged(String value) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setHeadBackground(String color) {

    }

    @Override
    public void showTitleRightButtons(String leftDrawable, String rightDrawable, JSONObject rightConfig) {

    }

    @Override
    public void disableRefresh() {

    }

    @Override
    public void enableRefresh() {

    }

    @Override
    public void allowSlide(JSONObject args) {

    }

    @Override
    public void onRefreshFinish() {

    }

    @Override
    public void openPicture(String images, int defaultIndex, int textType, int position, int code) {

    }

    @Override
    public void onProgressChanged(int progress, String url) {

    }

    @Override
    public void showLoginDialog() {

    }

    @Override
    public void showLoading2(String message) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Sharing needs a logged-in user; otherwise the login page opens with NO_NEXT and this share
     * request goes no further. mContext is cast to Activity, and shareID and inviID are not used.
     */
    @Override
    public void doShare(String imgUrl, String title, String desc, String link, final String shareID, final String inviID, String inviAni) {
        if (ServiceTransfer.$().getPassport().isLogin()) {
            ZgxtServiceTransfer.$().getiShare().showShareNewWapDialog((Activity) mContext, imgUrl, title, link, desc, inviAni);
        } else {
            ServiceTransfer.$().getPassport().gotoLoginPage(true, PassportConstants.NO_NEXT);
        }
    }

    @Override
    public void exeRoute(String route, String data, String id) {
        // Only the route is passed on; data and id are ignored.
        ServiceTransfer.$().getRouter().route(mContext, route);
    }

    @Override
    public void tryLogin() {
        ServiceTransfer.$().getPassport().gotoLoginPage(true, PassportConstants.NO_NEXT);
    }

    @Override
    public void loginoutAndTryLogin() {
        // Publishes a forced-logout event for subscribers. This method itself opens no login page.
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_FORCE_LOGOUT, null));
    }

    @Override
    public void showLoading(boolean isShow) {
        // Hiding also removes the load timeout handler before the padding view is hidden.
        if (isShow) {
            paddingView.setViewState(CommonPaddingView.STATE_LOADING);
        } else {
            agentWebView.removeTimeoutHandler();
            paddingView.hide();
        }
    }

    @Override
    public void onPhoneCall(String phone) {

    }

    @Override
    public void showLoadFail(boolean isShow) {
        // A false isShow does nothing here.
        if (isShow && paddingView != null) {
            paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
        }
    }

    @Override
    public void setCourseLiveNavigationVisible(boolean visibility) {

    }

    @Override
    public void onLoadStart(String url) {
        paddingView.setViewState(CommonPaddingView.STATE_LOADING);
    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        // No network overrides the reported result, so the error state shows even when success is
        // true. On success only the timeout handler is removed, and the padding view is not hidden
        // here.
        if (!NetworkUtils.isNetworkAvailable()) {
            paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
        } else {
            if (success) {
                agentWebView.removeTimeoutHandler();
            } else {
                paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
            }
        }
    }

    @Override
    public void onTimeOut() {
        paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
    }

    @Override
    public void onDisableNetViewClicked(View view) {
        // Both retry buttons reload the URL given at construction.
        agentWebView.loadUrl(url);
    }

    @Override
    public void onNewStyleBtnClicked(View view) {
        agentWebView.loadUrl(url);
    }


    public interface OnItemClickListener {
        void onClose();
    }

    @Override
    public Object getTarget() {
        return this;
    }

    @Override
    public <T> T getArg(String key, T defaultValue) {
        // A stored null and a missing key both yield defaultValue. The cast is unchecked, so a
        // value of the wrong type fails with ClassCastException only where the caller uses it as
        // T.
        Object o = args.get(key);
        if (o == null) {
            return defaultValue;
        }

        return (T) o;
    }

    @Override
    public <T> void putArg(String key, T value) {
        args.put(key, value);
    }

    @Override
    public void removeArg(String key) {
        args.remove(key);
    }

    public void onFragmentTitle(int idx, String fragTitle) {

    }

    /**
     * share, savePicture and closeView also have empty bodies, and getStatusBarHeight returns
     * null.
     */
    @Override
    public void share(int type, String img) {

    }

    @Override
    public void savePicture(String img) {

    }

    @Override
    public void closeView() {

    }

    @Override
    public String getStatusBarHeight() {
        return null;
    }
}
