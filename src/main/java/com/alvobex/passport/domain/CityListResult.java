/*
 * Asks LoginRepository.requestCityList for a city list using a type and a sign value, then relays
 * the reply. On success the CityListBean is wrapped in a ResponseValue and handed to the use-case
 * callback, and an exception goes to its onError as is.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.CityListBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class CityListResult extends UseCase<CityListResult.RequestValues, CityListResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public CityListResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Both strings come straight from RequestValues with no checks, so null or empty values
        // reach the repository unchanged.
        loginRepository.requestCityList(requestValues.type, requestValues.sign, new RestApi.CityListCallback() {

            @Override
            public void requestCityListSuccess(CityListBean entity) {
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
        private String type;
        private String sign;

        public RequestValues(String type, String sign) {
            this.type = type;
            this.sign = sign;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * The field is public and mutable, so receivers read the bean directly without a getter.
         */
        public CityListBean cityListBean;

        public ResponseValue(CityListBean cityListBean) {
            this.cityListBean = cityListBean;
        }

    }
}
