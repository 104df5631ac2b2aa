/*
 * Sets a password along one of three paths picked by the SET_PWD_TYPE extra, which defaults to 0.
 * Submit starts requestMailVerify for type 2 and requestRegisterCheckPwd otherwise; mail success
 * chains into that same check. The check's success opens StudentInformationActivity for type 0 or
 * chains into requestSettingPassword, whose success toasts and finishes. Loading is hidden only at
 * these two end points.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CommonDetailBean;
import com.alvobex.passport.data.model.CommonStatusBean;
import com.alvobex.passport.data.model.StudentsBean;
import com.alvobex.passport.presentation.presenter.SettingPwdPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.SettingPwdView;

import component.toolkit.utils.ToastUtils;

import pass.uniform.custom.constants.LoginPanelConstants;

/**
 * Sets a password. type_set_pwd 0 (after login, new account): the checked password goes on to the
 * child's registration; 1 (phone verified): set it; 2 (code mailed): verify the mailed code first.
 */
@Route(path = "/login/send/email")
public class SettingPwdActivity extends PassActivity implements SettingPwdView {
    private SettingPwdPresenter presenter;
    /**
     * Read once in onCreate. Any value other than 0 or 2 follows path 1, so the password is set
     * after the check.
     */
    private int type;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(LoginPanelConstants.SET_PWD_TYPE, 0);
        presenter = new SettingPwdPresenter(this, Injection.provideUseCaseHandler(), Injection.provideMailVerifyCase(),
                Injection.provideSettingPwdCase(), Injection.provideRegisterCheckPwdCase());
        // The code field shows only on path 2, the only path that reads it.
        findViewById(R.id.et_code).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 0 or 1 the first term is already true, so only checkPwd decides; for
                // type 2 both checkCode and checkPwd must pass.
                if ((type != 2 || checkCode(text(R.id.et_code))) && checkPwd(text(R.id.et_pwd))) {
                    showLoading();
                    if (type == 2) {
                        presenter.requestMailVerify(text(R.id.et_code));
                    } else {
                        presenter.requestRegisterCheckPwd(text(R.id.et_pwd));
                    }
                }
            }
        });
    }

    @Override
    public void requestMailVerifySuccess(CommonDetailBean bean) {
        presenter.requestRegisterCheckPwd(text(R.id.et_pwd));
    }

    @Override
    public void requestRegisterCheckPwdSuccess(CommonDetailBean bean) {
        if (type == 0) {
            hideLoading();
            // STU_DATA arrives as JSON text: a missing extra passes null as the student, otherwise
            // fastjson builds a StudentsBean. Phone and password go on with type 1.
            String student = getIntent().getStringExtra(LoginPanelConstants.STU_DATA);
            StudentInformationActivity.startActivity(this, getIntent().getStringExtra(LoginPanelConstants.USER_NUM),
                    text(R.id.et_pwd), 1, student == null ? null : JSON.parseObject(student, StudentsBean.class));
        } else {
            presenter.requestSettingPassword(text(R.id.et_pwd));
        }
    }

    @Override
    public void requestSettingPasswordSuccess(CommonStatusBean commonStatusBean) {
        hideLoading();
        ToastUtils.t("密码设置成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
