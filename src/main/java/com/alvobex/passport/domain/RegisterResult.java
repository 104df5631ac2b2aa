/*
 * Passes mobile, password, city, grade id and name to LoginRepository.requestRegister, then relays
 * the answer. On success the TokenBean is wrapped in a ResponseValue for the use-case callback,
 * and any exception reaches onError unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.TokenBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class RegisterResult extends UseCase<RegisterResult.RequestValues, RegisterResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public RegisterResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The order mobile, password, city, grade id, name must match the repository signature.
        // All are Strings, so a swapped pair would compile and send mismatched data.
        loginRepository.requestRegister(requestValues.mobile, requestValues.password, requestValues.city, requestValues.grade_id, requestValues.name, new RestApi.RegisterCallback() {

            @Override
            public void requestRegisterSuccess(TokenBean entity) {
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
     * Fields are set only by the constructor and are not validated, so nulls or empty strings pass
     * through to the repository.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String mobile;
        private String password;
        private String city;
        private String grade_id;
        private String name;

        public RequestValues(String mobile, String password, String city, String grade_id, String name) {
            this.mobile = mobile;
            this.password = password;
            this.city = city;
            this.grade_id = grade_id;
            this.name = name;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Public field carrying the TokenBean to the onSuccess receiver; it is stored as given,
         * null included.
         */
        public TokenBean tokenBean;

        public ResponseValue(TokenBean tokenBean) {
            this.tokenBean = tokenBean;
        }

    }
}
