package com.alvobex.passport.data.repository;

import com.alvobex.passport.data.net.RestApi;

/**
 * Contract shared by the repository and the network-backed source. Every method is void and
 * reports its outcome only through the callback it is given, so callers must not expect a result
 * when the call returns.
 */
public interface LoginDataSource {

    void requestCountryCode(RestApi.CountryCodeCallback callback);

    void requestIdentifyCode(String phoneNum, String smsType,
                             String ticket, String randstr, RestApi.IdentifyCodeCallback callback);

    void requestLoginForQuick(String phoneNum, String smsType,
                              String code, String licence_id,
                              RestApi.LoginForQuickCallback callback);

    void requestCourseGrades(RestApi.CourseGradesCallback callback);

    void requestCityList(String type, String preview_lesson,
                         RestApi.CityListCallback callback);

    /**
     * loginType is the only non-String input in this interface. Both implementations hand it on as
     * it is.
     */
    void requestLoginPerfect(String active, String user_account, String user_password,
                             String user_city, String grade, String nick_name,
                             String type, boolean loginType,
                             RestApi.LoginPerfectCallback callback);

    void requestBindAccount(String active, String user_account,
                            String account_type, String smsCode,
                            RestApi.BindAccountCallback callback);

    /**
     * Several of these methods share parameter names. Implementations forward arguments by
     * position, so argument order here is what decides which value reaches the server.
     */
    void requestVerifyCode(String account_type, String smsCode, String active,
                           RestApi.VerifyCodeCallback callback);

    void requestSendEmailCode(String email,
                              RestApi.SendEmailCallback callback);

    void requestMailVerify(String shortTimeToken,
                              RestApi.MailVerifyCallback callback);

    void requestSettingPassword(String short_time_token,
                                RestApi.SettingPasswordCallback callback);

    void requestRegister(String phone, String password,
                         String city_code, String grade_id,
                         String name,
                         RestApi.RegisterCallback callback);

    void requestVerifyOldPwd(String password,
                                RestApi.VerifyOldPwdCallback callback);

    void requestUserIndex(RestApi.UserIndexCallback callback);

    void requestSettingLogout(RestApi.SettingLogoutCallback callback);

    void requestRegisterCheckPwd(String email,
                                 RestApi.RegisterCheckPwdCallback callback);

    void requestSettingVerifySms(String mobile,
                                 RestApi.SettingVerifySmsCallback callback);

    void requestSettingUpdateTel(String mobile,
                                 String code, String country_code,
                                 RestApi.SettingUpdateTelCallback callback);
}
