/*
 * Runs the passport screens end to end under Robolectric against the server from stubs.server. The
 * flows covered are sign-up of a new phone, password reset by phone and by mail, password and
 * phone changes, binding a phone to a mail account, logout, refresh and lost login, the agreement
 * page and the environment switch. Each flow types into fields, clicks, follows the next activity
 * and waits for a toast, an event or a logged-in state. Several flows end by logging in with the
 * new credentials to prove they took effect, and each test uses its own account.
 */
package com.alvobex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Spinner;

import com.alvobex.passport.constants.ControlConstans;
import com.alvobex.passport.presentation.view.activity.BindAccountActivity;
import com.alvobex.passport.presentation.view.activity.ForgetPwdActivity;
import com.alvobex.passport.presentation.view.activity.LoginActivity;
import com.alvobex.passport.presentation.view.activity.PassEnvironmentActivity;
import com.alvobex.passport.presentation.view.activity.RegisterActivity;
import com.alvobex.passport.presentation.view.activity.RevisePhoneNumActivity;
import com.alvobex.passport.presentation.view.activity.SettingNewPwdActivity;
import com.alvobex.passport.presentation.view.activity.SettingPwdActivity;
import com.alvobex.passport.presentation.view.activity.StudentInformationActivity;
import com.alvobex.passport.presentation.view.activity.WebCommonActivity;

import component.toolkit.utils.SPUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import service.passport.PassportManager;
import stubs.server.PassportEndpoints;

/**
 * open, next, type, click, await, awaitToast, events, sendCode and server come from PassportTest.
 */
public class AccountFlowsTest extends PassportTest {

    private LoginActivity loginScreen() {
        return open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Returns only after the login has finished, so callers can rely on a session.
     */
    private void logIn(String account, String pwd) {
        LoginActivity login = loginScreen();
        // The login screen opens on the phone-and-code form used in the first test; tv_switch
        // moves to the account-and-password fields filled next.
        click(login, R.id.tv_switch);
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.tv_login);
        await(() -> PassportManager.getInstance().isLogin());
    }

    @Test
    public void newPhoneSetsPasswordAndRegistersTheChild() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, "13900000030");
        type(login, R.id.et_code, sendCode(login, "13900000030"));
        click(login, R.id.tv_login);
        SettingPwdActivity setPwd = next(SettingPwdActivity.class);
        type(setPwd, R.id.et_pwd, "123456");
        click(setPwd, R.id.tv_submit);
        // An all-digit password is refused with a toast and the screen stays open. The next try
        // mixes letters and digits.
        awaitToast("密码需为6位以上字母和数字组合");
        type(setPwd, R.id.et_pwd, "abc456");
        click(setPwd, R.id.tv_submit);
        StudentInformationActivity student = next(StudentInformationActivity.class);
        // Waits for both spinners to be filled, since setSelection(2) needs at least three grades.
        await(() -> ((Spinner) student.findViewById(R.id.sp_grade)).getCount() == 6
                && ((Spinner) student.findViewById(R.id.sp_city)).getCount() > 0);
        type(student, R.id.et_name, "小刚");
        ((Spinner) student.findViewById(R.id.sp_grade)).setSelection(2);
        click(student, R.id.tv_submit);
        await(() -> PassportManager.getInstance().isLogin());
        // Finishing sign-up closes both the student form and the first login screen.
        assertTrue(student.isFinishing() && login.isFinishing());
        // Logging out and back in with the new password proves it was stored.
        ControlConstans.loginOut();
        logIn("13900000030", "abc456");
    }

    @Test
    public void forgottenPasswordIsResetByPhone() {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, new Intent());
        type(forget, R.id.et_phone, "13800000004");
        type(forget, R.id.et_code, sendCode(forget, "13800000004"));
        click(forget, R.id.tv_next);
        SettingPwdActivity setPwd = next(SettingPwdActivity.class);
        type(setPwd, R.id.et_pwd, "new456");
        click(setPwd, R.id.tv_submit);
        awaitToast("密码设置成功");
        logIn("13800000004", "new456");
    }

    @Test
    public void forgottenPasswordIsResetByMail() {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, new Intent());
        click(forget, R.id.tv_switch);
        type(forget, R.id.et_mail, "reset-mail.example");
        click(forget, R.id.tv_next);
        awaitToast("邮箱格式错误");
        type(forget, R.id.et_mail, "reset@mail.example");
        click(forget, R.id.tv_next);
        SettingPwdActivity setPwd = next(SettingPwdActivity.class);
        // For mail, no code is requested on a screen. The code the server holds for the address is
        // typed on the password page instead.
        type(setPwd, R.id.et_code, PassportEndpoints.code("reset@mail.example"));
        type(setPwd, R.id.et_pwd, "mail789");
        click(setPwd, R.id.tv_submit);
        awaitToast("密码设置成功");
        logIn("reset@mail.example", "mail789");
    }

    @Test
    public void passwordIsChangedAfterTheOldOneIsVerified() {
        logIn("13800000002", "abc123");
        // The list fills with events of that code. It is set up before the action that posts them,
        // so none is missed.
        List<Object> loggedOut = events(5242881);
        // This call is what opens SettingNewPwdActivity here.
        PassportManager.getInstance().addLogOutAndLoginListener(true, 7);
        SettingNewPwdActivity change = next(SettingNewPwdActivity.class);
        type(change, R.id.et_old_pwd, "wrong1");
        type(change, R.id.et_pwd, "xyz789");
        click(change, R.id.tv_submit);
        // A wrong old password leaves the session and the screen in place; only the retry ends the
        // session.
        awaitToast("原密码错误");
        type(change, R.id.et_old_pwd, "abc123");
        click(change, R.id.tv_submit);
        await(() -> !loggedOut.isEmpty());
        assertFalse(PassportManager.getInstance().isLogin());
        // After the change the session is gone and the login screen comes next, where the new
        // password must work.
        next(LoginActivity.class);
        logIn("13800000002", "xyz789");
    }

    @Test
    public void boundPhoneIsChanged() {
        logIn("13800000003", "abc123");
        List<Object> changed = events(5242882);
        PassportManager.getInstance().addRevisePhoneListener(true, 9);
        RevisePhoneNumActivity verify = next(RevisePhoneNumActivity.class);
        type(verify, R.id.et_code, sendCode(verify, "13800000003"));
        click(verify, R.id.tv_next);
        BindAccountActivity bind = next(BindAccountActivity.class);
        type(bind, R.id.et_phone, "13900000031");
        type(bind, R.id.et_code, sendCode(bind, "13900000031"));
        click(bind, R.id.tv_submit);
        await(() -> !changed.isEmpty());
        // The value given to addRevisePhoneListener comes back as the first event, and the stored
        // phone is the new one.
        assertEquals(9, changed.get(0));
        assertEquals("13900000031", PassportManager.getInstance().getPhoneNumber());
    }

    @Test
    public void mailAccountBindsAPhone() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_switch);
        type(login, R.id.et_account, "only@mail.example");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        // A mail account without a phone is sent to RegisterActivity, and the session starts only
        // after a phone is bound.
        RegisterActivity bind = next(RegisterActivity.class);
        type(bind, R.id.et_phone, "13900000032");
        type(bind, R.id.et_code, sendCode(bind, "13900000032"));
        click(bind, R.id.tv_submit);
        await(() -> PassportManager.getInstance().isLogin());
    }

    @Test
    public void logOutRefreshAndLostLogin() {
        logIn("13800000001", "abc123");
        List<Object> refreshed = events(5242884);
        PassportManager.getInstance().addRefreshUserInfoListener(true, 5);
        await(() -> !refreshed.isEmpty());
        // The 5 passed in comes back as the event, the same as with the phone change.
        assertEquals(5, refreshed.get(0));

        List<Object> loggedOut = events(5242881);
        PassportManager.getInstance().addLogOutListener();
        await(() -> !loggedOut.isEmpty());
        assertFalse(PassportManager.getInstance().isLogin());

        // a session the server no longer knows: 401 -> login lost
        List<Object> lost = events(5242885);
        PassportManager.getInstance().addLoginLoseListener();
        // The test relies on PassportManager reading its token from this store, so the refresh
        // below goes out with the stale value.
        SPUtils.getInstance("user_info").putStringRes("token", "expired-token");
        PassportManager.getInstance().addRefreshUserInfoListener(true, 5);
        await(() -> !lost.isEmpty());
    }

    @Test
    public void agreementPageOpensFromLogin() {
        PassportManager.getInstance().setAgreementText("示例应用用户协议");
        PassportManager.getInstance().setAgreementUrl(server.url("/h5/v2/agreementContent"));
        LoginActivity login = loginScreen();
        click(login, R.id.tv_agreement);
        WebCommonActivity page = next(WebCommonActivity.class);
        // The shadow WebView reports the last URL loaded, which must be the agreement URL set
        // above.
        assertEquals(server.url("/h5/v2/agreementContent"),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void developerPageSwitchesTheEnvironment() {
        PassportManager.getInstance().gotoPassportLog();
        PassEnvironmentActivity page = next(PassEnvironmentActivity.class);
        click(page, R.id.tv_offline);
        // Clicking the offline option writes its host into the common config store, which is read
        // here directly.
        assertEquals("https://archivesdev.example/", SPUtils.getInstance("zgxt_sp_common_config").getString("city_host_address"));
    }
}
