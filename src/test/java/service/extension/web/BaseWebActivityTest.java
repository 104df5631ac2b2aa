/*
 * Starts a minimal BaseWebActivity against a local server and checks the URL loaded into its web
 * view and the title shown in its header. It then feeds a bridge message straight into the web
 * chrome client's onJsPrompt, as a page would, and checks the activity started by the cellphone
 * action. url is static because Robolectric creates Page itself, and Page reads the address in
 * getUrl2.
 */
package service.extension.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.alibaba.fastjson.JSONObject;

import component.interfaces.ComponentTransfer;
import component.toolkit.utils.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.LocalServer;

/** A web screen loads its page from the server, and a page's bridge call reaches the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseWebActivityTest {

    static String url;
    /**
     * A server is started for each test instance and stopped in tearDown.
     */
    private final LocalServer server = LocalServer.start();

    /** The smallest screen on the base: own header, the URL and title it is given. */
    public static class Page extends BaseWebActivity {
        @Override protected boolean hasHeader() { return false; }
        @Override protected boolean hasShareButton() { return false; }
        @Override protected boolean isRefreshAllowed() { return false; }
        @Override protected String getUrl2() { return url; }
        @Override protected String getTitleText() { return "Course"; }
        @Override protected String getHeadColor() { return ""; }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsItsPageAndAnswersTheZgxtBridge() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        // Registers the activity lifecycle implementation under activityLifeCycle before the
        // activity is built.
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        url = server.url(LocalServer.H5 + "course/detail");
        Page page = Robolectric.buildActivity(Page.class).setup().get();

        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals("Course", page.headerView.centerTitle.getText().toString());

        // The bridge message names handler zgxt, the action, its params and msgType sync, and is
        // passed as JSON text in the prompt's message argument.
        JSONObject message = new JSONObject();
        message.put("handler", "zgxt");
        message.put("action", "cellphone");
        message.put("params", new JSONObject().fluentPut("phone", "10086"));
        message.put("msgType", "sync");
        page.agentWebView.getWebChromeClient().onJsPrompt(page.getWebView(), url, message.toJSONString(), "",
                new JsPromptResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult r) {
                    }
                }));
        // The cellphone action starts an activity whose data is a tel: URI built from the phone
        // param.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:10086", call.getDataString());
    }
}
