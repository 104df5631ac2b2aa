/*
 * Links the login screen to two use cases, the country code lookup and quick login, both run
 * through the shared UseCaseHandler. Results reach LoginView only while loginView is non-null, and
 * onDestroy sets it to null so late replies from either request are discarded.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.CountryCodeResult;
import com.alvobex.passport.domain.LoginForQuickResult;
import com.alvobex.passport.presentation.view.panel.LoginView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class LoginPresenter {
    private UseCaseHandler mUseCaseHandler;
    private LoginView loginView;
    /**
     * Holds the CountryCodeResult; the quick-login case is held in loginForQuickResult.
     */
    private CountryCodeResult loginCase;
    private LoginForQuickResult loginForQuickResult;
    public LoginPresenter(LoginView loginView, UseCaseHandler useCaseHandler, CountryCodeResult loginCase, LoginForQuickResult loginForQuickResult){
        this.loginView = loginView;
        this.loginCase = loginCase;
        this.mUseCaseHandler = useCaseHandler;
        this.loginForQuickResult = loginForQuickResult;
    }
    public void requestCountryCode() {
        mUseCaseHandler.execute(loginCase, new CountryCodeResult.RequestValues(), new UseCase.UseCaseCallback<CountryCodeResult.ResponseValue>() {
            @Override
            public void onSuccess(CountryCodeResult.ResponseValue response) {
                if (loginView!=null){
                    loginView.requestCountrySuccess(response.countryBean);
                }
            }

            @Override
            public void onError(Exception exception) {
            }
        });
    }
    /**
     * The four strings go to LoginForQuickResult.RequestValues in the order phoneNum, loginType,
     * code, countryCode. On success the view receives response.detailBean; on failure it receives
     * only the exception's message.
     */
    public void requestLoginForQuick(String phoneNum, String loginType, String code, String countryCode) {
        mUseCaseHandler.execute(loginForQuickResult, new LoginForQuickResult.RequestValues(phoneNum,loginType,code,countryCode), new UseCase.UseCaseCallback<LoginForQuickResult.ResponseValue>() {
            @Override
            public void onSuccess(LoginForQuickResult.ResponseValue response) {
                if (loginView!=null){
                    loginView.requestLoginForQuickSuccess(response.detailBean);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (loginView!=null) {
                    loginView.requestError(exception.getMessage());
                }
            }
        });
    }
    public void onDestroy(){
        loginView = null;
    }
}
