package zgxt.business.usercenter;

import com.alvobex.passport.PassportTest;

import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;
import component.thread.ThreadManager;
import component.toolkit.utils.SPUtils;

import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.config.ServerConfig;

/** The user center's screens against stubs/server, started as the app starts them (the passport's test setup). */
public abstract class UsercenterTest extends PassportTest {

    @Before
    public void pointAtServer() {
        ThreadManager.init(RuntimeEnvironment.getApplication());
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        Map<String, Object> hosts = server.proxyMap();
        hosts.put(ServerConfig.HostUrls.apiBaseUrl, server.url(stubs.server.LocalServer.API));
        OkHttpUtil.getInstance().setProxy(hosts);
    }

    protected static void signIn() {
        SPUtils.getInstance("user_info").putStringRes("token", "t1");
    }

    /** A screen of the app's kind to hold a fragment, as MainActivity holds its tabs. */
    public static class Host extends BaseAppCompatActivity {
        @Override
        protected Object getContentLayout() {
            return null;
        }
    }
}
