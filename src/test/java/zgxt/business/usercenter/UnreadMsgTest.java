/*
 * Checks the unread state UserCenterPresenter reports against a LocalServer of its own. The class
 * runs on a plain Application rather than on UsercenterTest. Before each test it sets up the app,
 * passport SDK, thread manager, base API implementation, API proxy and a stored token itself, and
 * it stops the server after. The unread state starts true and reads false once markAllRead has
 * reached the server.
 */
package zgxt.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import component.net.util.OkHttpUtil;
import component.thread.ThreadManager;
import com.alvobex.passport.PassportSdk;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import stubs.server.LocalServer;
import uniform.custom.config.ServerConfig;
import zgxt.business.usercenter.message.data.remote.MsgCategoryDataSourceImpl;
import zgxt.business.usercenter.mylisten.presentation.presenter.UserCenterPresenter;

/** The unread-message dot of the Me tab follows the server's unread messages; marking all read clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnreadMsgTest {
    private LocalServer server;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        PassportSdk.init(app, false, "PASSPORT_APP_ID", "");
        ThreadManager.init(app);
        ServiceTransfer.$().setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");
        server = LocalServer.start();
        Map<String, Object> hosts = server.proxyMap();
        hosts.put(ServerConfig.HostUrls.apiBaseUrl, server.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(hosts);
        SPUtils.getInstance("user_info").putStringRes("token", "t1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asks a new presenter once and polls up to 300 rounds until the answer arrives. Each round
     * sleeps 10 ms and advances the main looper 10 ms so that callbacks posted there run. Anything
     * but exactly one answer fails.
     */
    private boolean unread() throws InterruptedException {
        List<Boolean> shown = new ArrayList<>();
        new UserCenterPresenter(shown::add).loadMsgState();
        for (int i = 0; i < 300 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void dotShowsUntilAllMessagesAreRead() throws Exception {
        assertEquals(true, unread());
        // The callback ignores the outcome. The loop below instead watches the server's recorded
        // calls for the read request, gives up after 50 rounds of 10 ms and leaves the verdict to
        // the last assertion.
        new MsgCategoryDataSourceImpl().markAllRead(new ModelCallback<BaseModel>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onModelSuccess(BaseModel<BaseModel> model) {
            }
        });
        for (int i = 0; i < 50 && !server.calls.contains(LocalServer.API + "message/mobile/read"); i++) {
            Thread.sleep(10);
        }
        assertEquals(false, unread());
    }
}
