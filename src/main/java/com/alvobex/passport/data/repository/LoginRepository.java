package com.alvobex.passport.data.repository;

import com.alvobex.passport.data.net.RestApi;

/**
 * Pure delegation layer. Each method forwards to the wrapped source with the same arguments in the
 * same order, and adds no caching, retry or threading. Passing a different source to the
 * constructor changes the backend without touching callers.
 */
public class LoginRepository implements LoginDataSource {


    private LoginDataSource loginDataSource;

    /**
     * The source is not checked for null; a null only shows up as a NullPointerException on the
     * first request.
     */
    public LoginRepository(LoginDataSource loginDataSource) {
        this.loginDataSource = loginDataSource;
    }


    @Override
    public void requestCountryCode(RestApi.CountryCodeCallback callback) {
        loginDataSource.requestCountryCode(callback);
    }

    @Override
    public void requestIdentifyCode(String phoneNum, String smsType, String ticket, String randstr, RestApi.IdentifyCodeCallback callback) {
        loginDataSource.requestIdentifyCode(phoneNum, smsType, ticket, randstr, callback);
    }

    @Override
    public void requestLoginForQuick(String phoneNum, String smsType, String code, String licence_id, RestApi.LoginForQuickCallback callback) {
        loginDataSource.requestLoginForQuick(phoneNum, smsType, code, licence_id, callback);
    }

    @Override
    public void requestCourseGrades(RestApi.CourseGradesCallback callback) {
        loginDataSource.requestCourseGrades(callback);
    }

    @Override
    public void requestCityList(String type, String preview_lesson, RestApi.CityListCallback callback) {
        loginDataSource.requestCityList(type, preview_lesson, callback);
    }

    @Override
    public void requestLoginPerfect(String active, String user_account, String user_password,
                                    String user_city, String grade, String nick_name,
                                    String type, boolean loginType,
                                    RestApi.LoginPerfectCallback callback) {
        loginDataSource.requestLoginPerfect(active, user_account, user_password, user_city, grade, nick_name, type,loginType, callback);
    }

    @Override
    public void requestBindAccount(String active, String user_account, String account_type, String smsCode, RestApi.BindAccountCallback callback) {
        loginDataSource.requestBindAccount(active, user_account, account_type, smsCode, callback);
    }

    @Override
    public void requestVerifyCode(String account_type, String smsCode, String active, RestApi.VerifyCodeCallback callback) {
        loginDataSource.requestVerifyCode(account_type, smsCode, active, callback);
    }

    @Override
    public void requestSendEmailCode(String email, RestApi.SendEmailCallback callback) {
        loginDataSource.requestSendEmailCode(email, callback);
    }

    @Override
    public void requestMailVerify(String shortTimeToken, RestApi.MailVerifyCallback callback) {
        loginDataSource.requestMailVerify(shortTimeToken, callback);
    }

    @Override
    public void requestSettingPassword(String short_time_token, RestApi.SettingPasswordCallback callback) {
        loginDataSource.requestSettingPassword(short_time_token, callback);
    }

    @Override
    public void requestRegister(String phone, String password, String city_code, String grade_id, String name, RestApi.RegisterCallback callback) {
        loginDataSource.requestRegister(phone, password, city_code, grade_id, name, callback);
    }

    /**
     * The argument is forwarded by position, so it lands in the interface's password slot whatever
     * this parameter is called.
     */
    @Override
    public void requestVerifyOldPwd(String short_time_token, RestApi.VerifyOldPwdCallback callback) {
        loginDataSource.requestVerifyOldPwd(short_time_token, callback);
    }

    @Override
    public void requestUserIndex(RestApi.UserIndexCallback callback) {
        loginDataSource.requestUserIndex(callback);
    }

    @Override
    public void requestSettingLogout(RestApi.SettingLogoutCallback callback) {
        loginDataSource.requestSettingLogout(callback);
    }

    @Override
    public void requestRegisterCheckPwd(String email, RestApi.RegisterCheckPwdCallback callback) {
        loginDataSource.requestRegisterCheckPwd(email, callback);
    }

    @Override
    public void requestSettingVerifySms(String mobile, RestApi.SettingVerifySmsCallback callback) {
        loginDataSource.requestSettingVerifySms(mobile, callback);
    }

    /**
     * These three strings go through in order as the interface's mobile, code and country_code.
     * Renaming them here changes nothing about where each value ends up.
     */
    @Override
    public void requestSettingUpdateTel(String active, String smsCode, String type, RestApi.SettingUpdateTelCallback callback) {
        loginDataSource.requestSettingUpdateTel(active, smsCode, type, callback);
    }
}
