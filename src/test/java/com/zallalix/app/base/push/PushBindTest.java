package com.zallalix.app.base.push;

import android.os.Looper;

import com.alvobex.passport.PassportSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import component.net.util.OkHttpUtil;
import component.toolkit.utils.SPUtils;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After the app's start (its Application runs PushManager.init) the push registration id is posted to the server. */
@RunWith(RobolectricTestRunner.class)
public class PushBindTest {

    @Test
    public void registrationIdIsPostedAfterTheStart() throws Exception {
        LocalServer server = LocalServer.start();
        OkHttpUtil.getInstance().setProxy(server.proxyMap());
        // the upload waits 10 s on the app's worker
        for (int i = 0; i < 150 && server.state.get("shell.push_rid") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        server.stop();
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), server.state.get("shell.push_rid"));
        // the passport start and SPUtils hold this test's app: the next test class starts them on its own app
        PassportSdk.hasInit = false;
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }
}
