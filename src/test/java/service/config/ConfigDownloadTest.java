/*
 * Drives ConfigManager against a local config server and checks which update settings get stored.
 * setUp points App at the test application, starts ThreadManager, writes the server's config URL
 * into the common preferences under config_host_address, and listens for event 16. Each init call
 * triggers one download; awaitRequests then waits until the server has seen enough calls and the
 * listener has recorded the event. tearDown removes the listener from the shared dispatcher before
 * stopping the server.
 */
package service.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.LocalServer;
import stubs.server.ServiceEndpoints;

/** The remote config is fetched from the config host setting and its update settings are stored; event 16 tells the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigDownloadTest {

    private LocalServer server;
    private Application app;
    private final AtomicReference<Object> updated = new AtomicReference<>();
    private final EventListener listener = new EventListener() {
        @Override
        public void onEvent(EventMessage message) {
            updated.set(message.getType());
        }
    };

    @Before
    public void setUp() {
        server = LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        ThreadManager.init(app);
        app.getSharedPreferences("zgxt_sp_common_config", 0).edit()
                .putString("config_host_address", server.url(ServiceEndpoints.CONFIG)).commit();
        EventDispatcher.getInstance().register(16, listener);
    }

    @After
    public void tearDown() {
        EventDispatcher.getInstance().unregister(16, listener);
        server.stop();
    }

    private Object awaitRequests(int count) throws InterruptedException {
        // Keeps looping while either condition is unmet, for up to about 5 seconds. If no event
        // arrives it runs to the limit and returns null, which the second init relies on to show
        // that no update was announced.
        for (int i = 0; i < 500 && (server.calls.size() < count || updated.get() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return updated.get();
    }

    @Test
    public void downloadStoresUpdateSettingsOnceForAKey() throws Exception {
        ConfigManager.getInstance().init(app, new HashMap<String, String>());
        // The first download has no stored key, so it stores the key, the version and the enable
        // and force flags, and fires event 16.
        assertEquals(16, awaitRequests(1));
        assertEquals("cfg-20261214", SpConfigUtil.getString(app, SpConfigUtil.AttrInfo.PROP_ZG_KEY, ""));
        assertEquals("2.1.1.0", SpConfigUtil.getString(app, SpConfigUtil.AttrInfo.PROP_ZG_VER, ""));
        assertEquals(1, SpConfigUtil.getInt(app, SpConfigUtil.AttrInfo.PROP_ZG_IS_ENABLE, -1));
        assertEquals(0, SpConfigUtil.getInt(app, SpConfigUtil.AttrInfo.PROP_ZG_IS_FORCE, -1));

        // the stored key goes with the next request; the same key back changes nothing
        updated.set(null);
        ConfigManager.getInstance().init(app, new HashMap<String, String>());
        assertNull(awaitRequests(2));
        // The second request did reach the server; only the repeated key kept anything from
        // changing.
        assertEquals(2, server.calls.size());
    }
}
