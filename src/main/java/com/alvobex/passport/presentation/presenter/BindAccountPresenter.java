/*
 * Connects the bind-account screen to three use cases: the country code list, the user index and
 * the phone-number update. Each request method runs its use case through the shared UseCaseHandler
 * and forwards the response field to the matching BindAccountView method. Every callback checks
 * accountView for null, so once onDestroy clears it, late results are dropped. Call onDestroy when
 * the view goes away.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.CountryCodeResult;
import com.alvobex.passport.domain.SettingUpdateTelResult;
import com.alvobex.passport.domain.UserIndexResult;
import com.alvobex.passport.presentation.view.panel.BindAccountView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class BindAccountPresenter {
    private UseCaseHandler mUseCaseHandler;
    private BindAccountView accountView;
    /**
     * Holds the CountryCodeResult used by requestCountryCode.
     */
    private CountryCodeResult loginCase;
    private UserIndexResult indexResult;
    private SettingUpdateTelResult updateTelResult;
    public BindAccountPresenter(BindAccountView accountView, UseCaseHandler useCaseHandler, CountryCodeResult loginCase, UserIndexResult indexCase, SettingUpdateTelResult updateTelResult){
        this.accountView = accountView;
        this.loginCase = loginCase;
        this.mUseCaseHandler = useCaseHandler;
        this.indexResult = indexCase;
        this.updateTelResult = updateTelResult;
    }
    public void requestCountryCode() {
        mUseCaseHandler.execute(loginCase, new CountryCodeResult.RequestValues(), new UseCase.UseCaseCallback<CountryCodeResult.ResponseValue>() {
            @Override
            public void onSuccess(CountryCodeResult.ResponseValue response) {
                if (accountView!=null){
                    accountView.requestCountrySuccess(response.countryBean);
                }
            }

            @Override
            public void onError(Exception exception) {
            }
        });
    }
    public void requestUserIndex() {
        mUseCaseHandler.execute(indexResult, new UserIndexResult.RequestValues(), new UseCase.UseCaseCallback<UserIndexResult.ResponseValue>() {
            @Override
            public void onSuccess(UserIndexResult.ResponseValue response) {
                if (accountView!=null){
                    accountView.requestUserIndexSuccess(response.indexBean);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (accountView!=null) {
                    // Only the exception message reaches the view. For an exception built without
                    // a message, getMessage() returns null.
                    accountView.requestError(exception.getMessage());
                }
            }
        });
    }
    /**
     * The three strings go into SettingUpdateTelResult.RequestValues in the same order. On success
     * the view receives response.updateTelBean.
     */
    public void requestSettingUpdateTel(String mobile,String code,String countryCode) {
        mUseCaseHandler.execute(updateTelResult, new SettingUpdateTelResult.RequestValues(mobile,code,countryCode), new UseCase.UseCaseCallback<SettingUpdateTelResult.ResponseValue>() {
            @Override
            public void onSuccess(SettingUpdateTelResult.ResponseValue response) {
                if (accountView!=null){
                    accountView.requestSettingUpdateTel(response.updateTelBean);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (accountView!=null) {
                    accountView.requestError(exception.getMessage());
                }
            }
        });
    }
    /**
     * Drops only the view reference; the use cases and the handler stay. Requests already running
     * still finish, but the null checks discard their results.
     */
    public void onDestroy(){
        accountView = null;
    }
}
