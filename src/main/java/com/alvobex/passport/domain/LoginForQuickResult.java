/*
 * Passes a phone number, login type, code and country code to LoginRepository.requestLoginForQuick
 * and relays the answer. On success the UserDetailBean is wrapped in a ResponseValue for the
 * use-case callback's onSuccess, and any exception goes to onError unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class LoginForQuickResult extends UseCase<LoginForQuickResult.RequestValues, LoginForQuickResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public LoginForQuickResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Argument order follows the repository signature: phone, login type, code, country code.
        // Since every value is a String, a swapped pair would compile and send the wrong data.
        loginRepository.requestLoginForQuick(requestValues.phoneNum, requestValues.loginType, requestValues.code, requestValues.countryCode, new RestApi.LoginForQuickCallback() {

            @Override
            public void requestForQuickSuccess(UserDetailBean entity) {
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
     * Holds the four strings with no validation, so null or empty entries are passed on as given.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String phoneNum;
        private String loginType;
        private String code;
        private String countryCode;

        public RequestValues(String phoneNum, String loginType, String code, String countryCode) {
            this.phoneNum = phoneNum;
            this.loginType = loginType;
            this.code = code;
            this.countryCode = countryCode;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Public field that the onSuccess receiver reads directly.
         */
        public UserDetailBean detailBean;

        public ResponseValue(UserDetailBean detailBean) {
            this.detailBean = detailBean;
        }

    }
}
