/*
 * Declares the asynchronous login and account operations. Each method takes its inputs plus a
 * RestApi callback as the last argument and returns nothing, so results arrive only through that
 * callback's success method or its onError. LoginRepository and LoginCloudDataSource both
 * implement it. The first hands each call to another LoginDataSource, and the second calls the
 * matching RestApi method.
 */
package com.alvobex.passport.data.repository;

import com.alvobex.passport.data.net.RestApi;

public interface LoginDataSource {

    void requestCountryCode(RestApi.CountryCodeCallback callback);

    /**
     * ticket and rand_str are passed alongside the phone number and country code, and both
     * implementations forward all four strings in this order.
     */
    void requestIdentifyCode(String phoneNum, String country_code,
                             String ticket, String rand_str, RestApi.IdentifyCodeCallback callback);

    void requestLoginForQuick(String phoneNum, String loginType,
                              String code, String countryCode,
                              RestApi.LoginForQuickCallback callback);

    void requestCourseGrades(RestApi.CourseGradesCallback callback);

    void requestCityList(String type, String preview_lesson,
                         RestApi.CityListCallback callback);

    /**
     * isRegister is the only non-String input in this interface. Both implementations hand it on as
     * it is.
     */
    void requestLoginPerfect(String studentId, String phoneNum, String city,
                             String grade_id, String name, String password,
                             String birthday, boolean isRegister,
                             RestApi.LoginPerfectCallback callback);

    void requestBindAccount(String user_account, String country_code,
                            String mobile, String code,
                            RestApi.BindAccountCallback callback);

    /**
     * Argument order here is mobile, code, country_code, while requestBindAccount puts
     * country_code before mobile and code. All are plain Strings, so a swapped argument still
     * compiles.
     */
    void requestVerifyCode(String mobile, String code, String country_code,
                           RestApi.VerifyCodeCallback callback);

    void requestSendEmailCode(String mail,
                              RestApi.SendEmailCallback callback);

    void requestMailVerify(String code,
                              RestApi.MailVerifyCallback callback);

    void requestSettingPassword(String password,
                                RestApi.SettingPasswordCallback callback);

    void requestRegister(String mobile, String password,
                         String city, String grade_id,
                         String name,
                         RestApi.RegisterCallback callback);

    void requestVerifyOldPwd(String password,
                                RestApi.VerifyOldPwdCallback callback);

    void requestUserIndex(RestApi.UserIndexCallback callback);

    void requestSettingLogout(RestApi.SettingLogoutCallback callback);

    void requestRegisterCheckPwd(String password,
                                 RestApi.RegisterCheckPwdCallback callback);

    void requestSettingVerifySms(String code,
                                 RestApi.SettingVerifySmsCallback callback);

    void requestSettingUpdateTel(String mobile,
                                 String code, String country_code,
                                 RestApi.SettingUpdateTelCallback callback);
}
