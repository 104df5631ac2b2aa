/*
 * Sends a password to LoginRepository.requestRegisterCheckPwd and relays the result. On success
 * the returned CommonDetailBean is wrapped in a ResponseValue for the use-case callback, and an
 * exception is forwarded to onError unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.CommonDetailBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class RegisterCheckPwdResult extends UseCase<RegisterCheckPwdResult.RequestValues, RegisterCheckPwdResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public RegisterCheckPwdResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The password string is handed over as given; this class does no length, null or empty
        // check.
        loginRepository.requestRegisterCheckPwd(requestValues.password, new RestApi.RegisterCheckPwdCallback() {

            @Override
            public void requestRegisterCheckPwdSuccess(CommonDetailBean entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    /**
     * Keeps the password in a private field that only the enclosing class reads.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String password;

        public RequestValues(String password) {
            this.password = password;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Public field that the onSuccess receiver reads; nothing here inspects the bean's
         * contents.
         */
        public CommonDetailBean detailBean;

        public ResponseValue(CommonDetailBean detailBean) {
            this.detailBean = detailBean;
        }

    }
}
