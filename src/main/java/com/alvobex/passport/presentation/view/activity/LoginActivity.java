/*
 * Login screen with two modes flipped by tv_switch: phone plus SMS code, or account plus password.
 * It also offers a list of saved phone numbers, the agreement page, password visibility, the
 * forgot-password page and, when PassportInstance allows, leaving without login. Both modes send
 * the same quick-login request with a type constant, and the success answer goes to
 * ControlConstans.loginSuccess with the number that was typed.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportInstance;
import com.alvobex.passport.R;
import com.alvobex.passport.constants.ControlConstans;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.presentation.presenter.LoginPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.LoginView;
import com.alvobex.passport.widget.GetIdentifyTextView;
import com.alvobex.passport.widget.dialog.CallPhoneDialog;

import component.toolkit.utils.ToastUtils;

import java.util.List;

import pass.uniform.custom.constants.LoginPanelConstants;

/**
 * Log in with phone + SMS code (login_type 2) or account + password (login_type 1).
 */
@Route(path = "/login/pages")
public class LoginActivity extends PassActivity implements LoginView, View.OnClickListener {
    private LoginPresenter presenter;
    /**
     * False at start, so code mode is active; it also picks which field names the user on success.
     */
    private boolean byPassword;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenter(this, Injection.provideUseCaseHandler(), Injection.provideLoginCase(),
                Injection.provideLoginForQuickCase());
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).setInputNumEditText((EditText) findViewById(R.id.et_phone));
        initCountry();
        // Read once at creation; a null list hides the picker icon, while a non-null empty list
        // still shows it.
        final List<String> phones = ControlConstans.getPhoneNum();
        findViewById(R.id.iv_phone_list).setVisibility(phones == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_phone_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneDialog dialog = new CallPhoneDialog(LoginActivity.this);
                dialog.setPhones(phones);
                // Choosing a number only fills et_phone; the code still has to be requested and
                // typed.
                dialog.setItemClickListener(new CallPhoneDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String phone) {
                        ((TextView) findViewById(R.id.et_phone)).setText(phone);
                    }
                });
                dialog.show();
            }
        });
        ((TextView) findViewById(R.id.tv_agreement)).setText(PassportInstance.getInstance().getAgreementText());
        // getIsShowNotLogin decides whether tv_not_login is offered as a way to close the screen
        // without logging in.
        findViewById(R.id.tv_not_login).setVisibility(PassportInstance.getInstance().getIsShowNotLogin() ? View.VISIBLE : View.GONE);
        // One shared listener; onClick tells the views apart by id.
        for (int id : new int[]{R.id.tv_switch, R.id.tv_forget, R.id.tv_agreement, R.id.tv_login, R.id.tv_not_login, R.id.iv_eye}) {
            findViewById(id).setOnClickListener(this);
        }
        presenter.requestCountryCode();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_switch) {
            byPassword = !byPassword;
            findViewById(R.id.ll_code).setVisibility(byPassword ? View.GONE : View.VISIBLE);
            findViewById(R.id.ll_pwd).setVisibility(byPassword ? View.VISIBLE : View.GONE);
        } else if (id == R.id.tv_forget) {
            ARouter.getInstance().build("/login/pwd/forget").navigation(this);
        } else if (id == R.id.tv_agreement) {
            ARouter.getInstance().build("/web/common")
                    .withString(LoginPanelConstants.WEB_URL, PassportInstance.getInstance().getAgreementUrl())
                    .withString(LoginPanelConstants.WEB_TITLE, PassportInstance.getInstance().getAgreementText())
                    .navigation(this);
        } else if (id == R.id.iv_eye) {
            ControlConstans.setSoftKeyboard((AppCompatImageView) v, (AppCompatEditText) findViewById(R.id.et_pwd));
        } else if (id == R.id.tv_not_login) {
            // Leaving without login only finishes this screen; no listener is called here.
            finish();
        } else if (byPassword) {
            String account = text(R.id.et_account);
            String pwd = text(R.id.et_pwd);
            // The account is only checked for emptiness; the password must pass checkPwd, which
            // toasts on failure.
            if (account.isEmpty()) {
                ToastUtils.t("请输入账号");
            } else if (checkPwd(pwd)) {
                login(account, LoginPanelConstants.LOGIN_TYPE_FOR_ACCOUNT, pwd);
            }
        } else {
            String phone = text(R.id.et_phone);
            String code = text(R.id.et_code);
            // checkCode runs only after a valid phone, so at most one toast appears.
            if (checkPhone(phone) && checkCode(code)) {
                login(phone, LoginPanelConstants.LOGIN_TYPE_FOR_IDENTIFY, code);
            }
        }
    }

    /**
     * Shared by both modes: num is the account or phone, verify the password or code, and the
     * current country code goes along in either mode.
     */
    private void login(String num, String type, String verify) {
        showLoading();
        presenter.requestLoginForQuick(num, type, verify, countryCode);
    }

    @Override
    public void requestLoginForQuickSuccess(UserDetailBean bodyBean) {
        hideLoading();
        // The number passed is re-read from the field of the mode active when the answer arrives.
        ControlConstans.loginSuccess(this, bodyBean, byPassword ? text(R.id.et_account) : text(R.id.et_phone));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).release();
        super.onDestroy();
    }
}
