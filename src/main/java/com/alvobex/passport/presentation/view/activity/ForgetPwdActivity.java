/*
 * Password recovery screen with two modes switched by tv_switch: phone plus SMS code, or e-mail
 * address. tv_next validates the visible mode and sends the matching request; either success saves
 * the returned short-time k and opens the set-password page with the mode number and the phone or
 * address entered.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.presentation.presenter.ForgetPwdPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.ForgetPwdView;
import com.alvobex.passport.widget.GetIdentifyTextView;

import pass.uniform.custom.constants.LoginPanelConstants;
import pass.uniform.custom.utils.CheckNumUtils;

/**
 * Forgotten password: verify the phone by SMS code, or have a code mailed, then set the new
 * password on /login/send/email (type_set_pwd 1 after the phone, 2 with the mailed code).
 */
@Route(path = "/login/pwd/forget")
public class ForgetPwdActivity extends PassActivity implements ForgetPwdView, View.OnClickListener {
    private ForgetPwdPresenter presenter;
    /**
     * Starts false, so phone mode is the initial mode; each tv_switch click flips it and swaps
     * ll_phone and ll_mail visibility.
     */
    private boolean byMail;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ForgetPwdPresenter(this, Injection.provideUseCaseHandler(), Injection.provideLoginCase(),
                Injection.provideVerifyCodeCase(), Injection.provideSendEmailCase());
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).setInputNumEditText((EditText) findViewById(R.id.et_phone));
        // initCountry before requestCountryCode: the answer fills the pop window created here.
        initCountry();
        findViewById(R.id.tv_switch).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        presenter.requestCountryCode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_switch) {
            byMail = !byMail;
            findViewById(R.id.ll_phone).setVisibility(byMail ? View.GONE : View.VISIBLE);
            findViewById(R.id.ll_mail).setVisibility(byMail ? View.VISIBLE : View.GONE);
        } else if (byMail) {
            // Loading starts only for an address that passes the check.
            if (CheckNumUtils.isMailTrueToast(text(R.id.et_mail))) {
                showLoading();
                presenter.requestSendEmailcode(text(R.id.et_mail));
            }
        } else if (checkPhone(text(R.id.et_phone)) && checkCode(text(R.id.et_code))) {
            showLoading();
            presenter.requestVerifyCode(text(R.id.et_phone), text(R.id.et_code), countryCode);
        }
    }

    private void next(ShortTimeTokenBean bean, int type, String num) {
        hideLoading();
        // k is stored before navigation so the set-password page finds it in the user_info
        // preferences.
        saveK(bean.k);
        // Example: a verified phone 13812345678 opens /login/send/email with SET_PWD_TYPE 1 and
        // USER_NUM 13812345678.
        ARouter.getInstance().build("/login/send/email").withInt(LoginPanelConstants.SET_PWD_TYPE, type)
                .withString(LoginPanelConstants.USER_NUM, num).navigation(this);
    }

    @Override
    public void requestVerifyCodeSuccess(ShortTimeTokenBean bodyBean) {
        next(bodyBean, 1, text(R.id.et_phone));
    }

    @Override
    public void requestSendEmailSuccess(ShortTimeTokenBean bean) {
        next(bean, 2, text(R.id.et_mail));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).release();
        super.onDestroy();
    }
}
