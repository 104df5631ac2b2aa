/*
 * Robolectric tests that boot the app's own Application, so its push setup runs before each test.
 * One test routes the network client to a local stub server and polls until a registration id is
 * stored there, then compares it with the push library's id. The other sends custom-message
 * broadcasts and reads the toast they leave. The after-hook resets static state the start leaves
 * behind.
 */
package com.zallalix.app.base.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alvobex.passport.PassportSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import component.net.util.OkHttpUtil;
import component.toolkit.utils.SPUtils;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * After the app's start (its Application runs PushManager.init) the push registration id is posted to the server, and a
 * custom push message reaches the app's message listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PushBindTest {

    @Test
    public void registrationIdIsPostedAfterTheStart() throws Exception {
        LocalServer server = LocalServer.start();
        OkHttpUtil.getInstance().setProxy(server.proxyMap());
        // the upload waits 10 s on the app's worker
        for (int i = 0; i < 150 && server.state.get("shell.push_rid") == null; i++) {
            // Each round runs the main looper's queued tasks and then sleeps 100 ms, so 150 rounds
            // allow at least 15 s, more than the 10 s upload delay.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Stopped before asserting, so the server shuts down even when no id arrived.
        server.stop();
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), server.state.get("shell.push_rid"));
    }

    @Test
    public void customMessageShowsItsToastAndOneWithoutExtrasIsHarmless() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MSG_ID", "8").putExtra("cn.jpush.android.MESSAGE", "新课")
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"zgxt://com.zallalix.app/view/hotfix/test\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收到自定义消息", ShadowToast.getTextOfLatestToast());
        // Clearing the last toast means the next assertion only passes if the bare broadcast shows
        // a toast itself.
        ShadowToast.reset();
        // It has no id, text or extra, so the listener must tolerate every field being missing.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收到自定义消息", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void releaseTheApp() throws Exception {
        // the passport start and SPUtils hold this test's app: the next test class starts them on its own app
        PassportSdk.hasInit = false;
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }
}
