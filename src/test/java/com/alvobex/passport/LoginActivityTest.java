/*
 * Drives the login screen under Robolectric against the local server that PassportTest sets up:
 * SMS-code and password login, the frequent-number picker, input checks, a wrong code, the captcha
 * the server asks for, and where each account state leads next. Each test opens LoginActivity
 * directly or, in the first test, as the screen that PassportManager starts. It types into fields
 * by view id, clicks, then idles the main looper until the asynchronous answer arrives. sendCode
 * clicks the code button and reads back the issued code, so the phone must be typed before it is
 * called.
 */
package com.alvobex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.presentation.view.activity.LoginActivity;
import com.alvobex.passport.presentation.view.activity.RegisterActivity;
import com.alvobex.passport.presentation.view.activity.SettingPwdActivity;
import com.alvobex.passport.presentation.view.activity.StudentInformationActivity;
import com.alvobex.passport.widget.CSPWebView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.passport.PassportManager;
import stubs.server.PassportEndpoints;

public class LoginActivityTest extends PassportTest {

    /**
     * Opens the login screen directly, with an explicit intent on the current test's application,
     * fully set up and ready for clicks.
     */
    private LoginActivity login() {
        return open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @Test
    public void smsCodeLogsInAndTellsTheApp() {
        // Collects the data of every app event of this type; once login succeeds, the first entry
        // is expected to be the second argument given to addLoginListener below.
        List<Object> loggedIn = events(5242880);
        PassportManager.getInstance().addLoginListener(true, 3145728);
        // Registering the listener with true starts the login screen, which next() takes from the
        // application's started activities.
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        // The code is typed only after the server has confirmed sending it, so it is the code now
        // valid for this phone.
        type(login, R.id.et_code, sendCode(login, "13800000001"));
        click(login, R.id.tv_login);
        // The login request answers off the main thread, so the looper is idled until the event
        // lands in the list.
        await(() -> !loggedIn.isEmpty());
        assertEquals(3145728, loggedIn.get(0));
        assertTrue(PassportManager.getInstance().isLogin());
        assertEquals("13800000001", PassportManager.getInstance().getPhoneNumber());
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLogsIn() {
        LoginActivity login = login();
        // Switches from SMS-code mode to account-and-password mode, where et_account and et_pwd
        // are the fields read.
        click(login, R.id.tv_switch);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        await(() -> PassportManager.getInstance().isLogin());
    }

    @Test
    public void frequentNumberFillsThePhone() {
        // Seeds the list that the phone-list dialog shows, so its single number becomes the first
        // row.
        PassportManager.getInstance().setPhoneNum(Arrays.asList("13800000009"));
        LoginActivity login = login();
        click(login, R.id.iv_phone_list);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rl_view);
        // The dialog's list has no child rows until it is measured and laid out; 600 by 600 leaves
        // room for the first row, which is then clicked.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.getChildAt(0).performClick();
        assertEquals("13800000009", ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefused() {
        LoginActivity login = login();
        // Remembers how many requests came before, so the last check looks only at requests this
        // test caused.
        int calls = server.calls.size();
        click(login, R.id.tv_login);
        // Each click adds one field and expects the next refusal toast: empty phone, a 7-digit
        // phone, a missing code, then a 3-character password against the 6-character minimum.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1380000");
        click(login, R.id.tv_login);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_switch);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "abc");
        click(login, R.id.tv_login);
        assertEquals("请输入至少6位密码", ShadowToast.getTextOfLatestToast());
        // The requests' text form is searched for the login path, so a login request from any of
        // the refused clicks would fail this.
        assertFalse(server.calls.subList(calls, server.calls.size()).toString().contains("userve/user/login"));
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = login();
        type(login, R.id.et_phone, "13800000001");
        String code = sendCode(login, "13800000001");
        // Takes whichever of the two six-digit values differs from the issued code, so the typed
        // code is always wrong.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        awaitToast("验证码错误");
        assertFalse(PassportManager.getInstance().isLogin());
    }

    /**
     * Returns the showing dialog that holds the captcha web view, or null while none is shown yet.
     */
    private static Dialog captcha() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.web_view) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void captchaWhenTheServerAsksForIt() {
        LoginActivity login = login();
        type(login, R.id.et_phone, "13900000020");
        // Three code requests for this number come first; the fourth click is the one expected to
        // bring up the captcha dialog.
        for (int i = 0; i < 3; i++) {
            sendCode(login, "13900000020");
        }
        click(login, R.id.tv_get_code);
        await(() -> captcha() != null);
        Dialog captcha = captcha();
        // Clears the toasts of the earlier sends, so the awaited toast can only come from the send
        // that follows the captcha.
        ShadowToast.reset();
        ((CSPWebView) captcha.findViewById(R.id.web_view)).onResult(PassportEndpoints.captcha());
        // Passing the captcha result to the web view lets the held code request go through, after
        // which the dialog is expected to be closed.
        awaitToast("验证码发送成功");
        assertFalse(captcha.isShowing());
    }

    @Test
    public void loginStatusRoutesToTheNextStep() {
        LoginActivity login = login();
        type(login, R.id.et_phone, "13900000021");
        type(login, R.id.et_code, sendCode(login, "13900000021"));
        click(login, R.id.tv_login);
        // This number is expected to lead to the set-password screen with set-password type 0; the
        // -1 default only shows if the extra is missing.
        SettingPwdActivity setPwd = next(SettingPwdActivity.class);
        assertEquals(0, setPwd.getIntent().getIntExtra("type_set_pwd", -1));

        // The same login screen serves the next two logins, now in password mode.
        click(login, R.id.tv_switch);
        type(login, R.id.et_account, "13800000005");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        // next() fails unless the screen started is StudentInformationActivity.
        next(StudentInformationActivity.class);

        // The password field still holds abc123; this account is expected to lead to registration,
        // carrying the typed account as user_num.
        type(login, R.id.et_account, "only@mail.example");
        click(login, R.id.tv_login);
        assertEquals("only@mail.example", next(RegisterActivity.class).getIntent().getStringExtra("user_num"));
        // After all three routes the passport still reports no login.
        assertFalse(PassportManager.getInstance().isLogin());
    }
}
