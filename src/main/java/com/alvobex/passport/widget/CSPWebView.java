/*
 * A WebView that loads a captcha page and passes the page's result to one listener. The
 * constructor turns JavaScript on and exposes this object to page script as csp. loadCaptcha
 * builds the URL through the IBaseApi registered as passport_baseApi. Set the listener with
 * setOnCSPClick before the page answers; results that arrive without one are dropped.
 */
package com.alvobex.passport.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alvobex.passport.utils.CommonUtils;

import service.interfaces.IBaseApi;
import service.interfaces.ServiceTransfer;

/**
 * Shows the passport server's captcha page. The page hands its result JSON {ticket, randstr} to
 * the bridge "csp" (csp.onResult(json)).
 */
public class CSPWebView extends WebView {
    private OnCSPClickListener onCSPClickListener;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public CSPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "csp");
    }

    public void setOnCSPClick(OnCSPClickListener listener) {
        this.onCSPClickListener = listener;
    }

    public void loadCaptcha() {
        IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        loadUrl(baseApi.buildUrl("userve/common/captcha?appid=" + CommonUtils.CommonData.GSP_APP_ID));
    }

    /**
     * Page script calls this on the WebView's bridge thread, not the main thread, so a listener
     * must switch threads before touching views.
     */
    @JavascriptInterface
    public void onResult(String result) {
        if (onCSPClickListener != null) {
            onCSPClickListener.onCSPClick(result);
        }
    }

    public interface OnCSPClickListener {
        void onCSPClick(String result);
    }
}
