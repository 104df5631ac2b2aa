/*
 * Bridges a password-change screen to two use cases: checking the current password and setting a
 * new one. Each request method wraps its argument in that use case's request values and hands
 * both, with an anonymous callback, to the shared UseCaseHandler. The callback passes the success
 * payload or the exception message back to the view. The view reference is the only state the
 * callbacks read, and onDestroy clears it so that any later result is dropped instead of
 * delivered.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.SettingPwdResult;
import com.alvobex.passport.domain.VerifyOldPwdResult;
import com.alvobex.passport.presentation.view.panel.SettingNewPwdView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class SettingNewPwdPresenter {
    /**
     * Set to null by onDestroy, and every callback checks it before use.
     */
    private SettingNewPwdView pwdView;
    private UseCaseHandler mUseCaseHandler;
    private SettingPwdResult settingPwdResult;
    private VerifyOldPwdResult oldPwdResult;

    public SettingNewPwdPresenter(SettingNewPwdView pwdView, UseCaseHandler mUseCaseHandler, SettingPwdResult settingPwdResult, VerifyOldPwdResult oldPwdResult) {
        this.pwdView = pwdView;
        this.oldPwdResult = oldPwdResult;
        this.mUseCaseHandler = mUseCaseHandler;
        this.settingPwdResult = settingPwdResult;
    }

    /**
     * The password goes unchanged into SettingPwdResult.RequestValues, and success passes the
     * response's statusBean to the view.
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
     * Success passes the response's tokenBean to requestVerifyOldPwdPwdSuccess. Both request
     * methods report failures through the same requestError, so that method alone does not tell
     * the view which call failed.
     */
    public void requestVerifyOldPwd(String password) {
        mUseCaseHandler.execute(oldPwdResult,
                new VerifyOldPwdResult.RequestValues(password),
                new UseCase.UseCaseCallback<VerifyOldPwdResult.ResponseValue>() {
                    @Override
                    public void onSuccess(VerifyOldPwdResult.ResponseValue response) {
                        if (pwdView != null) {
                            pwdView.requestVerifyOldPwdPwdSuccess(response.tokenBean);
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
