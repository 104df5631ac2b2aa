/*
 * Submits a single code to LoginRepository.requestMailVerify and relays the reply through the
 * use-case callback. On success a CommonDetailBean is wrapped in a ResponseValue, and an exception
 * is forwarded to onError unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.CommonDetailBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class MailVerifyResult extends UseCase<MailVerifyResult.RequestValues, MailVerifyResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public MailVerifyResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The code is passed exactly as stored, with no trimming or null check.
        loginRepository.requestMailVerify(requestValues.code, new RestApi.MailVerifyCallback() {

            @Override
            public void requestMailVerifySuccess(CommonDetailBean entity) {
                // A null entity is not filtered out; it would be wrapped and reported as a
                // success.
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
     * Holds only the code. The outer class reads its private field directly, which Java allows for
     * nested classes.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String code;

        public RequestValues(String code) {
            this.code = code;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public CommonDetailBean detailBean;

        public ResponseValue(CommonDetailBean detailBean) {
            this.detailBean = detailBean;
        }

    }
}
