/*
 * Runs each member-screen test with the app's own business and service implementations registered,
 * and resets shared state afterwards. Before every test, the user-center field of the
 * BusinessTransfer singleton is cleared by reflection before the implementations are registered by
 * class name. After every test, the VIP detail is cleared, the user is logged out, and the static
 * SPUtils instance map is emptied. ownServer lets a single test send the API host to a LocalServer
 * of its own instead of the shared one.
 */
package zgxt.business.member;

import com.alvobex.passport.constants.ControlConstans;

import business.interfaces.BusinessTransfer;

import component.net.util.OkHttpUtil;
import component.toolkit.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;

import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import stubs.server.LocalServer;
import uniform.custom.config.ServerConfig;
import zgxt.business.usercenter.UsercenterTest;

/** Member screens against stubs/server with the app's own implementations; a user signs in through the login screen (signIn). */
public abstract class MemberTest extends UsercenterTest {

    @Before
    public void appImplementations() throws Exception {
        // as ZgxtAppProxy registers them (an earlier test's stand-in user center is dropped)
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), null);
        // Each registration pairs a key with a fully qualified class name as a string, so the
        // compiler never checks these names.
        BusinessTransfer.$().setImpl("userCenter", "com.zallalix.app.base.businessimpl.UserCenterImpl");
        BusinessTransfer.$().setImpl("videoPlayer", "com.zallalix.app.base.businessimpl.VideoManagerImpl");
        BusinessTransfer.$().setImpl("player", "com.zallalix.app.base.businessimpl.PlayerImpl");
        // Service implementations go to two registries: passport and quickPlay to ServiceTransfer,
        // and the screen-cast and video services to ZgxtServiceTransfer.
        ServiceTransfer.$().setImplClassName("passport", "com.zallalix.app.base.serviceimpl.PassportImpl");
        ServiceTransfer.$().setImplClassName("quickPlay", "com.zallalix.app.base.serviceimpl.QuickPlayImpl");
        ZgxtServiceTransfer.$().setImplClassName("throwingscreenservice", "com.zallalix.app.base.serviceimpl.ThrowingScreenImpl");
        ZgxtServiceTransfer.$().setImplClassName("videoservice", "com.zallalix.app.base.serviceimpl.VideoPlayerImpl");
    }

    @After
    public void signOut() {
        // Runs after every test, whether or not it signed in. JUnit 4 fixes no order between this
        // method and dropPreferencesCache.
        BusinessTransfer.$().getUserCenter().clearVipDetail();
        ControlConstans.loginOut();
    }

    /** The preferences cache ends with the test: Robolectric gives the next one new preferences (the player's last play too). */
    @After
    public void dropPreferencesCache() throws Exception {
        // INSTANCES is static, so it is read with a null target. The cast assumes the field holds
        // a Map.
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    /** A backend stand-in of the test's own for the app's API (memberships of that test only); the test stops it and calls pointAtServer. */
    protected static LocalServer ownServer() {
        LocalServer own = LocalServer.start();
        // proxyMap supplies the new server's host mapping. Only the API base URL entry is
        // overwritten, so that it points at this server's API path.
        Map<String, Object> hosts = own.proxyMap();
        hosts.put(ServerConfig.HostUrls.apiBaseUrl, own.url(LocalServer.API));
        // The mapping replaces the OkHttpUtil singleton's proxy and outlives this call. That is
        // why the caller has to stop the server and call pointAtServer itself.
        OkHttpUtil.getInstance().setProxy(hosts);
        return own;
    }
}
