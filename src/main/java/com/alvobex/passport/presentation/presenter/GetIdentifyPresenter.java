/*
 * Requests an SMS verification code for a mobile number by passing the mobile, country code,
 * ticket and random string to IdentifyCodeResult through the UseCaseHandler. On success the
 * identify bean goes to IdentityView. Failure is split: a PassException whose code equals
 * PassCode.GSP_CODE asks the view for its extra verification dialog, and anything else shows the
 * exception message.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.IdentifyCodeResult;
import com.alvobex.passport.presentation.view.panel.IdentityView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import pass.service.net.PassCode;
import pass.service.net.exception.PassException;

public class GetIdentifyPresenter {
    private UseCaseHandler mUseCaseHandler;
    private IdentityView identityView;
    private IdentifyCodeResult identifyCodeCase;
    public GetIdentifyPresenter(IdentityView identifyView, UseCaseHandler useCaseHandler, IdentifyCodeResult codeCase){
        this.identityView = identifyView;
        this.mUseCaseHandler = useCaseHandler;
        this.identifyCodeCase = codeCase;
    }
    public void requestIdentifyCode(String mobile, String country_code, String ticket, String rand_str) {
        mUseCaseHandler.execute(identifyCodeCase, new IdentifyCodeResult.RequestValues(mobile,country_code,ticket,rand_str), new UseCase.UseCaseCallback<IdentifyCodeResult.ResponseValue>() {
            @Override
            public void onSuccess(IdentifyCodeResult.ResponseValue response) {
                if (identityView!=null){
                    identityView.requestIdentifyCodeSuccess(response.identifyBean);
                }
            }

            @Override
            public void onError(Exception exception) {
                //错误码20001时改为弹出验证对话框
                if (exception instanceof PassException) {
                    PassException passException = (PassException) exception;
                    // Trace of the cases: a PassException with GSP_CODE and a live view calls
                    // requestNeedGspDialog and returns. With a null view it falls through, and the
                    // null check in the general branch ends it silently. Any other code or
                    // exception type goes to requestError.
                    if (passException.code==PassCode.GSP_CODE) {
                        if (identityView!=null) {
                            identityView.requestNeedGspDialog();
                            return;
                        }
                    }
                }

                if (identityView!=null) {
                    identityView.requestError(exception.getMessage());
                }
            }
        });
    }
    public void onDestroy(){
        identityView = null;
    }
}
