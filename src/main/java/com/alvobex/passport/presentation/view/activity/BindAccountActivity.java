/*
 * Screen for moving the account to a new phone: it shows the current number, takes a new number
 * and SMS code, and sends them with the chosen country code. On success it stores the new number
 * in the user_info preferences, announces it with an EVENT_REVISE_PHONE_NUM event and closes.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.SettingUpdateTelBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.presentation.presenter.BindAccountPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.BindAccountView;
import com.alvobex.passport.widget.GetIdentifyTextView;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;
import pass.uniform.custom.constants.PassportEventConstants;

/**
 * Change the bound phone, step 2: the new phone gets a code and replaces the old one.
 */
@Route(path = "/login/bind/count")
public class BindAccountActivity extends PassActivity implements BindAccountView {
    private BindAccountPresenter presenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this view and the use cases from Injection; it must exist before the
        // country and user index requests below.
        presenter = new BindAccountPresenter(this, Injection.provideUseCaseHandler(), Injection.provideLoginCase(),
                Injection.provideUserIndexCase(), Injection.provideSettingUpdateTelCase());
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).setInputNumEditText((EditText) findViewById(R.id.et_phone));
        // initCountry must run before requestCountryCode, because the answer fills the pop window
        // it creates.
        initCountry();
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure, so only one toast shows; the code is not
                // checked while the phone is wrong.
                if (checkPhone(text(R.id.et_phone)) && checkCode(text(R.id.et_code))) {
                    showLoading();
                    presenter.requestSettingUpdateTel(text(R.id.et_phone), text(R.id.et_code), countryCode);
                }
            }
        });
        presenter.requestCountryCode();
        presenter.requestUserIndex();
    }

    @Override
    public void requestUserIndexSuccess(UserDetailBean userDetailBean) {
        if (userDetailBean != null && userDetailBean.getUser_info() != null) {
            ((TextView) findViewById(R.id.tv_phone)).setText(userDetailBean.getUser_info().getTel());
        }
    }

    @Override
    public void requestSettingUpdateTel(SettingUpdateTelBean bean) {
        hideLoading();
        // The number is read from the field again when the answer arrives, so it is whatever the
        // field holds at that moment.
        SPUtils.getInstance("user_info").putStringRes("tel", text(R.id.et_phone));
        ToastUtils.t("手机号修改成功");
        // The event carries the new number, so listeners receive the phone without reading
        // preferences.
        EventDispatcher.getInstance().publish(new Event(PassportEventConstants.EVENT_REVISE_PHONE_NUM, text(R.id.et_phone)));
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).release();
        super.onDestroy();
    }
}
