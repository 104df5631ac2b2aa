/*
 * Base of the user-center tests, built on PassportTest's setup and its shared server. Before each
 * test (JUnit runs the superclass's @Before methods first) it proxies the API and passport hosts
 * to that server. It also registers the user center implementation from scratch and drops
 * PlaybackManager listeners left on the event bus. Subclasses then sign in with signIn() and hold
 * fragments in Host.
 */
package zgxt.business.usercenter;

import android.content.Intent;

import business.interfaces.BusinessTransfer;

import com.alvobex.passport.PassportTest;
import com.alvobex.passport.base.serviceimpl.BaseApiImpl;
import com.alvobex.passport.presentation.view.activity.LoginActivity;

import component.event.EventDispatcher;
import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;
import component.thread.ThreadManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.passport.PassportManager;
import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.config.ServerConfig;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;

/** The user center's screens against stubs/server, started as the app starts them (the passport's test setup). */
public abstract class UsercenterTest extends PassportTest {

    @Before
    @SuppressWarnings("unchecked")
    public void pointAtServer() throws ReflectiveOperationException {
        ThreadManager.init(RuntimeEnvironment.getApplication());
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        Map<String, Object> hosts = server.proxyMap();
        hosts.put(ServerConfig.HostUrls.apiBaseUrl, server.url(stubs.server.LocalServer.API));
        // the passport's host, as this run fixed it (an earlier test may have fixed another)
        hosts.putIfAbsent(new BaseApiImpl().buildUrl(""), server.url(stubs.server.LocalServer.PASSPORT));
        OkHttpUtil.getInstance().setProxy(hosts);
        // as ZgxtAppProxy registers them (the user center anew: other tests leave theirs)
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        // Nulling the private field first means the setImpl below starts from no userCenter
        // instance rather than one an earlier test left.
        userCenter.set(BusinessTransfer.$(), null);
        BusinessTransfer.$().setImpl("userCenter", "com.zallalix.app.base.businessimpl.UserCenterImpl");
        ZgxtServiceTransfer.$().setImplClassName("throwingscreenservice", "com.zallalix.app.base.serviceimpl.ThrowingScreenImpl");
        // a player an earlier test left on the event bus holds a receiver of that test's app: it goes
        Field listeners = EventDispatcher.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        // mListeners maps each event type to a map keyed by listener; removing from a key set view
        // also removes the entry from its map.
        for (Map<?, ?> ofType : ((Map<?, Map<?, ?>>) listeners.get(EventDispatcher.getInstance())).values()) {
            ofType.keySet().removeIf(listener -> listener instanceof PlaybackManager);
        }
    }

    /** Signs the seeded parent in on the login screen, with the password. */
    protected static void signIn() {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.tv_switch);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        // Returns only once PassportManager reports a login, so callers can open signed-in screens
        // right after.
        await(() -> PassportManager.getInstance().isLogin());
    }

    /** A screen of the app's kind to hold a fragment, as MainActivity holds its tabs. */
    public static class Host extends BaseAppCompatActivity {
        @Override
        protected Object getContentLayout() {
            // No content layout: the host shows only what is added to android.R.id.content, as
            // MyFragmentTest does.
            return null;
        }
    }
}
