/*
 * Calls LoginRepository.requestSettingLogout and relays the reply. On success a CommonResultBean
 * is wrapped in a ResponseValue for the use-case callback, and an exception reaches onError
 * unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.CommonResultBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class SettingLogoutResult extends UseCase<SettingLogoutResult.RequestValues, SettingLogoutResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public SettingLogoutResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Takes no input from requestValues, since the repository call needs only the callback.
        loginRepository.requestSettingLogout(new RestApi.SettingLogoutCallback() {

            @Override
            public void requestSettingLogoutSuccess(CommonResultBean entity) {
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
     * Carries no data and is present only to fill the UseCase type parameters.
     */
    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Public field read by the onSuccess receiver; it is stored as given, null included.
         */
        public CommonResultBean detailBean;

        public ResponseValue(CommonResultBean detailBean) {
            this.detailBean = detailBean;
        }

    }
}
