/*
 * Backs the forgot-password screen with three use cases: fetching country codes, verifying an SMS
 * code for a mobile number, and sending an email code. Each method hands its request to the shared
 * UseCaseHandler and passes the response bean to ForgetPwdView. onDestroy sets the view field to
 * null, and every callback checks it first, so results that arrive after teardown are dropped.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.CountryCodeResult;
import com.alvobex.passport.domain.SendEmailResult;
import com.alvobex.passport.domain.VerifyCodeResult;
import com.alvobex.passport.presentation.view.panel.ForgetPwdView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class ForgetPwdPresenter {
    private UseCaseHandler mUseCaseHandler;
    private ForgetPwdView pwdView;
    private CountryCodeResult loginCase;
    private VerifyCodeResult verifycodeResult;
    private SendEmailResult emailResult;
    public ForgetPwdPresenter(ForgetPwdView forgetPwdView, UseCaseHandler useCaseHandler, CountryCodeResult loginCase, VerifyCodeResult verifyCodeResult, SendEmailResult sendEmailResult){
        this.pwdView = forgetPwdView;
        this.verifycodeResult = verifyCodeResult;
        this.loginCase = loginCase;
        this.mUseCaseHandler = useCaseHandler;
        this.emailResult = sendEmailResult;
    }
    public void requestCountryCode() {
        mUseCaseHandler.execute(loginCase, new CountryCodeResult.RequestValues(), new UseCase.UseCaseCallback<CountryCodeResult.ResponseValue>() {
            @Override
            public void onSuccess(CountryCodeResult.ResponseValue response) {
                if (pwdView!=null){
                    pwdView.requestCountrySuccess(response.countryBean);
                }
            }

            // Left empty: a failed country lookup sends no call to the view, unlike the verify and
            // email paths.
            @Override
            public void onError(Exception exception) {
            }
        });
    }
    /**
     * Parameters are passed through in the mobile, code, country_code order that
     * VerifyCodeResult.RequestValues expects. On success the view gets the short-time token from
     * response.tokenBean.
     */
    public void requestVerifyCode(String mobile, String code,String country_code) {
        mUseCaseHandler.execute(verifycodeResult, new VerifyCodeResult.RequestValues(mobile,code,country_code), new UseCase.UseCaseCallback<VerifyCodeResult.ResponseValue>() {
            @Override
            public void onSuccess(VerifyCodeResult.ResponseValue response) {
                if (pwdView!=null){
                    pwdView.requestVerifyCodeSuccess(response.tokenBean);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (pwdView!=null) {
                    pwdView.requestError(exception.getMessage());
                }
            }
        });
    }
    /**
     * The email address is passed as is. On success the view gets the tokenBean field of the
     * SendEmailResult response; on failure it gets the exception message.
     */
    public void requestSendEmailcode(String mail) {
        mUseCaseHandler.execute(emailResult, new SendEmailResult.RequestValues(mail), new UseCase.UseCaseCallback<SendEmailResult.ResponseValue>() {
            @Override
            public void onSuccess(SendEmailResult.ResponseValue response) {
                if (pwdView!=null){
                    pwdView.requestSendEmailSuccess(response.tokenBean);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (pwdView!=null) {
                    pwdView.requestError(exception.getMessage());
                }
            }
        });
    }
    /**
     * Call this when the view is torn down. Afterwards the callbacks still fire but reach no view.
     */
    public void onDestroy(){
        pwdView = null;
    }
}
