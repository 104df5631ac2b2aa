/*
 * Drives a password-setting screen through three use cases: verifying a mail code, checking a
 * candidate password during registration, and setting the password. Each public request method
 * builds the matching request values from its single string. It passes them, with the use case and
 * an anonymous callback, to the shared UseCaseHandler and forwards the result to the view: a bean
 * on success, the exception message on failure. The callbacks share only the view field, which
 * onDestroy clears so that results arriving afterwards are ignored.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.MailVerifyResult;
import com.alvobex.passport.domain.RegisterCheckPwdResult;
import com.alvobex.passport.domain.SettingPwdResult;
import com.alvobex.passport.presentation.view.panel.SettingPwdView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class SettingPwdPresenter {
    /**
     * Every callback reads this field when it fires, not when the request is made. Clearing it in
     * onDestroy therefore also silences requests already in flight.
     */
    private SettingPwdView pwdView;
    private UseCaseHandler mUseCaseHandler;
    private MailVerifyResult mailVerifyResult;
    private SettingPwdResult settingPwdResult;
    private RegisterCheckPwdResult checkPwdResult;

    public SettingPwdPresenter(SettingPwdView pwdView, UseCaseHandler mUseCaseHandler,
                               MailVerifyResult mailVerifyResult, SettingPwdResult settingPwdResult,
                               RegisterCheckPwdResult checkPwdResult) {
        this.pwdView = pwdView;
        this.mUseCaseHandler = mUseCaseHandler;
        this.mailVerifyResult = mailVerifyResult;
        this.settingPwdResult = settingPwdResult;
        this.checkPwdResult = checkPwdResult;
    }

    /**
     * Success delivers the response's detailBean to requestMailVerifySuccess.
     */
    public void requestMailVerify(String code) {
        mUseCaseHandler.execute(mailVerifyResult,
                new MailVerifyResult.RequestValues(code),
                new UseCase.UseCaseCallback<MailVerifyResult.ResponseValue>() {
                    @Override
                    public void onSuccess(MailVerifyResult.ResponseValue response) {
                        if (pwdView != null) {
                            pwdView.requestMailVerifySuccess(response.detailBean);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        // The view receives getMessage as it is, which is null for an exception
                        // built without a message.
                        if (pwdView != null) {
                            pwdView.requestError(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Same request type and flow as in SettingNewPwdPresenter; the view gets statusBean on
     * success.
     */
    public void requestSettingPassword(String password) {
        mUseCaseHandler.execute(settingPwdResult,
                new SettingPwdResult.RequestValues(password),
                new UseCase.UseCaseCallback<SettingPwdResult.ResponseValue>() {
                    @Override
                    public void onSuccess(SettingPwdResult.ResponseValue response) {
                        if (pwdView != null) {
                            pwdView.requestSettingPasswordSuccess(response.statusBean);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (pwdView != null) {
                            pwdView.requestError(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Success goes to requestRegisterCheckPwdSuccess with detailBean, a different view method and
     * payload than requestSettingPassword's statusBean, even though all three requests share one
     * error path.
     */
    public void requestRegisterCheckPwd(String password) {
        mUseCaseHandler.execute(checkPwdResult,
                new RegisterCheckPwdResult.RequestValues(password),
                new UseCase.UseCaseCallback<RegisterCheckPwdResult.ResponseValue>() {
                    @Override
                    public void onSuccess(RegisterCheckPwdResult.ResponseValue response) {
                        if (pwdView != null) {
                            pwdView.requestRegisterCheckPwdSuccess(response.detailBean);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (pwdView != null) {
                            pwdView.requestError(exception.getMessage());
                        }
                    }
                });
    }

    public void onDestroy() {
        pwdView = null;
    }

}
