/*
 * Verifies an SMS code in a settings flow. executeUseCase passes the request's code to
 * LoginRepository.requestSettingVerifySms and turns the repository's callback into the use case's
 * own. A returned ShortTimeTokenBean is wrapped in ResponseValue for onSuccess, and any Exception
 * goes unchanged to onError.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class SettingVerifySmsResult extends UseCase<SettingVerifySmsResult.RequestValues, SettingVerifySmsResult.ResponseValue> {
    private final LoginRepository loginRepository;
    public SettingVerifySmsResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }
    @Override
    protected void executeUseCase(SettingVerifySmsResult.RequestValues requestValues){
        // Each RestApi outcome is forwarded to getUseCaseCallback(), so the caller sees results
        // only through the UseCase success and error path.
        loginRepository.requestSettingVerifySms(requestValues.code,new RestApi.SettingVerifySmsCallback(){
            @Override
            public void requestSettingVerifySmsSuccess(ShortTimeTokenBean entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * Package-private so executeUseCase can read it. No check is made, so a null or empty code
         * is passed to the repository as is.
         */
        String code;
        public RequestValues(String code) {
            this.code =code;
        }
    }
    public static final class ResponseValue implements UseCase.ResponseValue {
        public ShortTimeTokenBean tokenBean;
        public ResponseValue(ShortTimeTokenBean bean) {
            this.tokenBean = bean;
        }
    }
}
