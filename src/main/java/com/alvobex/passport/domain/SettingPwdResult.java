/*
 * Sends a password to LoginRepository.requestSettingPassword and relays the reply. On success the
 * returned CommonStatusBean is wrapped in a ResponseValue for the use-case callback, and any
 * exception is forwarded to onError unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.CommonStatusBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class SettingPwdResult extends UseCase<SettingPwdResult.RequestValues, SettingPwdResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public SettingPwdResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The password goes to the repository as given; this class does no strength, null or empty
        // check.
        loginRepository.requestSettingPassword(requestValues.password, new RestApi.SettingPasswordCallback() {

            @Override
            public void requestSettingPasswordSuccess(CommonStatusBean entity) {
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
         * Set only by the constructor and read only by executeUseCase.
         */
        private String password;

        public RequestValues(String password) {
            this.password = password;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Public field read directly by the onSuccess receiver; null is stored as is.
         */
        public CommonStatusBean statusBean;

        public ResponseValue(CommonStatusBean statusBean) {
            this.statusBean = statusBean;
        }

    }
}
