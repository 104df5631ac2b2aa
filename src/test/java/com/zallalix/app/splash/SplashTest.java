/*
 * Robolectric tests of the splash on a plain Application, set up by hand the way the app's proxy
 * start does. That set-up covers the app holder, thread pools, a router using this application's
 * context, two implementations named for the transfers, the passport, and a local stub server for
 * the network client. The splash helper runs until the splash has opened its next screen, finished
 * itself and requested both the share image and the ad. The tests cover an agreed first entry,
 * closing the splash before it moves on, and a new install that accepts the agreement.
 */
package com.zallalix.app.splash;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.routes.RouteTables;

import com.alibaba.fastjson.JSONObject;
import com.alvobex.passport.PassportSdk;
import com.zallalix.app.agreement.PrivacyAgreementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;
import component.route.AppRouterManager;
import component.thread.FunctionalThread;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;
import service.interfaces.ServiceTransfer;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash fetches the share image and the ad, then opens the screen the install's state calls for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashTest {

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as ZgxtAppProxy does
        App.getInstance().app = app;
        ThreadManager.init(app);
        FunctionalThread.init(app);
        RouteTables.cache(app);
        AppRouterManager.initialize(app, false, "", "", null);
        // ARouter keeps the context of its first init (an earlier test's app): route on this one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        // Names the implementation classes the transfers build for these keys, as the app's start
        // would.
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        ServiceTransfer.$().setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");
        PassportSdk.init(app, false, "PASSPORT_APP_ID", "");
        server = LocalServer.start();
        OkHttpUtil.getInstance().setProxy(server.proxyMap());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the passport start and SPUtils hold this test's app: the next test class starts them on its own app
        PassportSdk.hasInit = false;
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    /** Runs the splash until it has fetched the share image and the ad, opened the next screen and closed. */
    private Intent splash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // All four conditions must hold before the loop stops. Each of the 100 rounds sleeps 50 ms
        // and advances the looper 100 ms, giving up to 10 s of looper time.
        for (int i = 0; i < 100 && (next == null || !splash.isFinishing() || !server.calls.contains(LocalServer.API + "home/home/tail")
                || !server.calls.contains(LocalServer.API + "share/share/get-image"));  i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Keeps the first started activity, even after later rounds.
            next = next != null ? next : shadowOf(app).getNextStartedActivity();
        }
        // Fails if the splash never finished within the rounds, even when a screen was opened.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void agreedFirstEntryOpensTheGuide() throws Exception {
        // Only the agreement flag is set, and first_entry_app is left unset, which here leads to
        // the guide.
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
        assertEquals("com.zallalix.app.guide.GuidePageActivity", splash().getComponent().getClassName());
        assertTrue(server.calls.contains(LocalServer.API + "share/share/get-image"));
        assertTrue(server.calls.contains(LocalServer.API + "home/home/tail"));
    }

    @Test
    public void closingTheSplashBeforeItMovesOnOpensNothing() throws Exception {
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroyed straight after setup, before any delayed step or response can move it on.
        splash.pause().stop().destroy();
        // This gives about 2 s of looper time and 1 s of real time for pending work to surface,
        // and none of it may start an activity.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newInstallOpensTheAgreementThenAgreeingOpensTheGuide() throws Exception {
        // Nothing is stored, so the splash opens the agreement page.
        Intent agreement = splash();
        assertEquals("com.zallalix.app.agreement.PrivacyAgreementActivity", agreement.getComponent().getClassName());
        // Built from the splash's own intent, so the page gets whatever extras the splash passed.
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class, agreement).setup().get();
        // the page's agree button calls its bridge
        page.onExtraBridge("agreePro", "agree", true, null, null, new JSONObject());
        Intent guide = null;
        for (int i = 0; i < 40 && guide == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            guide = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.zallalix.app.guide.GuidePageActivity", guide.getComponent().getClassName());
        // With a default of false, a missing key fails, so the flag must have been written as
        // true.
        assertTrue(SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_agree_privacy_agreement", false));
        // With a default of true, the flag must have been written as false on agreeing.
        assertFalse(SPUtils.getInstance("zgxt_sp_common_config").getBoolean("first_entry_app", true));
    }
}
