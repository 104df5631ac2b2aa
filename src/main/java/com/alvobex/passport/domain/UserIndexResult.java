/*
 * Fetches the current user's detail record. executeUseCase ignores its request values and calls
 * LoginRepository.requestUserIndex, then relays the outcome: a UserDetailBean is wrapped in
 * ResponseValue for onSuccess, and any Exception goes straight to onError.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class UserIndexResult extends UseCase<UserIndexResult.RequestValues, UserIndexResult.ResponseValue> {
    private final LoginRepository loginRepository;
    public UserIndexResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }
    @Override
    protected void executeUseCase(UserIndexResult.RequestValues requestValues){
        loginRepository.requestUserIndex(new RestApi.UserIndexCallback(){
            @Override
            public void requestUserIndexSuccess(UserDetailBean entity) {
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
     * Has no fields because the index request takes no input, but an instance is still needed to
     * satisfy the UseCase type parameters.
     */
    public static final class RequestValues implements UseCase.RequestValues {

    }
    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Presenters read this as response.indexBean. The constructor does not check for null, so
         * a null from the repository arrives here unchanged; LogoutOrRefreshUserInfo checks for
         * that case.
         */
        public UserDetailBean indexBean;
        public ResponseValue(UserDetailBean bean) {
            this.indexBean = bean;
        }
    }
}
