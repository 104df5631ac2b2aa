/*
 * Checks the settings and About screens. The update check compares the installed version with the
 * remote one kept in shared preferences. Five quick taps on the app name lead through a password
 * dialog to the environment screen, and logging out signs out after a confirmation. Before each
 * test the config service, update manager and hotfix implementations are registered by class name
 * and the market channel is set to 1001.
 */
package zgxt.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import business.interfaces.BusinessTransfer;

import component.toolkit.helper.MarketChannelHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.config.SpConfigUtil;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.passport.PassportManager;
import zgxt.business.developmodel.presentation.view.activity.ChangeEnvironmentActivity;
import zgxt.business.update.force.presentation.view.activity.ForceUpdateActivity;
import zgxt.business.usercenter.view.activity.AboutActivity;
import zgxt.business.usercenter.view.activity.SettingActivity;

/** Settings (/settings/page), About (/userCenter/about) and the update screen they open (/update/force). */
public class SettingsTest extends UsercenterTest {

    @Before
    public void setUp() {
        ZgxtServiceTransfer.$().setImplClassName("configservice", "com.zallalix.app.base.serviceimpl.ConfigImpl");
        BusinessTransfer.$().setImpl("updateManager", "com.zallalix.app.base.businessimpl.UpdateManagerImpl");
        BusinessTransfer.$().setImpl("hotfix", "com.zallalix.app.base.businessimpl.HotfixBusinessImpl");
        MarketChannelHelper.getInstance(RuntimeEnvironment.getApplication()).setChannelId("1001");
    }

    /** The remote config's update settings (installed: 2.1.1.0 on channel 1001). */
    private static void remoteUpdate(String version, int force) {
        SpConfigUtil.setStringSPAttrs(RuntimeEnvironment.getApplication(), SpConfigUtil.AttrInfo.PROP_ZG_VER, version);
        // Kept equal to the channel setUp gives MarketChannelHelper.
        SpConfigUtil.setStringSPAttrs(RuntimeEnvironment.getApplication(), SpConfigUtil.AttrInfo.PROP_ZG_CHANNEL_ID, "1001");
        // 0 gives an update with a cancel button and 1 a forced one whose cancel button is gone,
        // as the test below shows.
        SpConfigUtil.setIntSPAttrs(RuntimeEnvironment.getApplication(), SpConfigUtil.AttrInfo.PROP_ZG_IS_FORCE, force);
    }

    /**
     * Opens the screen with a bare intent, with no extras.
     */
    private static <T extends android.app.Activity> T screen(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void updateCheckOpensAnOptionalOrForcedUpdate() {
        remoteUpdate("2.1.1.0", 0);
        SettingActivity settings = screen(SettingActivity.class);
        click(settings, R.id.fl_version_update);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        remoteUpdate("2.1.2.0", 0);
        click(settings, R.id.fl_version_update);
        ForceUpdateActivity update = next(ForceUpdateActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("v2.1.2.0", ((TextView) dialog.findViewById(zgxt.business.update.R.id.tv_version)).getText().toString());
        // Cancelling an optional update finishes the update screen.
        dialog.findViewById(zgxt.business.update.R.id.tv_cancel).performClick();
        assertTrue(update.isFinishing());

        remoteUpdate("2.1.2.0", 1);
        // With force 1 the About screen's button leads to the same screen, now without a cancel
        // button.
        click(screen(AboutActivity.class), R.id.tv_update_version);
        next(ForceUpdateActivity.class);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(zgxt.business.update.R.id.tv_cancel).getVisibility());
    }

    @Test
    public void fiveQuickTapsOnTheNameAskForTheDeveloperPassword() {
        AboutActivity about = screen(AboutActivity.class);
        // Five taps with no pause between them.
        for (int i = 0; i < 5; i++) {
            click(about, R.id.tv_appName);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.log_input);
        input.setText("abc");
        dialog.findViewById(R.id.log_determine).performClick();
        assertEquals("密码错误,请重试", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the dialog open for another try.
        assertTrue(dialog.isShowing());
        input.setText("zgxt2019");
        dialog.findViewById(R.id.log_determine).performClick();
        assertFalse(dialog.isShowing());
        next(ChangeEnvironmentActivity.class);
    }

    @Test
    public void logOutAsksThenSignsOutAndClosesSettings() {
        signIn();
        SettingActivity settings = screen(SettingActivity.class);
        click(settings, R.id.tv_logout);
        // Runs the queued main-thread work so the confirmation dialog is there before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Signing out finishes asynchronously: the test waits for the success toast, then checks
        // the passport state, then waits for settings to close.
        awaitToast("退出登录成功");
        assertFalse(PassportManager.getInstance().isLogin());
        await(settings::isFinishing);
    }
}
