/*
 * Robolectric tests of UrlRouter on a plain Application, set up by hand the way the app's start
 * does: app holder, route tables, router, passport, and a host activity to route from. Each test
 * routes a link and reads the next started activity. Together they cover view routes with
 * parameters, the browser hand-off, ignored links, and a login gate that replays its link after
 * login. Tear-down resets the passport flag and the preference cache for later classes.
 */
package com.zallalix.app.base.route;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.alvobex.passport.PassportSdk;

import java.lang.reflect.Field;
import java.util.Map;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.route.AppRouterManager;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Deep links zgxt://com.zallalix.app/view/<route>, /view/webview/out, /action/...; other schemes and hosts are ignored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        // as ZgxtAppProxy.initARouter does
        RouteTables.cache(app);
        AppRouterManager.initialize(app, false, "", "", null);
        // ARouter keeps the context of its first init (an earlier test's app): route on this one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so passing null as the target writes the class-wide context.
        context.set(null, app);
        PassportSdk.init(app, false, "PASSPORT_APP_ID", "");
        // A resumed activity to pass to UrlRouter as the starting context.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // the passport start and SPUtils hold this test's app: the next test class starts them on its own app
        PassportSdk.hasInit = false;
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    /**
     * Returns the first activity started within 40 rounds of idle plus a 25 ms sleep, about one
     * second, or null when none starts; tests rely on null to show that a link was ignored.
     */
    private Intent next() throws InterruptedException {
        // ARouter runs the interceptors on its pool, then starts the activity on the main thread
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void viewLinkOpensItsRouteWithItsParameters() throws Exception {
        UrlRouter.route(host, "zgxt://com.zallalix.app/view/hotfix/test?from=push");
        Intent next = next();
        assertEquals("zgxt.business.hotfix.tinker.test.TestActivity", next.getComponent().getClassName());
        // the link as ARouter got it, the /view prefix taken off
        assertEquals("zgxt://com.zallalix.app/hotfix/test?from=push", next.getStringExtra(ARouter.RAW_URI));
    }

    @Test
    public void foreignSchemeOrHostIsIgnored() throws Exception {
        UrlRouter.route(host, "https://com.zallalix.app/view/hotfix/test");
        UrlRouter.route(host, "zgxt://other.app/view/hotfix/test");
        UrlRouter.route(host, "zgxt://com.zallalix.app/action/player/play");
        // There is one call after all three links, so if any of them started an activity, next()
        // returns it and the assertion fails.
        assertNull(next());
    }

    @Test
    public void outLinkOpensTheBrowser() throws Exception {
        UrlRouter.route(host, "zgxt://com.zallalix.app/view/webview/out?url=https%3A%2F%2Fexample.org%2Fa");
        Intent next = next();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The url parameter arrives percent-encoded and must be decoded before it becomes the
        // intent's data.
        assertEquals("https://example.org/a", next.getDataString());
    }

    @Test
    public void loginGateHoldsTheLinkUntilLoginThenReplaysIt() throws Exception {
        UrlRouter.route(host, "zgxt://com.zallalix.app/view/hotfix/test?check_login=1");
        Intent login = next();
        // This passes whether a different screen opened or nothing opened at all; the null check
        // that follows confirms the target did not start late.
        assertNotEquals("zgxt.business.hotfix.tinker.test.TestActivity", login == null ? null : login.getComponent().getClassName());
        assertNull(next());
        // the login screen keeps the token, then the user data comes in and MyFragment posts 30 with the gate's request code
        SPUtils.getInstance("user_info").putStringRes("token", "t1");
        // After the token and this event, next() must find the held link's activity, so the replay
        // happens without the test routing the link again.
        EventDispatcher.getInstance().post(new EventMessage(30, 3145731));
        assertEquals("zgxt.business.hotfix.tinker.test.TestActivity", next().getComponent().getClassName());
    }
}
