/*
 * Carries out each LoginDataSource request by calling the RestApi method of the same name with the
 * same arguments and a new anonymous callback of the matching RestApi type. That wrapper forwards
 * the success result, or any onError exception, unchanged to the callback the caller supplied.
 * This class therefore adds an extra callback layer but no conversion, filtering or retry. The
 * only state is the RestApi held from construction, which every request shares, and the timing and
 * threading of callbacks are whatever RestApi gives.
 */
package com.alvobex.passport.data.repository.source;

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
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginDataSource;

public class LoginCloudDataSource implements LoginDataSource {

    /**
     * Client every request goes through. It is final and set only in the constructor, so each
     * method uses the same instance.
     */
    private final RestApi restApi;

    /**
     * restApi is not checked for null, so a null value fails with a NullPointerException on the
     * first request rather than here.
     */
    public LoginCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void requestCountryCode(final RestApi.CountryCodeCallback callback) {
        // The callback parameter is final so the anonymous wrapper can capture it. A null callback
        // is not rejected here and fails only when the wrapper forwards a result or error to it.
        restApi.requestCountryCode(new RestApi.CountryCodeCallback() {
            @Override
            public void requestCountryCodeSuccess(CountryBean entity) {
                callback.requestCountryCodeSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                // Errors pass through as the same Exception object, with no wrapping or logging,
                // as in every other wrapper in this class.
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestIdentifyCode(String phoneNum, String country_code, String ticket, String rand_str, final RestApi.IdentifyCodeCallback callback) {
        // ticket and rand_str travel with the phone number and country code in the same positions
        // as the interface. Success delivers a CommonResultBean, the same result type
        // requestSettingLogout gets.
        restApi.requestIdentifyCode(phoneNum, country_code, ticket, rand_str, new RestApi.IdentifyCodeCallback() {
            @Override
            public void requestIdentifyCodeSuccess(CommonResultBean entity) {
                callback.requestIdentifyCodeSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }


    @Override
    public void requestLoginForQuick(String phoneNum, String loginType, String code,
                                     String countryCode, final RestApi.LoginForQuickCallback callback) {
        // Success delivers a UserDetailBean, the same type that requestLoginPerfect,
        // requestBindAccount and requestUserIndex hand back.
        restApi.requestLoginForQuick(phoneNum, loginType, code, countryCode, new RestApi.LoginForQuickCallback() {
            @Override
            public void requestForQuickSuccess(UserDetailBean entity) {
                callback.requestForQuickSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestCourseGrades(final RestApi.CourseGradesCallback callback) {
        // Takes no request data, and the GradeBean from RestApi goes straight to the caller.
        restApi.requestCourseGrades(new RestApi.CourseGradesCallback() {
            @Override
            public void requestCourseGradesSuccess(GradeBean entity) {
                callback.requestCourseGradesSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });

    }

    @Override
    public void requestCityList(String type, String preview_lesson, final RestApi.CityListCallback callback) {
        // type and preview_lesson are passed through as given, including null or empty strings,
        // since nothing here checks them.
        restApi.requestCityList(type, preview_lesson, new RestApi.CityListCallback() {
            @Override
            public void requestCityListSuccess(CityListBean entity) {
                callback.requestCityListSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestLoginPerfect(String studentId, String phoneNum,
                                    String city, String grade_id,
                                    String name, String password,
                                    String birthday, boolean isRegister,
                                    final RestApi.LoginPerfectCallback callback) {
        // isRegister is passed to RestApi in the same eighth position. The success type is
        // UserDetailBean, as for quick login.
        restApi.requestLoginPerfect(studentId, phoneNum, city, grade_id, name, password, birthday,isRegister,
                new RestApi.LoginPerfectCallback() {
                    @Override
                    public void requestLoginPerfectSuccess(UserDetailBean entity) {
                        callback.requestLoginPerfectSuccess(entity);
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void requestBindAccount(String user_account, String country_code,
                                   String mobile, String code,
                                   final RestApi.BindAccountCallback callback) {
        // Argument order user_account, country_code, mobile, code differs from requestVerifyCode,
        // which takes mobile before code and country_code last. All are Strings, so a mix-up would
        // compile.
        restApi.requestBindAccount(user_account, country_code, mobile, code, new RestApi.BindAccountCallback() {
            @Override
            public void requestBindAccountSuccess(UserDetailBean entity) {
                callback.requestBindAccountSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestVerifyCode(String mobile, String code, String country_code,
                                  final RestApi.VerifyCodeCallback callback) {
        // Success yields a ShortTimeTokenBean, the type also returned by requestSendEmailCode,
        // requestVerifyOldPwd and requestSettingVerifySms.
        restApi.requestVerifyCode(mobile, code, country_code, new RestApi.VerifyCodeCallback() {
            @Override
            public void requestVerifyCodeSuccess(ShortTimeTokenBean entity) {
                callback.requestVerifyCodeSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestSendEmailCode(String mail, final RestApi.SendEmailCallback callback) {
        // Only the mail address is sent. The RestApi success method here is
        // requestSendEmailSuccess, without Code in its name, unlike this method.
        restApi.requestSendEmailCode(mail, new RestApi.SendEmailCallback() {
            @Override
            public void requestSendEmailSuccess(ShortTimeTokenBean entity) {
                callback.requestSendEmailSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestMailVerify(String code, final RestApi.MailVerifyCallback callback) {
        // The code goes alone, with no mail address, and the result is a CommonDetailBean, as for
        // requestRegisterCheckPwd.
        restApi.requestMailVerify(code, new RestApi.MailVerifyCallback() {
            @Override
            public void requestMailVerifySuccess(CommonDetailBean entity) {
                callback.requestMailVerifySuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestSettingPassword(String password, final RestApi.SettingPasswordCallback callback) {
        // Success carries a CommonStatusBean, a type no other request in this class returns.
        restApi.requestSettingPassword(password, new RestApi.SettingPasswordCallback() {
            @Override
            public void requestSettingPasswordSuccess(CommonStatusBean entity) {
                callback.requestSettingPasswordSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestRegister(String mobile, String password,
                                String city, String grade_id, String name,
                                final RestApi.RegisterCallback callback) {
        // Unlike requestLoginPerfect, there is no studentId, birthday or isRegister, and success
        // carries a TokenBean rather than a UserDetailBean.
        restApi.requestRegister(mobile, password, city, grade_id, name, new RestApi.RegisterCallback() {
            @Override
            public void requestRegisterSuccess(TokenBean entity) {
                callback.requestRegisterSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestVerifyOldPwd(String password, final RestApi.VerifyOldPwdCallback callback) {
        // The wrapper's success method is named requestVerifyOldPwdPwdSuccess, and it must match
        // that name in RestApi.VerifyOldPwdCallback for the override to compile.
        restApi.requestVerifyOldPwd(password, new RestApi.VerifyOldPwdCallback() {
            @Override
            public void requestVerifyOldPwdPwdSuccess(ShortTimeTokenBean entity) {
                callback.requestVerifyOldPwdPwdSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestUserIndex(final RestApi.UserIndexCallback callback) {
        // Takes nothing but the callback and forwards the UserDetailBean result as it is.
        restApi.requestUserIndex(new RestApi.UserIndexCallback() {
            @Override
            public void requestUserIndexSuccess(UserDetailBean entity) {
                callback.requestUserIndexSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestSettingLogout(final RestApi.SettingLogoutCallback callback) {
        // Success yields a CommonResultBean, the same type as requestIdentifyCode.
        restApi.requestSettingLogout(new RestApi.SettingLogoutCallback() {
            @Override
            public void requestSettingLogoutSuccess(CommonResultBean entity) {
                callback.requestSettingLogoutSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestRegisterCheckPwd(String password, final RestApi.RegisterCheckPwdCallback callback) {
        // Only the password is sent, and the CommonDetailBean result goes to the caller unchanged.
        restApi.requestRegisterCheckPwd(password, new RestApi.RegisterCheckPwdCallback() {
            @Override
            public void requestRegisterCheckPwdSuccess(CommonDetailBean entity) {
                callback.requestRegisterCheckPwdSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestSettingVerifySms(String code, final RestApi.SettingVerifySmsCallback callback) {
        // Takes just the code, with no mobile number, and forwards a ShortTimeTokenBean on
        // success.
        restApi.requestSettingVerifySms(code, new RestApi.SettingVerifySmsCallback() {
            @Override
            public void requestSettingVerifySmsSuccess(ShortTimeTokenBean entity) {
                callback.requestSettingVerifySmsSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestSettingUpdateTel(String mobile, String code,
                                        String country_code, final RestApi.SettingUpdateTelCallback callback) {
        // mobile, code and country_code keep the order requestVerifyCode uses. The result type
        // SettingUpdateTelBean is used by no other request here.
        restApi.requestSettingUpdateTel(mobile, code, country_code, new RestApi.SettingUpdateTelCallback() {
            @Override
            public void requestSettingUpdateTelSuccess(SettingUpdateTelBean entity) {
                callback.requestSettingUpdateTelSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
