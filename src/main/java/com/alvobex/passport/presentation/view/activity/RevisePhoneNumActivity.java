/*
 * Verifies an SMS code for the account's current phone and, on success, moves on to the
 * /login/bind/count route. onCreate builds the presenter, shows the phone stored in
 * PassportInstance and wires the next button. The presenter answers through
 * requestSettingVerifySmsSuccess, which stores the returned k with saveK, then routes and
 * finishes. onDestroy releases the presenter and the code widget.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportInstance;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.presentation.presenter.RevisePhoneNumPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.RevisePhoneNumView;
import com.alvobex.passport.widget.GetIdentifyTextView;

/**
 * Change the bound phone, step 1: the SMS code sent to the current phone (by token) is verified;
 * step 2 is /login/bind/count.
 */
@Route(path = "/login/revise/phone/num")
public class RevisePhoneNumActivity extends PassActivity implements RevisePhoneNumView {
    private RevisePhoneNumPresenter presenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_revise_phone_num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RevisePhoneNumPresenter(this, Injection.provideUseCaseHandler(), Injection.provideSettingVerifySmsCase());
        ((TextView) findViewById(R.id.tv_phone)).setText(PassportInstance.getInstance().getStuTel());
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCode from PassActivity decides whether the typed code may be sent; when it
                // returns false, no loading shows and no request goes out.
                if (checkCode(text(R.id.et_code))) {
                    showLoading();
                    presenter.requestSettingVerifySms(text(R.id.et_code));
                }
            }
        });
    }

    @Override
    public void requestSettingVerifySmsSuccess(ShortTimeTokenBean bodyBean) {
        hideLoading();
        // k is stored through saveK before the route opens, because this screen finishes straight
        // after and keeps nothing of it.
        saveK(bodyBean.k);
        ARouter.getInstance().build("/login/bind/count").navigation(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown releases the presenter, then the GetIdentifyTextView on tv_get_code, and only
        // then runs the base class's onDestroy.
        presenter.onDestroy();
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).release();
        super.onDestroy();
    }
}
