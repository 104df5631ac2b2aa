/*
 * Sends an account, country code, mobile number and code to LoginRepository.requestBindAccount and
 * relays the answer. The repository replies through a RestApi.BindAccountCallback. On success the
 * returned UserDetailBean is wrapped in a ResponseValue for the use-case callback, and any
 * exception is forwarded unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class BindAccountResult extends UseCase<BindAccountResult.RequestValues, BindAccountResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public BindAccountResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Arguments go in the repository's order (account, country code, mobile, code), which
        // differs from the order the RequestValues constructor assigns fields. The outer class may
        // read those private fields because they belong to its nested class.
        loginRepository.requestBindAccount(requestValues.user_account, requestValues.country_code, requestValues.mobile, requestValues.code, new RestApi.BindAccountCallback() {

            @Override
            public void requestBindAccountSuccess(UserDetailBean entity) {
                // There is no null check, so a null entity is wrapped and delivered as a success.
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
        private String user_account;
        private String country_code;
        private String mobile;
        private String code;

        public RequestValues(String user_account, String country_code, String mobile, String code) {
            this.country_code = country_code;
            this.mobile = mobile;
            this.code = code;
            this.user_account = user_account;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public UserDetailBean detailBean;

        public ResponseValue(UserDetailBean detailBean) {
            this.detailBean = detailBean;
        }

    }
}
