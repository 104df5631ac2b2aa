/*
 * Contract a WebView page container fulfils for the JS bridge. CoreBridge, CommonBridge and
 * CommonUIBridge each turn a bridge action into one of these calls, and onJsCallback carries
 * asynchronous answers back to the page. It also holds a per-view argument store reached through
 * getArg, putArg and removeArg.
 */
package service.web.panel;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

/**
 * H5 容器：JS 桥调用的页面能力
 */
public interface BasisView {

    Object getTarget();

    WebView getWebView();

    /**
     * 非内置 handler 的桥调用
     */
    String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params);

    /**
     * 回调页面：callbackFunction(callbackId, data)
     */
    void onJsCallback(String callbackId, String callbackFunction, String data);

    void eventDispatch(String function, String event, ValueCallback callback);

    <T> T getArg(String key, T defaultValue);

    <T> void putArg(String key, T value);

    void removeArg(String key);

    void setTitle(String title);

    void setHeadBackground(String headColor);

    void showTitleRightButtons(String text, String textColor, JSONObject icons);

    void closeView();

    void exeRoute(String routeUrl, String data, String secret);

    void showLoading(boolean show);

    void showLoadFail(boolean show);

    void onRefreshFinish();

    void enableRefresh();

    void disableRefresh();

    void showLoginDialog();

    void tryLogin();

    void loginoutAndTryLogin();

    /**
     * The bridge passes every share field as a raw string taken from the JSON parameters, so any
     * of them may be null.
     */
    void doShare(String shareConfig, String shareType, String shareId, String shareTitle, String shareUrl, String shareImage, String shareDescription);

    /**
     * The bridge reads the four ints with getIntValue, so a missing parameter arrives as 0.
     */
    void openPicture(String url, int type, int width, int height, int flag);
}
