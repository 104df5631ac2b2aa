/*
 * Sends student id, phone, city, grade id, name, password and birthday, plus an isRegister flag,
 * to LoginRepository.requestLoginPerfect and relays the reply. On success the returned
 * UserDetailBean is wrapped in a ResponseValue for the use-case callback, and an exception is
 * forwarded unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class LoginPerfectResult extends UseCase<LoginPerfectResult.RequestValues, LoginPerfectResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public LoginPerfectResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The repository takes password and birthday before isRegister, the same order as the
        // RequestValues constructor, while the fields are declared in another order. With seven
        // String arguments, a misplaced one would compile silently.
        loginRepository.requestLoginPerfect(requestValues.studentId, requestValues.phoneNum, requestValues.city, requestValues.grade_id, requestValues.name, requestValues.password, requestValues.birthday, requestValues.isRegister, new RestApi.LoginPerfectCallback() {

            @Override
            public void requestLoginPerfectSuccess(UserDetailBean entity) {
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
     * Fields are assigned only in the constructor and read only by executeUseCase, and nothing
     * checks for null or empty strings.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String studentId;
        private String phoneNum;
        private String city;
        private String grade_id;
        private String name;
        /**
         * Passed through as is. This use case does not branch on it, so its effect rests with the
         * repository.
         */
        private boolean isRegister;
        private String password;
        private String birthday;

        public RequestValues(String studentId, String phoneNum, String city, String grade_id, String name, String password, String birthday, boolean isRegister) {
            this.phoneNum = phoneNum;
            this.city = city;
            this.grade_id = grade_id;
            this.name = name;
            this.isRegister = isRegister;
            this.password = password;
            this.birthday = birthday;
            this.studentId = studentId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public UserDetailBean detailBean;

        public ResponseValue(UserDetailBean detailBean) {
            this.detailBean = detailBean;
        }

    }
}
