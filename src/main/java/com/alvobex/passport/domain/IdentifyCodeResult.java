/*
 * Passes mobile, country code, ticket and rand_str to LoginRepository.requestIdentifyCode and
 * relays the reply. The returned CommonResultBean is wrapped in a ResponseValue and given to the
 * use-case callback, and an exception is forwarded to onError without change.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.CommonResultBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class IdentifyCodeResult extends UseCase<IdentifyCodeResult.RequestValues, IdentifyCodeResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public IdentifyCodeResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The four values go in the order the repository expects: mobile, country code, ticket,
        // rand_str. Swapping two of them would still compile, since all are String, so the order
        // has to be kept by hand.
        loginRepository.requestIdentifyCode(requestValues.mobile, requestValues.country_code, requestValues.ticket, requestValues.rand_str, new RestApi.IdentifyCodeCallback() {

            @Override
            public void requestIdentifyCodeSuccess(CommonResultBean entity) {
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
     * The fields are private, set only in the constructor and read only by the enclosing use case.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String mobile;
        private String country_code;
        private String ticket;
        private String rand_str;

        public RequestValues(String mobile, String country_code, String ticket, String rand_str) {
            this.mobile = mobile;
            this.country_code = country_code;
            this.ticket = ticket;
            this.rand_str = rand_str;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public CommonResultBean identifyBean;

        public ResponseValue(CommonResultBean identifyBean) {
            this.identifyBean = identifyBean;
        }

    }
}
