/*
 * Tests the JavaScript bridge of AgentWebView by handing prompt messages straight to its
 * WebChromeClient's onJsPrompt and checking what comes back. setUp wraps a Robolectric WebView in
 * AgentWebView and attaches a dynamic proxy as the screen's BasisView. The proxy records every
 * call in calls, keeps putArg values in args, and turns onJsCallback back into evaluateJavascript
 * on the same AgentWebView. In the cases checked here, a sync message is answered in the
 * JsPromptResult string. An async one returns an empty string there and answers later through
 * evaluated JavaScript.
 */
package service.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.App;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import service.interfaces.ServiceTransfer;
import service.web.panel.BasisView;
import service.web.system.AgentWebView;
import stubs.server.LocalServer;

/** A page's prompt message goes through AgentWebChromeClient to its bridge; the answer comes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    private WebView webView;
    private AgentWebView agentWebView;
    private final Map<String, Object> args = new HashMap<>();
    private final Map<String, Object[]> calls = new HashMap<>();

    @Before
    public void setUp() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        webView = new WebView(RuntimeEnvironment.getApplication());
        agentWebView = new AgentWebView(webView);
        // the screen's side of the bridge, as BaseWebActivity answers it
        BasisView view = (BasisView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{BasisView.class}, (p, m, a) -> {
            // Calls are recorded before dispatch, so methods without a case below can still be
            // checked by their arguments.
            calls.put(m.getName(), a);
            switch (m.getName()) {
                case "getWebView": return webView;
                case "putArg": args.put((String) a[0], a[1]); return null;
                // A key that was stored with a null value still returns null. The caller's default
                // a[1] is used only when the key was never put.
                case "getArg": return args.containsKey(a[0]) ? args.get(a[0]) : a[1];
                // Sending the callback back into agentWebView is what makes the WebView shadow
                // record the script that the async test reads.
                case "onJsCallback": agentWebView.evaluateJavascript((String) a[0], (String) a[1], (String) a[2], null); return null;
                case "onExtraBridge": return "extra:" + a[0] + "." + a[1];
                default: return null;
            }
        });
        agentWebView.setBridge2View(view);
    }

    /**
     * callbackId and callbackFunction are fixed, so every async answer has the form
     * javascript:__jsCallback('7',value). params may be null, as the extra-bridge test passes.
     */
    private String prompt(String handler, String action, JSONObject params, String msgType) {
        JSONObject message = new JSONObject();
        message.put("handler", handler);
        message.put("action", action);
        message.put("params", params);
        message.put("callbackId", "7");
        message.put("callbackFunction", "__jsCallback");
        message.put("msgType", msgType);
        // The receiver does nothing. The test only reads the string the bridge confirmed into the
        // result.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        agentWebView.getWebChromeClient().onJsPrompt(webView, "http://127.0.0.1/page", message.toJSONString(), "", result);
        return result.getStringResult();
    }

    /**
     * Arguments are taken as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException at kv[i + 1] for the last key.
     */
    private static JSONObject params(String... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    @Test
    public void asyncCallReturnsThroughTheCallbackFunction() {
        prompt("Core", "setArg", params("key", "eventDispatchFunction", "value", "onAppEvent"), "async");
        assertEquals("onAppEvent", args.get("eventDispatchFunction"));

        // For async getArg the prompt itself returns an empty string. The value arrives as a
        // script built from callbackFunction, callbackId and the stored value.
        assertEquals("", prompt("Core", "getArg", params("key", "eventDispatchFunction"), "async"));
        assertEquals("javascript:__jsCallback('7','onAppEvent');", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void syncCallAnswersThePrompt() {
        prompt("Storage", "setItem", params("key", "grade", "value", "3"), "sync");
        assertEquals("3", prompt("Storage", "getItem", params("key", "grade"), "sync"));
    }

    @Test
    public void unknownHandlerGoesToTheScreensExtraBridges() {
        // zgxt is not one of the bridge's own handlers here, so handler and action are passed to
        // the screen's onExtraBridge. Its proxy answer extra:zgxt.getStatusBarHeight proves that
        // route. A Core action the bridge does not answer itself, setTitle, shows up as a
        // BasisView call with the title as its first argument.
        assertEquals("extra:zgxt.getStatusBarHeight", prompt("zgxt", "getStatusBarHeight", null, "sync"));
        prompt("Core", "setTitle", params("title", "Reading"), "async");
        assertEquals("Reading", calls.get("setTitle")[0]);
    }

    @Test
    public void fetchToAnotherSiteCarriesOnlyThePagesData() throws Exception {
        ServiceTransfer.$().setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");
        LocalServer server = LocalServer.start();
        Map<String, String> sent = new ConcurrentHashMap<>();
        server.on("/other", r -> { sent.putAll(r.params); return "ok"; });
        JSONObject request = params("url", server.url("/other").replace("127.0.0.1", "localhost"));
        request.put("data", params("q", "1"));
        prompt("Fetch", "request", request, "async");
        // The server's handler runs on another thread, so this polls up to 500 times at 10 ms,
        // about 5 s, until parameters arrive.
        for (int i = 0; i < 500 && sent.isEmpty(); i++) {
            Thread.sleep(10);
        }
        server.stop();
        // Only the page's data pair q=1 may reach the server. Any parameter the bridge added would
        // appear in this map's string form.
        assertEquals("{q=1}", sent.toString());
    }
}
