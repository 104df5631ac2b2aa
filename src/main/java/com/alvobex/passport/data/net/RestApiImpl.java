/*
 * Sends the passport account requests to the server and passes each decoded result to a callback
 * supplied by the caller. The requests cover country codes, SMS and mail codes, logins, account
 * binding, registration, passwords, phone changes, user info and logout. Every method follows the
 * same path: fetch the IBaseApi registered under "passport_baseApi" from ServiceTransfer, take its
 * common parameter map, add the request's own fields, build the URL from a relative path, then
 * enqueue a GET or POST through NetHelper. Each PassCallback passes BaseModel.getData() to the
 * matching success method, or forwards the exception to onError. The class holds no fields;
 * per-user values come from SPUtils and PassSpUtils on every call.
 */
package com.alvobex.passport.data.net;

import android.text.TextUtils;

import com.alvobex.passport.PassportInstance;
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

import component.net.NetHelper;
import component.toolkit.utils.SPUtils;

import java.util.Map;

import pass.service.net.callback.PassCallback;
import pass.service.net.model.BaseModel;
import pass.uniform.custom.utils.PassSpUtils;

import service.interfaces.IBaseApi;
import service.interfaces.ServiceTransfer;

/**
 * 接口实现api
 */
public class RestApiImpl implements RestApi {
    @Override
    public void requestCountryCode(final CountryCodeCallback callback) {
        // Every method starts with this lookup. If nothing is registered under "passport_baseApi"
        // and null comes back, the getCommonParamsMap call on the next line throws
        // NullPointerException before any request is built. An object that does not implement
        // IBaseApi fails this cast with ClassCastException.
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        // Only the relative path is given here; baseApi.buildUrl supplies the rest of the address,
        // so the server location is changed there and not in this class.
        String url = baseApi.buildUrl("userve/common/countrycode");
        // This is a plain GET with only the common parameters and no Authorization header. The
        // server's CountryBean payload is unwrapped in handleSuccess below.
        NetHelper.getInstance().doGet().url(url).params(params).buildEvent().enqueue(new PassCallback<CountryBean>() {
            @Override
            public void handleSuccess( BaseModel<CountryBean> countryBean) {
                // Only the payload is passed on and the BaseModel wrapper is dropped, so the
                // caller never sees the envelope fields. The same pattern repeats in every
                // callback in this class.
                callback.requestCountryCodeSuccess(countryBean.getData());
            }

            @Override
            public void handleException(Exception e) {
                // Each failure reaching handleException is sent to the caller unchanged; no method
                // here retries a request or wraps its exception.
                callback.onError(e);
            }
        });

    }

    @Override
    public void requestIdentifyCode(String phoneNum, String country_code, String ticket, String rand_str, final IdentifyCodeCallback callback) {
        // The app id is read from the "zgxt_sp_common_config" preference store and falls back to
        // an empty string if none was stored. It is sent below as "appid".
        String appId = SPUtils.getInstance("zgxt_sp_common_config").getString("app_id","");
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        Map<String, String> params = baseApi.getCommonParamsMap();
        // This check chooses between two modes. With a phone number, for example "13800000000",
        // mobile and country_code are sent and the header on the request line is just "Bearer ".
        // With an empty or null number, neither key is added and the stored login token goes in
        // the header instead. The country code is therefore tied to the phone number and is
        // dropped when the number is empty.
        if (!TextUtils.isEmpty(phoneNum)) {
            params.put("mobile", phoneNum);
            params.put("country_code",country_code);
        }
        // The product line comes from the PassportInstance singleton, so it must be set up before
        // this request is made.
        params.put("product_line", PassportInstance.getInstance().getProductLine());
        // ticket, rand_str and appid are added in both modes, unlike mobile and country_code
        // above.
        params.put("ticket",ticket);
        params.put("rand_str",rand_str);
        params.put("appid",appId);

        String url = baseApi.buildUrl("/userve/common/send-sms-code");

        // The header value depends on the same TextUtils.isEmpty(phoneNum) test as the mobile
        // block. Changing one of the two conditions without the other would send both a mobile
        // number and a token, or neither.
        NetHelper.getInstance().doPost().url(url).addHeader("Authorization", "Bearer " + (TextUtils.isEmpty(phoneNum) ? PassSpUtils.getInstance().getToken() : "")).params(params).buildEvent().enqueue(new PassCallback<CommonResultBean>() {
            @Override
            public void handleSuccess( BaseModel<CommonResultBean> identifyBean) {
                callback.requestIdentifyCodeSuccess(identifyBean.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 快捷登录
     *
     * @param phoneNum 手机号
     * @param loginType 登录类型，为2时上传国家码
     * @param code 验证码
     */
    @Override
    public void requestLoginForQuick(String phoneNum, String loginType, String code, String countryCode, final LoginForQuickCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("user_account", phoneNum);
        params.put("login_type", loginType);
        params.put("verify_data", code);
        // The country code is added only when loginType is exactly "2". For example, loginType "2"
        // with countryCode "86" sends country_code=86, while "1" leaves it out. TextUtils.equals
        // returns false for a null loginType, so that case also sends no country code.
        if(TextUtils.equals(loginType,"2")){
            params.put("country_code",countryCode);
        }
        String url = baseApi.buildUrl("userve/user/login");
        // The login POST has no Authorization header; the account is identified by user_account
        // and verify_data alone.
        NetHelper.getInstance().doPost().params(params).url(url).buildEvent().enqueue(new PassCallback<UserDetailBean>() {
            @Override
            public void handleSuccess( BaseModel<UserDetailBean> detailBean) {
                callback.requestForQuickSuccess(detailBean.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestCourseGrades(final CourseGradesCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        String url = baseApi.buildUrl("userve/common/grades");
        // This GET sends only the common parameters. The resulting GradeBean is typically used to
        // fill the grade_id values later passed to requestLoginPerfect and requestRegister.
        NetHelper.getInstance().doGet().url(url).params(params).buildEvent().enqueue(new PassCallback<GradeBean>() {
            @Override
            public void handleSuccess( BaseModel<GradeBean> model) {
                callback.requestCourseGradesSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 请求城市列表
     */
    @Override
    public void requestCityList(String type, String sign, final CityListCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        String url = baseApi.buildUrl("userve/common/city");
        Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("type", type);
        params.put("sign", sign);
        // is_sign is always sent as "0", together with the caller's type and sign values, whatever
        // those values are.
        params.put("is_sign", "0");

        NetHelper.getInstance().doGet().url(url).params(params).buildEvent().enqueue(new PassCallback<CityListBean>() {
            @Override
            public void handleSuccess( BaseModel<CityListBean> model) {
                callback.requestCityListSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestLoginPerfect(String studentId, String phoneNum, String city, String grade_id, String name, String password, String birthday, boolean isRegister, final LoginPerfectCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        // "k" is read from the "user_info" preference store on every call, so it reflects whatever
        // an earlier step last saved there. requestBindAccount, requestMailVerify,
        // requestSettingPassword, requestRegister and requestSettingUpdateTel read it the same
        // way.
        params.put("k", SPUtils.getInstance("user_info").getString("k"));
        if (isRegister) {
            // 注册的时候才上传密码
            params.put("password", password);
        }
        // Apart from the password, every profile field is put on each call, whether or not
        // isRegister is set.
        params.put("student_id", studentId);
        params.put("city", city);
        params.put("grade_id", grade_id);
        params.put("stu_name", name);
        params.put("stu_birthday", birthday);
        params.put("user_account", phoneNum);
        String url = baseApi.buildUrl("userve/student/login");
        // The student login sends no Authorization header; the request carries "k" and the student
        // and account fields instead.
        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<UserDetailBean>() {
            @Override
            public void handleSuccess( BaseModel<UserDetailBean> model) {
                callback.requestLoginPerfectSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });

    }

    @Override
    public void requestBindAccount(String  user_account, String country_code, String mobile, String code, final BindAccountCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("k", SPUtils.getInstance("user_info").getString("k"));
        // The call sends both user_account and mobile with the SMS code, and the result is a full
        // UserDetailBean, the same type the login calls return.
        params.put("country_code", country_code);
        params.put("mobile", mobile);
        params.put("user_account", user_account);
        params.put("code",code);
        String url = baseApi.buildUrl("userve/user/loginbind");
        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<UserDetailBean>() {
            @Override
            public void handleSuccess( BaseModel<UserDetailBean> model) {
                callback.requestBindAccountSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }


    @Override
    public void requestVerifyCode(String mobile, String code, String country_code, final VerifyCodeCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        // requestVerifyCode shares the "userve/common/verifycode" endpoint with
        // requestSettingVerifySms. This one sends mobile and country_code with no token, while the
        // other sends only the code with the stored token, so the server sees two forms of the
        // same call.
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("country_code",country_code);
        String url = baseApi.buildUrl("userve/common/verifycode");
        // A successful check yields a ShortTimeTokenBean rather than a plain status.
        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<ShortTimeTokenBean>() {
            @Override
            public void handleSuccess( BaseModel<ShortTimeTokenBean> model) {
                callback.requestVerifyCodeSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestSendEmailCode(String mail, final SendEmailCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        // Only the mail address is added to the common parameters, and no token or "k" is sent.
        // The reply is a ShortTimeTokenBean.
        params.put("mail", mail);
        String url = baseApi.buildUrl("userve/common/sendmail");
        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<ShortTimeTokenBean>() {
            @Override
            public void handleSuccess( BaseModel<ShortTimeTokenBean> model) {
                callback.requestSendEmailSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestMailVerify(String code, final MailVerifyCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        // The mail code is checked together with the stored "k" and no Authorization header, so
        // requestMailVerify depends on "k" having been saved before it runs.
        params.put("code", code);
        params.put("k", SPUtils.getInstance("user_info").getString("k"));

        String url = baseApi.buildUrl("userve/common/checkmailcode");
        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<CommonDetailBean>() {
            @Override
            public void handleSuccess( BaseModel<CommonDetailBean> model) {
                callback.requestMailVerifySuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestSettingPassword(String password, final SettingPasswordCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("k", SPUtils.getInstance("user_info").getString("k"));
        // The password reset sends the stored "k" in the parameters and the stored token in the
        // header. Both must be present when this runs.
        params.put("password", password);
        String url = baseApi.buildUrl("userve/user/resetpwd");
        NetHelper.getInstance().doPost().url(url).addHeader("Authorization", "Bearer " + PassSpUtils.getInstance().getToken()).params(params).buildEvent().enqueue(new PassCallback<CommonStatusBean>() {
            @Override
            public void handleSuccess( BaseModel<CommonStatusBean> model) {
                callback.requestSettingPasswordSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 注册
     */
    @Override
    public void requestRegister(String mobile, String password, String city, String grade_id, String name, final RegisterCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("k", SPUtils.getInstance("user_info").getString("k"));
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("city", city);
        params.put("grade_id", grade_id);
        params.put("name", name);
        // The registration request sends a fixed "s" value of "21" and, on the request line, a
        // fixed header "e" of "1". Its path "users/register" also lacks the "userve/" prefix used
        // by the other endpoints in this class.
        params.put("s", "21");
        String url = baseApi.buildUrl("users/register");
        NetHelper.getInstance().doPost().url(url).params(params).addHeader("e", "1").buildEvent().enqueue(new PassCallback<TokenBean>() {
            @Override
            public void handleSuccess( BaseModel<TokenBean> model) {
                callback.requestRegisterSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 校验旧密码
     */
    @Override
    public void requestVerifyOldPwd(String password, final VerifyOldPwdCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        // The old password is checked against the account named by the Bearer token. The reply is
        // a ShortTimeTokenBean, delivered through requestVerifyOldPwdPwdSuccess.
        params.put("password", password);
        String url = baseApi.buildUrl("userve/user/verifypwd");
        NetHelper.getInstance().doPost().url(url).params(params).addHeader("Authorization", "Bearer " + PassSpUtils.getInstance().getToken()).buildEvent().enqueue(new PassCallback<ShortTimeTokenBean>() {
            @Override
            public void handleSuccess( BaseModel<ShortTimeTokenBean> model) {
                callback.requestVerifyOldPwdPwdSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 验证用户信息，只接口船 token 不需要传k
     */
    @Override
    public void requestUserIndex(final UserIndexCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();
        // type is always "1" for this lookup, and the user is identified only by the stored token
        // in the header.
        params.put("type", "1");
        String url = baseApi.buildUrl("userve/user/userinfo");
        NetHelper.getInstance().doGet().url(url).params(params).addHeader("Authorization", "Bearer " + PassSpUtils.getInstance().getToken()).buildEvent().enqueue(new PassCallback<UserDetailBean>() {
            @Override
            public void handleSuccess( BaseModel<UserDetailBean> model) {
                callback.requestUserIndexSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }


    @Override
    public void requestSettingLogout(final SettingLogoutCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        final Map<String, String> params = baseApi.getCommonParamsMap();

        // Logout sends just the common parameters plus the stored token. The CommonResultBean
        // reply is passed on as is, and nothing local is cleared here.
        String url = baseApi.buildUrl("userve/user/logout");
        NetHelper.getInstance().doPost().url(url).params(params).addHeader("Authorization", "Bearer " + PassSpUtils.getInstance().getToken()).buildEvent().enqueue(new PassCallback<CommonResultBean>() {
            @Override
            public void handleSuccess( BaseModel<CommonResultBean> model) {
                callback.requestSettingLogoutSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 注册校验密码
     */
    @Override
    public void requestRegisterCheckPwd(String password, final RegisterCheckPwdCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        // The password check runs during registration, so no token or "k" is attached, only the
        // common parameters and the password.
        String url = baseApi.buildUrl("userve/user/checkpwd");
        Map<String, String> params = baseApi.getCommonParamsMap();
        params.put("password", password);
        NetHelper.getInstance().doPost().url(url).params(params).buildEvent().enqueue(new PassCallback<CommonDetailBean>() {
            @Override
            public void handleSuccess( BaseModel<CommonDetailBean> model) {
                callback.requestRegisterCheckPwdSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestSettingVerifySms(String code, SettingVerifySmsCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        String url = baseApi.buildUrl("userve/common/verifycode");
        Map<String, String> params = baseApi.getCommonParamsMap();
        // Only the code is added. Which phone it belongs to is left to the token sent in the
        // Authorization header, unlike requestVerifyCode, which names the mobile number.
        params.put("code", code);
        NetHelper.getInstance().doPost().url(url).params(params).addHeader("Authorization", "Bearer " + PassSpUtils.getInstance().getToken()).buildEvent().enqueue(new PassCallback<ShortTimeTokenBean>() {
            @Override
            public void handleSuccess( BaseModel<ShortTimeTokenBean> model) {
                callback.requestSettingVerifySmsSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestSettingUpdateTel(String mobile, String code, String country_code, SettingUpdateTelCallback callback) {
        final IBaseApi baseApi = (IBaseApi) ServiceTransfer.$().getImplClass("passport_baseApi");
        String url = baseApi.buildUrl("userve/user/updatetel");
        Map<String, String> params = baseApi.getCommonParamsMap();
        // The new mobile, its code and country_code are sent together with the stored "k" and the
        // Bearer token. The SettingUpdateTelBean reply goes to the caller unchanged.
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("k", SPUtils.getInstance("user_info").getString("k"));
        params.put("country_code",country_code);
        NetHelper.getInstance().doPost().url(url).params(params).addHeader("Authorization", "Bearer " + PassSpUtils.getInstance().getToken()).buildEvent().enqueue(new PassCallback<SettingUpdateTelBean>() {
            @Override
            public void handleSuccess( BaseModel<SettingUpdateTelBean> model) {
                callback.requestSettingUpdateTelSuccess(model.getData());
            }

            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }
        });
    }
}
