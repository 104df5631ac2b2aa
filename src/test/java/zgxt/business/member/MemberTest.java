package zgxt.business.member;

import android.content.Intent;

import com.alvobex.passport.R;
import com.alvobex.passport.constants.ControlConstans;
import com.alvobex.passport.presentation.view.activity.LoginActivity;

import business.interfaces.BusinessTransfer;

import component.toolkit.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.passport.PassportManager;
import zgxt.business.usercenter.UsercenterTest;

/** Member screens against stubs/server with the app's own implementations; a user signs in through the login screen. */
public abstract class MemberTest extends UsercenterTest {

    @Before
    public void appImplementations() throws Exception {
        // as ZgxtAppProxy registers them (an earlier test's stand-in user center is dropped)
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), null);
        BusinessTransfer.$().setImpl("userCenter", "com.zallalix.app.base.businessimpl.UserCenterImpl");
        BusinessTransfer.$().setImpl("videoPlayer", "com.zallalix.app.base.businessimpl.VideoManagerImpl");
        BusinessTransfer.$().setImpl("player", "com.zallalix.app.base.businessimpl.PlayerImpl");
        ServiceTransfer.$().setImplClassName("passport", "com.zallalix.app.base.serviceimpl.PassportImpl");
        ServiceTransfer.$().setImplClassName("quickPlay", "com.zallalix.app.base.serviceimpl.QuickPlayImpl");
        ZgxtServiceTransfer.$().setImplClassName("throwingscreenservice", "com.zallalix.app.base.serviceimpl.ThrowingScreenImpl");
        ZgxtServiceTransfer.$().setImplClassName("videoservice", "com.zallalix.app.base.serviceimpl.VideoPlayerImpl");
    }

    @After
    public void signOut() {
        BusinessTransfer.$().getUserCenter().clearVipDetail();
        ControlConstans.loginOut();
    }

    /** The preferences cache ends with the test: Robolectric gives the next one new preferences (the player's last play too). */
    @After
    public void dropPreferencesCache() throws Exception {
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    /** Signs the seed parent in with the password, as the login screen does. */
    protected static void logIn() {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.tv_switch);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        await(() -> PassportManager.getInstance().isLogin());
    }
}
