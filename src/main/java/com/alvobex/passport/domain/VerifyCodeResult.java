/*
 * Checks a mobile verification code. executeUseCase sends the mobile number, code and country code
 * from RequestValues to LoginRepository.requestVerifyCode and relays the reply. Success wraps the
 * returned ShortTimeTokenBean in ResponseValue, and failure hands the Exception unchanged to
 * onError. ForgetPwdPresenter drives it and reads tokenBean from the response.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class VerifyCodeResult extends UseCase<VerifyCodeResult.RequestValues, VerifyCodeResult.ResponseValue> {
    private final LoginRepository loginRepository;
    public VerifyCodeResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }


    @Override
    protected void executeUseCase(VerifyCodeResult.RequestValues requestValues){
        // All three arguments are Strings, so the compiler cannot catch a swapped order. The
        // repository takes mobile, code, then country code, which matches the constructor order of
        // RequestValues.
        loginRepository.requestVerifyCode(requestValues.mobile, requestValues.code, requestValues.country_code, new RestApi.VerifyCodeCallback(){
            @Override
            public void requestVerifyCodeSuccess(ShortTimeTokenBean entity) {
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
         * These fields are private, yet executeUseCase can read them because nested classes share
         * access with their enclosing class.
         */
        private String mobile;
        private String code;
        private String country_code;

        public RequestValues(String mobile,String code,String country_code) {
            this.mobile =mobile;
            this.code=code;
            this.country_code=country_code;
        }
    }
    public static final class ResponseValue implements UseCase.ResponseValue {
        public ShortTimeTokenBean tokenBean;
        public ResponseValue(ShortTimeTokenBean bean) {
            this.tokenBean = bean;
        }
    }
}
