/*
 * Starts the server-side logout through SettingLogoutResult and the UseCaseHandler, with no view
 * attached. LogoutOrRefreshUserInfo calls it just before it clears local login state.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.SettingLogoutResult;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class SettingLogoutPresenter {
    private UseCaseHandler mUseCaseHandler;
    private SettingLogoutResult logoutResult;
    public SettingLogoutPresenter(UseCaseHandler useCaseHandler, SettingLogoutResult logoutResult){
        this.mUseCaseHandler = useCaseHandler;
        this.logoutResult = logoutResult;
    }
    public void requestSettingLogout() {
        // Both callbacks are empty, so the caller learns nothing of the outcome and cannot wait on
        // it.
        mUseCaseHandler.execute(logoutResult, new SettingLogoutResult.RequestValues(), new UseCase.UseCaseCallback<SettingLogoutResult.ResponseValue>() {
            @Override
            public void onSuccess(SettingLogoutResult.ResponseValue response) {
            }

            @Override
            public void onError(Exception exception) {

            }
        });
    }
}
