/*
 * Fetches country codes from LoginRepository.requestCountryCode and relays the outcome through the
 * use-case callback. On success the CountryBean becomes a ResponseValue, and errors pass through
 * unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class CountryCodeResult extends UseCase<CountryCodeResult.RequestValues, CountryCodeResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public CountryCodeResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The request needs no input, so requestValues is not read here.
        loginRepository.requestCountryCode(new RestApi.CountryCodeCallback() {

            @Override
            public void requestCountryCodeSuccess(CountryBean entity) {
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
     * Carries no data and exists only to satisfy the UseCase type parameters.
     */
    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public CountryBean countryBean;

        public ResponseValue(CountryBean countryBean) {
            this.countryBean = countryBean;
        }

    }
}
