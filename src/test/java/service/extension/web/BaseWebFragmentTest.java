/*
 * Hosts a BaseWebFragment inside a minimal activity, giving it its URL and title as arguments,
 * then checks what its web view loaded and what its header shows. A showLoadingDialog bridge
 * message is delivered through onJsPrompt, and the test checks that the loading dialog is showing
 * with the tips text. The activity and fragment lifecycle implementations are both registered by
 * class name before anything is built.
 */
package service.extension.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LocalServer;
import uniform.custom.activity.BaseAppCompatActivity;

/** A web tab loads the page its arguments name under its header, and a page's bridge call reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseWebFragmentTest {

    private final LocalServer server = LocalServer.start();

    /**
     * Minimal host activity whose layout supplies R.id.container for the fragment.
     */
    public static class Host extends BaseAppCompatActivity {
        @Override
        protected Object getLayoutId() {
            return R.layout.activity_web;
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsItsArgumentsPageAndAnswersTheZgxtBridge() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        String url = server.url(LocalServer.H5 + "teacher/detail");
        BaseWebFragment fragment = new BaseWebFragment().setArgument("url", url).setArgument("title", "Teacher");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the fragment synchronously, so its web view and header exist when the
        // next lines read them.
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();

        assertEquals(url, shadowOf(fragment.getWebView()).getLastLoadedUrl());
        assertEquals("Teacher", fragment.headerView.centerTitle.getText().toString());

        JSONObject message = new JSONObject();
        message.put("handler", "zgxt");
        message.put("action", "showLoadingDialog");
        // The tips value becomes the text of the loading dialog's label.
        message.put("params", new JSONObject().fluentPut("tips", "Loading"));
        message.put("msgType", "sync");
        fragment.agentWebView.getWebChromeClient().onJsPrompt(fragment.getWebView(), url, message.toJSONString(), "",
                new JsPromptResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult r) {
                    }
                }));
        // getLatestDialog returns the last dialog shown, which must be the one this bridge call
        // opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading", ((TextView) loading.findViewById(uniform.custom.R.id.loading_gif_layout_tv)).getText().toString());
    }
}
