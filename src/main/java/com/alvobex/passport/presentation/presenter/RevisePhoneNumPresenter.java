/*
 * Verifies the SMS code entered while changing a phone number. requestSettingVerifySms runs
 * SettingVerifySmsResult through the UseCaseHandler and reports either the ShortTimeTokenBean or
 * the error message to RevisePhoneNumView. Both callbacks check the view for null, so results that
 * arrive after onDestroy are dropped.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.SettingVerifySmsResult;
import com.alvobex.passport.presentation.view.panel.RevisePhoneNumView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class RevisePhoneNumPresenter {
    private UseCaseHandler mUseCaseHandler;
    private RevisePhoneNumView phoneNumView;
    private SettingVerifySmsResult verifySmsResult;
    public RevisePhoneNumPresenter(RevisePhoneNumView numView, UseCaseHandler useCaseHandler, SettingVerifySmsResult verifySmsResult){
        this.phoneNumView = numView;
        this.mUseCaseHandler = useCaseHandler;
        this.verifySmsResult = verifySmsResult;
    }
    /**
     * The code is wrapped unchanged in SettingVerifySmsResult.RequestValues, with no trimming or
     * empty check here.
     */
    public void requestSettingVerifySms(String code) {
        mUseCaseHandler.execute(verifySmsResult, new SettingVerifySmsResult.RequestValues(code), new UseCase.UseCaseCallback<SettingVerifySmsResult.ResponseValue>() {
            @Override
            public void onSuccess(SettingVerifySmsResult.ResponseValue response) {
                if (phoneNumView!=null){

                    phoneNumView.requestSettingVerifySmsSuccess(response.tokenBean);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (phoneNumView!=null) {

                    phoneNumView.requestError(exception.getMessage());
                }
            }
        });
    }
    /**
     * Call this when the view goes away. The request itself is not cancelled.
     */
    public void onDestroy(){
        phoneNumView = null;
    }
}
