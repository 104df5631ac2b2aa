/*
 * Routes WebView page events and JavaScript bridge calls to app code. Progress updates go to a
 * WebFlow, and error-like page titles go to a BasisView. prompt() messages carrying JSON are sent
 * to static handler methods, chosen by name from a registry shared by all instances, or to the
 * BasisView when no handler matches. Both setters should run before the page loads, since every
 * callback reads these fields.
 */
package service.web.system;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.logger.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;
import service.web.system.bridge.CommonBridge;
import service.web.system.bridge.CommonUIBridge;
import service.web.system.bridge.CoreBridge;
import service.web.system.bridge.DebugBridge;
import service.web.system.bridge.FetchBridge;
import service.web.system.bridge.StorageBridge;

public class AgentWebChromeClient extends WebChromeClient {

    /**
     * Static, shared by all instances and keyed by the JSON "handler" field. Each Method is
     * invoked statically with (action, syncExec, callbackId, callbackFunction, params, BasisView)
     * and must return a String.
     */
    private static final Map<String, Method> jsHandlers = new HashMap<>();

    static {
        jsHandlers.put("Common", CommonBridge.HANDLE_METHOD);
        jsHandlers.put("CommonUI", CommonUIBridge.HANDLE_METHOD);
        jsHandlers.put("Core", CoreBridge.HANDLE_METHOD);
        jsHandlers.put("Debug", DebugBridge.HANDLE_METHOD);
        jsHandlers.put("Fetch", FetchBridge.HANDLE_METHOD);
        jsHandlers.put("Storage", StorageBridge.HANDLE_METHOD);
    }

    protected WebFlow mWebFlow;
    protected BasisView mBasisView;

    public static void setJsHandlers(Map<String, Method> handlers) {
        // putAll replaces built-in entries that have the same key, so callers can override a name
        // such as "Storage" as well as add new handlers.
        jsHandlers.putAll(handlers);
    }

    public void setWorkFlow(WebFlow webFlow) {
        mWebFlow = webFlow;
    }

    public void setBasisView(BasisView baseView) {
        this.mBasisView = baseView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mWebFlow != null) {
            mWebFlow.onProgressChanged(newProgress, view.getUrl());
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title != null && title.length() > 0) {
            // Only an exact match on one of these two titles counts as a load failure; every other
            // title is ignored.
            if (title.equals("网页无法打开") || title.equals("404")) {
                if (mBasisView != null) {
                    mBasisView.showLoadFail(true);
                }
            }
        }
    }

    /**
     * Expects a message such as
     * {"handler":"Storage","action":"get","msgType":"sync","callbackId":"1","callbackFunction":"cb","params":{}}.
     * The confirmed value becomes the return value of prompt() on the page. Returning true always
     * suppresses the default prompt dialog.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Logger.json("Web", "url=" + url, message);
        try {
            JSONObject object = JSON.parseObject(message);
            String handler = object.getString("handler");
            String action = object.getString("action");
            JSONObject params;
            // A missing or non-object params field becomes null instead of aborting the call.
            try {
                params = object.getJSONObject("params");
            } catch (Exception e) {
                params = null;
            }
            String callbackId = object.getString("callbackId");
            String callbackFunction = object.getString("callbackFunction");
            // Only the exact string "sync" enables synchronous execution; an absent or different
            // msgType means async.
            boolean syncExec = "sync".equals(object.getString("msgType"));
            Method method = jsHandlers.get(handler);
            String res;
            if (method != null) {
                res = (String) method.invoke(null, action, syncExec, callbackId, callbackFunction, params, mBasisView);
            } else {
                res = mBasisView.onExtraBridge(handler, action, syncExec, callbackId, callbackFunction, params);
            }
            result.confirm(res);
        } catch (Exception e) {
            // Malformed JSON, a failing handler or a missing BasisView all end here, and the page
            // receives null.
            result.confirm(null);
        }

        return true;
    }
}
