/*
 * Serves the register screen with two use cases run through the shared UseCaseHandler:
 * CountryCodeResult for the country list, and BindAccountResult for binding an account using a
 * mobile number and code. Replies reach RegisterView only while registerView is set, and onDestroy
 * clears it to cut the link.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.BindAccountResult;
import com.alvobex.passport.domain.CountryCodeResult;
import com.alvobex.passport.presentation.view.panel.RegisterView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class RegisterPresenter {
    private UseCaseHandler mUseCaseHandler;
    private RegisterView registerView;
    private CountryCodeResult loginCase;
    private BindAccountResult bindAccountResult;
    public RegisterPresenter(RegisterView registerView, UseCaseHandler useCaseHandler, CountryCodeResult loginCase, BindAccountResult bindAccountResult){
        this.registerView = registerView;
        this.loginCase = loginCase;
        this.mUseCaseHandler = useCaseHandler;
        this.bindAccountResult = bindAccountResult;
    }
    public void requestCountryCode() {
        mUseCaseHandler.execute(loginCase, new CountryCodeResult.RequestValues(), new UseCase.UseCaseCallback<CountryCodeResult.ResponseValue>() {
            @Override
            public void onSuccess(CountryCodeResult.ResponseValue response) {
                if (registerView!=null){
                    registerView.requestCountrySuccess(response.countryBean);
                }
            }

            @Override
            public void onError(Exception exception) {
            }
        });
    }
    /**
     * The arguments are copied straight into BindAccountResult.RequestValues in the order
     * user_account, country_code, mobile, code. All four are Strings, so a swapped pair would
     * still compile.
     */
    public void requestBindAccount(String user_account, String country_code,String mobile,String code) {
        mUseCaseHandler.execute(bindAccountResult, new BindAccountResult.RequestValues(user_account,country_code,mobile,code), new UseCase.UseCaseCallback<BindAccountResult.ResponseValue>() {
            @Override
            public void onSuccess(BindAccountResult.ResponseValue response) {

                if (registerView!=null) {
                    // Passes response.detailBean as it is; the bean itself is not checked for null
                    // here.
                    registerView.requestBindAccountSuccess(response.detailBean);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (registerView!=null) {
                    registerView.requestError(exception.getMessage());
                }
            }
        });
    }
    public void onDestroy(){
        registerView = null;
    }
}
