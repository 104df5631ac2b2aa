/*
 * Implements LoginDataSource by handing every call to another LoginDataSource given at
 * construction, with the same arguments in the same order and the caller's own callback object. It
 * adds no caching, checks or state beyond that one reference. Whatever source is passed in, such
 * as LoginCloudDataSource, decides how each request runs and when and through which callback
 * method results arrive.
 */
package com.alvobex.passport.data.repository;

import com.alvobex.passport.data.net.RestApi;

public class LoginRepository implements LoginDataSource {


    /**
     * The source every method delegates to. It is assigned once in the constructor and not changed
     * afterwards in this class, though it is not declared final.
     */
    private LoginDataSource loginDataSource;

    /**
     * No null check is made, so a null source only shows up as a NullPointerException on the first
     * request method called. Because the parameter type is the interface, another LoginRepository
     * can also be wrapped.
     */
    public LoginRepository(LoginDataSource loginDataSource) {
        this.loginDataSource = loginDataSource;
    }


    @Override
    public void requestCountryCode(RestApi.CountryCodeCallback callback) {
        // The callback is handed on as it is, not wrapped, so the delegate calls the caller's
        // callback directly.
        loginDataSource.requestCountryCode(callback);
    }

    @Override
    public void requestIdentifyCode(String phoneNum, String country_code, String ticket, String rand_str, RestApi.IdentifyCodeCallback callback) {
        loginDataSource.requestIdentifyCode(phoneNum, country_code, ticket, rand_str, callback);
    }

    @Override
    public void requestLoginForQuick(String phoneNum, String loginType, String code, String countryCode, RestApi.LoginForQuickCallback callback) {
        loginDataSource.requestLoginForQuick(phoneNum, loginType, code, countryCode, callback);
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
    public void requestLoginPerfect(String studentId, String phoneNum, String city,
                                    String grade_id, String name, String password,
                                    String birthday, boolean isRegister,
                                    RestApi.LoginPerfectCallback callback) {
        // isRegister goes in eighth position, after birthday and before the callback, matching the
        // interface's parameter list.
        loginDataSource.requestLoginPerfect(studentId, phoneNum, city, grade_id, name, password, birthday,isRegister, callback);
    }

    @Override
    public void requestBindAccount(String user_account, String country_code, String mobile, String code, RestApi.BindAccountCallback callback) {
        // user_account, country_code, mobile and code keep the interface's order here. Reordering
        // them would still compile because all four are Strings.
        loginDataSource.requestBindAccount(user_account, country_code, mobile, code, callback);
    }

    @Override
    public void requestVerifyCode(String mobile, String code, String country_code, RestApi.VerifyCodeCallback callback) {
        loginDataSource.requestVerifyCode(mobile, code, country_code, callback);
    }

    @Override
    public void requestSendEmailCode(String mail, RestApi.SendEmailCallback callback) {
        loginDataSource.requestSendEmailCode(mail, callback);
    }

    @Override
    public void requestMailVerify(String code, RestApi.MailVerifyCallback callback) {
        loginDataSource.requestMailVerify(code, callback);
    }

    @Override
    public void requestSettingPassword(String password, RestApi.SettingPasswordCallback callback) {
        loginDataSource.requestSettingPassword(password, callback);
    }

    @Override
    public void requestRegister(String mobile, String password, String city, String grade_id, String name, RestApi.RegisterCallback callback) {
        loginDataSource.requestRegister(mobile, password, city, grade_id, name, callback);
    }

    @Override
    public void requestVerifyOldPwd(String password, RestApi.VerifyOldPwdCallback callback) {
        loginDataSource.requestVerifyOldPwd(password, callback);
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
    public void requestRegisterCheckPwd(String password, RestApi.RegisterCheckPwdCallback callback) {
        loginDataSource.requestRegisterCheckPwd(password, callback);
    }

    @Override
    public void requestSettingVerifySms(String code, RestApi.SettingVerifySmsCallback callback) {
        loginDataSource.requestSettingVerifySms(code, callback);
    }

    @Override
    public void requestSettingUpdateTel(String mobile, String code, String country_code, RestApi.SettingUpdateTelCallback callback) {
        loginDataSource.requestSettingUpdateTel(mobile, code, country_code, callback);
    }
}
