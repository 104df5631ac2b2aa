/*
 * Changes the password with two chained requests: the old password is verified, then the new one
 * is set. The submit handler validates input and starts requestVerifyOldPwd. Its success callback
 * saves the returned k and calls requestSettingPassword at once. That success logs out through
 * PassportInstance and routes to /login/pages. The loading indicator stays up across both requests
 * and is hidden only in the final success.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportInstance;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CommonStatusBean;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.presentation.presenter.SettingNewPwdPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.SettingNewPwdView;

import component.toolkit.utils.ToastUtils;

/**
 * Change password: the old one is verified first, then the new one is set; the session ends and
 * the login page opens.
 */
@Route(path = "/login/set/new/pwd")
public class SettingNewPwdActivity extends PassActivity implements SettingNewPwdView {
    private SettingNewPwdPresenter presenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_setting_new_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SettingNewPwdPresenter(this, Injection.provideUseCaseHandler(), Injection.provideSettingPwdCase(),
                Injection.provideVerifyOldPwdCase());
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty old password only shows a toast; otherwise checkPwd from PassActivity
                // must accept the new password before anything is sent.
                if (text(R.id.et_old_pwd).isEmpty()) {
                    ToastUtils.t("请输入原密码");
                } else if (checkPwd(text(R.id.et_pwd))) {
                    showLoading();
                    presenter.requestVerifyOldPwd(text(R.id.et_old_pwd));
                }
            }
        });
    }

    @Override
    public void requestVerifyOldPwdPwdSuccess(ShortTimeTokenBean bodyBean) {
        // The k from the old-password check is saved first; the set request then follows, reading
        // the new password from et_pwd again.
        saveK(bodyBean.k);
        presenter.requestSettingPassword(text(R.id.et_pwd));
    }

    @Override
    public void requestSettingPasswordSuccess(CommonStatusBean statusBean) {
        hideLoading();
        ToastUtils.t("密码修改成功");
        PassportInstance.getInstance().loginOut();
        ARouter.getInstance().build("/login/pages").navigation(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
