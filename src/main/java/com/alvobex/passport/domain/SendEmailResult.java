/*
 * Passes a mail address to LoginRepository.requestSendEmailCode and relays the outcome. On success
 * the returned ShortTimeTokenBean is delivered inside a ResponseValue to the use-case callback,
 * and an exception goes to onError unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class SendEmailResult extends UseCase<SendEmailResult.RequestValues, SendEmailResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public SendEmailResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The address is forwarded without any format or null check.
        loginRepository.requestSendEmailCode(requestValues.mail, new RestApi.SendEmailCallback() {

            @Override
            public void requestSendEmailSuccess(ShortTimeTokenBean entity) {
                // A null entity is not filtered and would still be reported as a success.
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
         * Private, but readable by the outer class because it is a member of a nested class.
         */
        private String mail;

        public RequestValues(String mail) {
            this.mail = mail;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Public field read directly by the onSuccess receiver.
         */
        public ShortTimeTokenBean tokenBean;

        public ResponseValue(ShortTimeTokenBean tokenBean) {
            this.tokenBean = tokenBean;
        }

    }
}
