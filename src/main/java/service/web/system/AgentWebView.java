/*
 * Wraps a WebView with this package's client classes and settings, and offers loading, cookie
 * injection and calls back into page JavaScript. Construction wires both clients, enables
 * JavaScript and storage, limits file-URL access and appends app and device details to the user
 * agent. Cookies registered through setCookieList are held statically and written before each
 * non-javascript load. destroy tears everything down, after which loading calls do nothing.
 */
package service.web.system;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import component.toolkit.utils.AppUtils;
import component.toolkit.utils.DeviceUtils;
import component.toolkit.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import service.web.constants.UAConstants;
import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public class AgentWebView {
    private static final String JAVASCRIPT = "javascript:";
    /**
     * Static, so cookies added through setCookieList apply to every instance and keep
     * accumulating; nothing here clears them.
     */
    private static final List<String> cookies = new ArrayList<>();
    private WebView mWebView;
    private AgentWebViewClient mWebViewClient;
    private AgentWebChromeClient mChromeClient;

    public AgentWebView(WebView v) {
        initializeDefault(v, new AgentWebViewClient(), new AgentWebChromeClient());
    }

    public AgentWebView(WebView view, AgentWebViewClient client, AgentWebChromeClient chromeClient) {
        initializeDefault(view, client, chromeClient);
    }

    private void initializeDefault(
        WebView view, AgentWebViewClient client,
        AgentWebChromeClient chromeClient) {
        mWebView = view;
        mWebViewClient = client;
        mChromeClient = chromeClient;
        if (view != null) {
            view.setWebViewClient(mWebViewClient);
            view.setWebChromeClient(chromeClient);
            view.setVerticalScrollBarEnabled(false);
            view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            view.setLayerType(View.LAYER_TYPE_NONE, null);
            if (DeviceUtils.getDeviceType().equalsIgnoreCase("Xiaomi_MI PAD")
                || DeviceUtils.getDeviceType().equalsIgnoreCase("MI PAD")) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            view.requestFocus();
            view.requestFocusFromTouch();
            // remove system js interface
            view.removeJavascriptInterface("searchBoxJavaBridge_");
            view.removeJavascriptInterface("accessibility");
            view.removeJavascriptInterface("accessibilityTraversal");
            WebSettings settings = view.getSettings();
            // Enabling JavaScript is wrapped so that a failure is only logged and the remaining
            // settings are still applied. The prompt bridge in AgentWebChromeClient needs
            // JavaScript turned on.
            try {
                settings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ( Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
            }
            settings.setAllowFileAccess(true);
            if ( Build.VERSION.SDK_INT >= 16) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }

            settings.setSavePassword(false);
            settings.setBuiltInZoomControls(false);

            settings.setAllowContentAccess(true);
            settings.setDomStorageEnabled(true);

            settings.setDatabaseEnabled(true);
            //将图片调整到适合webview大小
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(false);
            settings.setUseWideViewPort(true);
            settings.setTextZoom(100);
            expandUA();
        }
    }

    /**
     * Writes each cookie string for the url into the process-wide CookieManager and then persists
     * it. Below API 21, CookieSyncManager must be created first and synced afterwards; from API
     * 21, flush does that job. A null or empty list does nothing.
     */
    public static void setCookie(Context context, String url, List<String> cookies) {
        if (cookies == null || cookies.size() <= 0) {
            return;
        }
        if ( Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies){
            cookieManager.setCookie(url, cookie);
        }
        if ( Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    public static void setCookieList(List<String> cookies) {
        AgentWebView.cookies.addAll(cookies);
    }

    public static void setJsHandlers(Map<String, Method> handlers) {
        AgentWebChromeClient.setJsHandlers(handlers);
    }

    /**
     * Both clients need the view: the chrome client for bridge calls and error titles, and the
     * view client for page checks.
     */
    public void setBridge2View(BasisView baseView) {
        mChromeClient.setBasisView(baseView);
        mWebViewClient.setBaseView(baseView);
    }

    public void setWebFlow(WebFlow workFlow) {
        mWebViewClient.setWorkFlow(workFlow);
        mChromeClient.setWorkFlow(workFlow);
    }

    private void expandUA() {
        // 拼接UA: 原UA + coreDesc + ScreenWidth_ScreenHeight_AppVersion_AndroidVersion_DeviceName_PackageName_CoreVersion_UAVersion
        String pkgName = mWebView.getContext().getPackageName();
        if (pkgName == null || pkgName.equals("") || pkgName.isEmpty()) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        String ua = settings.getUserAgentString();
        int screenWidth = ScreenUtils.getScreenWidthPx();
        int screenHeight = ScreenUtils.getScreenHeightPx();
        String appVersion = AppUtils.getAppVersionName();
        try {
            UAConstants uaConstants = UAConstants.getInstance();
            // coreDesc and uaDesc are read by reflection from the UAConstants singleton. A missing
            // field or any other exception is swallowed, and the user agent is left unchanged.
            Field coreDescField = UAConstants.class.getDeclaredField("coreDesc");
            coreDescField.setAccessible(true);
            String coreDesc = (String)coreDescField.get(uaConstants);
            Field uaDescField = UAConstants.class.getDeclaredField("uaDesc");
            uaDescField.setAccessible(true);
            String uaDesc = (String)uaDescField.get(uaConstants);
            if (ua != null && coreDesc != null && !coreDesc.equals("") && !coreDesc.isEmpty()) {
                // 兼容H5的处理，如果UA已经加过，就不用再重复加一边了
                if (ua.contains(coreDesc.trim())) {
                    return;
                }
            }
            // For a 1080x1920 screen, the appended middle reads 1080_1920_, followed by the app
            // version, Android release, model, package, the fixed 1.0.1 and uaDesc.
            settings.setUserAgentString(ua + coreDesc + screenWidth + "_" + screenHeight + "_" + appVersion + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL + "_" + pkgName + "_1.0.1_" + uaDesc);
        } catch (Exception e) {
        }
    }


    public WebView getWebView() {
        return mWebView;
    }

    public AgentWebChromeClient getWebChromeClient() {
        return mChromeClient;
    }

    public void loadUrl(String url) {
        if (mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Cookies are set only for real navigations, since javascript: URLs run inside the current
        // page.
        if (!url.startsWith(JAVASCRIPT))
            setCookie(mWebView.getContext(), url, cookies);
        mWebView.loadUrl(url);
    }

    /**
     * Calls callbackFunction(callbackId, data) in the page, with data escaped for a single-quoted
     * JS string. It does nothing when the WebView is gone or callbackFunction is empty.
     */
    public void evaluateJavascript(String callbackId, String callbackFunction, String data, ValueCallback<String> callback) {
        if (mWebView == null || TextUtils.isEmpty(callbackFunction)) {
            return;
        }

        final String jsonValue = escapeJs(data);

        try {
            String jsFun = getJsFun(callbackId, callbackFunction, jsonValue);
            // Above API 20, the script runs through evaluateJavascript and its result reaches
            // callback. Otherwise it is loaded as a javascript: URL, and no value is returned.
            if ( Build.VERSION.SDK_INT > 20) {
                mWebView.evaluateJavascript(jsFun, callback);
            } else {
                mWebView.loadUrl(jsFun);
            }
        } catch (Throwable e) {
            // On any failure, the escaped data is also percent-encoded with Uri.encode and retried
            // as a javascript: URL, so the page receives the encoded form.
            String encode = Uri.encode(jsonValue);
            String jsFun = getJsFun(callbackId, callbackFunction, encode);
            mWebView.loadUrl(jsFun);
        }
    }

    private String getJsFun(String callbackId, String callbackFunction, String jsonValue) {
        // For callbackId "7", callbackFunction "cb" and value x, this yields
        // javascript:cb('7','x'); with callbackId inserted as is.
        return JAVASCRIPT + callbackFunction + "('" + callbackId + "','" + jsonValue + "');";
    }

    /**
     * Null or empty input becomes "". Backslashes are doubled first so that the ones added later
     * are not doubled again; for example, a'b becomes a\'b. U+2028 and U+2029 are escaped because
     * they end lines in JavaScript source.
     */
    private String escapeJs(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        return str.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\'", "\\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\f", "\\f")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public void reload() {
        if (mWebView == null) {
            return;
        }
        mWebView.reload();
    }

    public void removeTimeoutHandler() {
        if (mWebViewClient != null) {
            mWebViewClient.removeTimeoutHandler();
        }
    }

    /**
     * Order matters. The pending timeout is cancelled so it cannot fire for a dead page, then the
     * view is hidden, emptied and detached, and only then destroyed. Nulling the fields makes
     * loadUrl, reload and evaluateJavascript return early afterwards.
     */
    public void destroy() {
        if (mWebViewClient != null) {
            mWebViewClient.removeTimeoutHandler();
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViewsInLayout();
        }
        fixedStillAttached();
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = null;
        mChromeClient = null;
        mWebViewClient = null;
    }

    private void fixedStillAttached() {
        if (mWebView == null) {
            return;
        }
        // Clears every child of the parent, not just this WebView, so the parent should hold
        // nothing else that must survive.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeAllViewsInLayout();
        }
    }
}
