/*
 * Screen that ties a new phone to an existing account: it takes the phone and SMS code, sends them
 * with the account from the launching intent and the country code, and on success hands the answer
 * to ControlConstans.loginSuccess as a login with that phone.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvobex.passport.R;
import com.alvobex.passport.constants.ControlConstans;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.presentation.presenter.RegisterPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.RegisterView;
import com.alvobex.passport.widget.GetIdentifyTextView;

import pass.uniform.custom.constants.LoginPanelConstants;

/**
 * An e-mail-only account (login_status 4) binds a phone, then goes on as a login.
 */
@Route(path = "/register/for/bind/account")
public class RegisterActivity extends PassActivity implements RegisterView {
    private RegisterPresenter presenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegisterPresenter(this, Injection.provideUseCaseHandler(), Injection.provideLoginCase(),
                Injection.provideBindAccountCase());
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).setInputNumEditText((EditText) findViewById(R.id.et_phone));
        // initCountry must come before requestCountryCode, which fills the picker it creates.
        initCountry();
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone(text(R.id.et_phone)) && checkCode(text(R.id.et_code))) {
                    showLoading();
                    // USER_NUM comes from the intent that opened this screen; when it is missing,
                    // getStringExtra returns null and that null is sent.
                    presenter.requestBindAccount(getIntent().getStringExtra(LoginPanelConstants.USER_NUM), countryCode,
                            text(R.id.et_phone), text(R.id.et_code));
                }
            }
        });
        presenter.requestCountryCode();
    }

    @Override
    public void requestBindAccountSuccess(UserDetailBean userDetail) {
        hideLoading();
        // The phone typed here, not the original account, is passed as the login number.
        ControlConstans.loginSuccess(this, userDetail, text(R.id.et_phone));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).release();
        super.onDestroy();
    }
}
