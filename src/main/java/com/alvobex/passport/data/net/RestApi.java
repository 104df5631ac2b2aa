/*
 * Declares the server paths and a callback-style contract for each passport request: registration,
 * code and password login, SMS and email codes, reference lists such as country codes, cities and
 * grades, and account settings. Each request method takes its inputs plus its own callback
 * interface. That interface has one success method carrying a typed bean and an onError(Exception)
 * method, so results arrive through the callback rather than as return values. The quick-login,
 * profile-completion, account-binding and user-info requests deliver UserDetailBean, the type
 * ControlConstans.loginSuccess and saveUserDetail read. The paths are relative strings: SMS_SEND
 * alone begins with "/", and USER_REGISTER uses a "users/" prefix where the rest use "userve/".
 */
package com.alvobex.passport.data.net;

import com.alvobex.passport.data.model.CityListBean;
import com.alvobex.passport.data.model.CommonDetailBean;
import com.alvobex.passport.data.model.CommonResultBean;
import com.alvobex.passport.data.model.CommonStatusBean;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.GradeBean;
import com.alvobex.passport.data.model.SettingUpdateTelBean;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.data.model.TokenBean;
import com.alvobex.passport.data.model.UserDetailBean;

/**
 *  @描述 API接口定义
 *
 */
public interface RestApi {

    /* 注册 */

    //注册
    String USER_REGISTER = "users/register";
    //注册前-密码校验
    String USERS_REGISTER_CHECK_PWD = "userve/user/checkpwd";


    /* 登录 */

    //验证码登录
    String LOGIN = "userve/user/login";
    //发送短信验证码
    String SMS_SEND = "/userve/common/send-sms-code";
    //获取国家区号
    String COUNTRY_CODE = "userve/common/countrycode";
    //城市字母集
    String CITY_LIST = "userve/common/city";
    //课程年级数据
    String COURSE_GRADES = "userve/common/grades";
    //完善个人资料(验证码注册)
    String LOGIN_PERFECT = "userve/student/login";
    //绑定账号
    String BIND_MOBILE = "userve/user/loginbind";
    // 验证码正确性校验
    String USER_VERIFY_CODE = "userve/common/verifycode";
    //发送邮箱验证码
    String USER_MAIL_SEND = "userve/common/sendmail";
    //校验邮箱验证码
    String USER_MAIL_VERIFY = "userve/common/checkmailcode";


    /**信息相关*/
    //获取用户信息、学生列表
    String USERS_INDEX = "userve/user/userinfo";
    //设置 |修改 密码
    String USER_SETTING_PASSWORD = "userve/user/resetpwd";
    //设置账号-改绑手机号
    String USERS_SETTING_UPDATE_TEL = "userve/user/updatetel";
    //退出登录
    String USERS_SETTING_LOGOUT = "userve/user/logout";
    //设置密码：旧密码验证
    String SETTING_VER_PWD = "userve/user/verifypwd";




    /** 注册 */
    void requestRegister(String mobile, String password, String city,
                         String grade_id, String name, RegisterCallback callback);
    /**
     * Registration delivers a TokenBean, not a UserDetailBean, so its result cannot be handed to
     * loginSuccess as it is.
     */
    interface RegisterCallback{
        void requestRegisterSuccess(TokenBean mRegister);
        void onError(Exception e);
    }

    /**
     * 注册前密码校验
     *
     * @param pwd      要校验的密码
     * @param callback 校验结果回调
     */
    void requestRegisterCheckPwd(String pwd, RegisterCheckPwdCallback callback);

    /**
     * The password check before registration delivers a CommonDetailBean, the same type the
     * email-code check returns.
     */
    interface RegisterCheckPwdCallback {
        void requestRegisterCheckPwdSuccess(CommonDetailBean mRegisterCheckPwd);

        void onError(Exception e);
    }

    /** 登录 */

    //快捷登录
    void requestLoginForQuick(String phoneNum, String loginType,
                         String code, String countryCode, LoginForQuickCallback callback);
    /**
     * The UserDetailBean delivered here carries the login_status that ControlConstans.loginSuccess
     * uses to pick the next screen.
     */
    interface LoginForQuickCallback {
        void requestForQuickSuccess(UserDetailBean mLoginForQuick);

        void onError(Exception e);
    }

    //获取验证码
    void requestIdentifyCode(String phoneNum, String country_code,
                             String ticket, String rand_str, IdentifyCodeCallback callback);
    /**
     * Besides the number and country code, requesting a code passes ticket and rand_str through.
     * Success delivers a CommonResultBean, the same type logout returns.
     */
    interface IdentifyCodeCallback {
        void requestIdentifyCodeSuccess(CommonResultBean mIdentifyCode);

        void onError(Exception e);
    }

    //获取国家区号
    void requestCountryCode(CountryCodeCallback callback);
    /**
     * Takes no inputs; the list of country codes arrives as a CountryBean.
     */
    interface CountryCodeCallback {
        void requestCountryCodeSuccess(CountryBean mCountryBean);

        void onError(Exception e);
    }


    //城市字母集
    void requestCityList(String cityLevel, String cityVersion, CityListCallback callback);
    /**
     * The city list request passes cityLevel and cityVersion as strings.
     */
    interface CityListCallback {
        void requestCityListSuccess(CityListBean mCityList);

        void onError(Exception e);
    }

    //课程年级数据
    void requestCourseGrades(CourseGradesCallback callback);
    /**
     * Takes no inputs; the grade data arrives as a GradeBean.
     */
    interface CourseGradesCallback {
        void requestCourseGradesSuccess(GradeBean mCourseGrades);

        void onError(Exception e);
    }

    //完善个人资料
    void requestLoginPerfect(String studentId, String phoneNum,
                          String city, String grade_id,
                          String name, String password,
                          String birthday, boolean isRegister,
                          LoginPerfectCallback callback);
    /**
     * Profile completion takes the student id, a password, a birthday and an isRegister flag. It
     * delivers a UserDetailBean like the login calls do.
     */
    interface LoginPerfectCallback {
        void requestLoginPerfectSuccess(UserDetailBean mLoginPerfect);

        void onError(Exception e);
    }

    //绑定账号
    void requestBindAccount(String user_account, String country_code,
                             String mobile, String code,
                             BindAccountCallback callback);
    /**
     * Binding sends the existing user_account together with a mobile number, country code and SMS
     * code, and returns a full UserDetailBean.
     */
    interface BindAccountCallback {
        void requestBindAccountSuccess(UserDetailBean mBindAccount);

        void onError(Exception e);
    }

    //发送邮箱验证码
    void requestSendEmailCode(String mail, SendEmailCallback callback);
    /**
     * Sending an email code returns a ShortTimeTokenBean rather than a plain status.
     */
    interface SendEmailCallback {
        void requestSendEmailSuccess(ShortTimeTokenBean mSendEmail);

        void onError(Exception e);
    }

    //校验邮箱验证码
    void requestMailVerify(String code, MailVerifyCallback callback);
    /**
     * The email check takes only the code, not the address it was sent to.
     */
    interface MailVerifyCallback{
        void requestMailVerifySuccess(CommonDetailBean mMailVerify);
        void onError(Exception e);
    }

    //校验验证码
    void requestVerifyCode(String mobile,
                              String code, String country_code, VerifyCodeCallback callback);

    /**
     * ShortTimeTokenBean is shared by the code check, the email send, the old-password check and
     * the settings SMS check.
     */
    interface VerifyCodeCallback{
        void requestVerifyCodeSuccess(ShortTimeTokenBean mVerifyCode);
        void onError(Exception e);
    }



    /** 信息相关 */
    //获取用户信息
    void requestUserIndex(UserIndexCallback callback);
    /**
     * Takes no inputs, so the request identifies the user without any argument passed here.
     */
    interface UserIndexCallback{
        void requestUserIndexSuccess(UserDetailBean userIndex);
        void onError(Exception e);
    }

    //设置密码
    void requestSettingPassword(String newPassword, SettingPasswordCallback callback);
    /**
     * Only the new password is passed here; the result is a CommonStatusBean.
     */
    interface SettingPasswordCallback{
        void requestSettingPasswordSuccess(CommonStatusBean settingPassword);
        void onError(Exception e);
    }

    //旧密码验证
    void requestVerifyOldPwd(String pwd, VerifyOldPwdCallback callback);
    interface VerifyOldPwdCallback{
        /**
         * Implementers must override this exact name, requestVerifyOldPwdPwdSuccess, as it is
         * declared.
         */
        void requestVerifyOldPwdPwdSuccess(ShortTimeTokenBean verifyOldPwd);
        void onError(Exception e);
    }

    //设置账号-改绑手机号
    void requestSettingUpdateTel(String mobile, String code,
                                 String country_code, SettingUpdateTelCallback callback);
    /**
     * Rebinding the phone needs the new mobile number, its SMS code and country code, and returns
     * a SettingUpdateTelBean.
     */
    interface SettingUpdateTelCallback{
        void requestSettingUpdateTelSuccess(SettingUpdateTelBean mSettingUpdateTel);
        void onError(Exception e);
    }

    //设置密码 改绑手机号 短信验证码校验
    void requestSettingVerifySms(String code, SettingVerifySmsCallback callback);
    /**
     * The settings SMS check takes only the code and returns a ShortTimeTokenBean.
     */
    interface SettingVerifySmsCallback{
        void requestSettingVerifySmsSuccess(ShortTimeTokenBean mSettingVerifySms);
        void onError(Exception e);
    }

    //退出登录
    void requestSettingLogout(SettingLogoutCallback callback);
    /**
     * Logout reports a CommonResultBean; clearing the local store is a separate step done by
     * ControlConstans.loginOut.
     */
    interface SettingLogoutCallback{
        void requestSettingLogoutSuccess(CommonResultBean logout);
        void onError(Exception e);
    }
}
