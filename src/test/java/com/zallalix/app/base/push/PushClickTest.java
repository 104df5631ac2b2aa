/*
 * Robolectric test on a plain Application, so only what it sets up runs: the app holder, route
 * tables, router and a click listener registered with the push dispatcher. A notification-opened
 * broadcast with a url extra must start that url's activity, found by polling up to 40 rounds of
 * 25 ms.
 */
package com.zallalix.app.base.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.routes.RouteTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import component.route.AppRouterManager;
import component.toolkit.utils.App;
import service.push.dispatch.PushEventDispatcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tapped notification with a url extra opens that link's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushClickTest {

    @Test
    public void notificationClickRoutesItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        RouteTables.cache(app);
        AppRouterManager.initialize(app, false, "", "", null);
        // as PushManager.init does
        PushEventDispatcher.getInstance().addNotificationClickListener(new PushClickListener());

        // The package-name category targets the app's own receiver, and the extra's url uses the
        // /view form that the router turns into a route.
        app.sendBroadcast(new Intent(PushClickReceiver.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MSG_ID", "7").putExtra("cn.jpush.android.TITLE", "新课")
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"zgxt://com.zallalix.app/view/hotfix/test\"}"));
        Intent next = null;
        // Routing passes through a background pool before the start lands on the main looper, so
        // the loop idles and checks again rather than checking once.
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals("zgxt.business.hotfix.tinker.test.TestActivity", next.getComponent().getClassName());
    }
}
