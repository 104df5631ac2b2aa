/*
 * Checks the user's current password. executeUseCase hands the password to
 * LoginRepository.requestVerifyOldPwd and relays the result: the ShortTimeTokenBean is wrapped in
 * ResponseValue for onSuccess, and any Exception goes to onError unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class VerifyOldPwdResult extends UseCase<VerifyOldPwdResult.RequestValues, VerifyOldPwdResult.ResponseValue> {
    private final LoginRepository loginRepository;
    public VerifyOldPwdResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }
    @Override
    protected void executeUseCase(VerifyOldPwdResult.RequestValues requestValues){
        loginRepository.requestVerifyOldPwd(requestValues.password,new RestApi.VerifyOldPwdCallback(){

            // The success method name is fixed by RestApi.VerifyOldPwdCallback and must match it
            // exactly for the override to compile.
            @Override
            public void requestVerifyOldPwdPwdSuccess(ShortTimeTokenBean entity) {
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
         * Held on this object until the repository call. Nothing here validates or clears it, so
         * empty input is sent as is.
         */
        private String password;
        public RequestValues(String password) {
            this.password = password;
        }
    }
    public static final class ResponseValue implements UseCase.ResponseValue {
        public ShortTimeTokenBean tokenBean;
        public ResponseValue(ShortTimeTokenBean bean) {
            this.tokenBean = bean;
        }
    }
}
