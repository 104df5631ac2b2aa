package zgxt.business.member.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alvobex.passport.presentation.view.activity.LoginActivity;

import business.interfaces.BusinessTransfer;
import component.net.util.OkHttpUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import service.extension.web.BaseWebActivity;
import service.passport.PassportManager;
import stubs.server.LocalServer;
import stubs.server.UsercenterEndpoints;
import uniform.custom.config.ServerConfig;
import zgxt.business.member.R;
import zgxt.business.member.learncenter.data.model.PermissionsBean;
import zgxt.business.member.sevenvip.presentation.view.activity.SevenVipActivity;
import zgxt.business.usercenter.UsercenterTest;
import zgxt.business.usercenter.mylisten.presentation.view.fragment.MyFragment;

/** VIP entitlement: a VIP lesson is refused with the membership offer until the signed-in student is a member. */
public class MemberPermissionCheckerTest extends UsercenterTest {

    @Test
    public void vipLessonIsRefusedWithTheMembershipOfferUntilTheStudentIsAMember() throws Exception {
        // the app's user center, as ZgxtAppProxy registers it (an earlier test's stand-in is dropped)
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), null);
        BusinessTransfer.$().setImpl(BusinessTransfer.BUSINESS_IMPL_USERCENTER, "com.zallalix.app.base.businessimpl.UserCenterImpl");
        // memberships of this test only: a server of its own for the user center
        LocalServer own = LocalServer.start();
        Map<String, Object> hosts = own.proxyMap();
        hosts.put(ServerConfig.HostUrls.apiBaseUrl, own.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(hosts);
        ActivityController<Host> me = Robolectric.buildActivity(Host.class);
        try {
            LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            click(login, com.alvobex.passport.R.id.tv_switch);
            type(login, com.alvobex.passport.R.id.et_account, "13800000001");
            type(login, com.alvobex.passport.R.id.et_pwd, "abc123");
            click(login, com.alvobex.passport.R.id.tv_login);
            await(() -> PassportManager.getInstance().isLogin());
            // the Me tab loads the signed-in student with its membership
            me.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
            await(() -> "S1001".equals(BusinessTransfer.$().getUserCenter().getStudentNo()));

            PermissionsBean lesson = new PermissionsBean();
            lesson.vip = 1;
            FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            assertFalse(MemberPermissionChecker.INSTANCE.checkPermission(lesson, screen));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            offer.findViewById(R.id.buyNowSmall).performClick();
            assertTrue(shadowUrl(next(SevenVipActivity.class)).endsWith("member-bar?type=3"));

            UsercenterEndpoints.grantVip(own, "S1001", "30");
            BusinessTransfer.$().getUserCenter().refreshVipStatus(null);
            await(() -> BusinessTransfer.$().getUserCenter().isVip());
            ShadowDialog.reset();
            assertTrue(MemberPermissionChecker.INSTANCE.checkVip(lesson, screen));
            assertTrue(ShadowDialog.getLatestDialog() == null);
        } finally {
            BusinessTransfer.$().getUserCenter().clearVipDetail();
            com.alvobex.passport.constants.ControlConstans.loginOut();
            me.destroy();
            own.stop();
            pointAtServer();
        }
    }

    private static String shadowUrl(BaseWebActivity page) {
        return org.robolectric.Shadows.shadowOf(page.getWebView()).getLastLoadedUrl();
    }
}
