/*
 * Passes a mobile number, code and country code to LoginRepository.requestSettingUpdateTel and
 * relays the answer. On success a SettingUpdateTelBean is wrapped in a ResponseValue for the
 * use-case callback, and an exception reaches onError unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.SettingUpdateTelBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class SettingUpdateTelResult extends UseCase<SettingUpdateTelResult.RequestValues, SettingUpdateTelResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public SettingUpdateTelResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Arguments follow the repository order mobile, code, country code, while the
        // RequestValues constructor assigns code before mobile. The assignment order has no
        // effect, but the call order does, since all three are Strings and a swap would compile.
        loginRepository.requestSettingUpdateTel(requestValues.mobile, requestValues.code, requestValues.countryCode, new RestApi.SettingUpdateTelCallback() {

            @Override
            public void requestSettingUpdateTelSuccess(SettingUpdateTelBean entity) {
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
     * No validation happens here, so null or empty strings pass through to the repository.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String mobile;
        private String code;
        private String countryCode;

        public RequestValues(String mobile, String code, String countryCode) {
            this.code = code;
            this.mobile = mobile;
            this.countryCode = countryCode;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Public field read by the onSuccess receiver.
         */
        public SettingUpdateTelBean updateTelBean;

        public ResponseValue(SettingUpdateTelBean updateTelBean) {
            this.updateTelBean = updateTelBean;
        }

    }
}
