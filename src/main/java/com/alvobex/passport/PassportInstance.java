/*
 * Singleton entry point to the passport module. It reads login state and the user profile from the
 * "user_info" preferences and the token store, and writes theme, environment and other settings
 * into named preferences. It also opens login-related pages through ARouter paths. Flows that
 * report back (login, phone change, set password, logout, refresh, token loss) store the caller's
 * listener in one field and subscribe this object to the matching EventDispatcher event; onEvent
 * then calls that listener and unsubscribes. Each flow keeps a single listener field, so a second
 * call made before the event arrives replaces the first listener.
 */
package com.alvobex.passport;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.component.SuperLog;
import com.alvobex.passport.constants.ControlConstans;
import com.alvobex.passport.data.model.PhoneNum;
import com.alvobex.passport.presentation.logout.LogoutOrRefreshUserInfo;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventHandler;
import component.toolkit.utils.SPUtils;

import java.util.List;

import pass.uniform.custom.activitystack.ScreenManager;
import pass.uniform.custom.constants.AppOptions;
import pass.uniform.custom.utils.PassSpUtils;
import pass.uniform.custom.constants.PassportEventConstants;

public class PassportInstance implements EventHandler {
    private static volatile PassportInstance sInstance;

    /**
     * Created on first use by either loginOut overload or by refreshUserInfo, then reused by all
     * three; presenterDestroy releases its resources but keeps this reference.
     */
    private LogoutOrRefreshUserInfo logoutOrRefreshUserInfo;
    /**
     * Listener fields hold only the latest caller's listener and are never set back to null here,
     * so a listener stays set after its event fires and is called again if that event is
     * subscribed and arrives later.
     */
    private IPassportListener.LoginListener loginListener;
    private IPassportListener.RevisePhoneNumListener phoneNumListener;
    private IPassportListener.LogOutListener logOutListener;
    private IPassportListener.RefreshUserInfoListener refreshUserInfoListener;
    private IPassportListener.LoginLoseListener loginLoseListener;
    /**
     * These display options are plain fields of the singleton, not preferences, so each new
     * process starts from these defaults until the setters run.
     */
    private boolean isShowNotLogin = true;
    private boolean isShowLoginBack = false;
    private String agreementText = "示例平台用户协议";
    private String agreementUrl = "http://h5.test.example/agreementContent";
    private int agreementNetUrl = R.drawable.ic_custom_net_error;

    /**
     * Throws InitException until PassportSdk.init has succeeded. The instance is then created lazily
     * with double-checked locking on the volatile field.
     */
    public static PassportInstance getInstance() {
        if (!PassportSdk.hasInit) {
            throw new InitException("Passport::Init::Invoke init(context) first!");
        }
        if (sInstance == null) {
            synchronized (PassportInstance.class) {
                if (sInstance == null) {
                    sInstance = new PassportInstance();
                }
            }
        }
        return sInstance;

    }

    /**
     * EVENT_REFRESH_USER_INFO is not in this list. It is only removed in onEvent, once delivered.
     */
    public void unsubscribeLoginEvent() {
        EventDispatcher.getInstance().unsubscribe(PassportEventConstants.EVENT_LOGIN_SUCCESS, this);
        EventDispatcher.getInstance().unsubscribe(PassportEventConstants.EVENT_LOGOUT_SUCCESS, this);
        EventDispatcher.getInstance().unsubscribe(PassportEventConstants.EVENT_REVISE_PHONE_NUM, this);
        EventDispatcher.getInstance().unsubscribe(PassportEventConstants.EVENT_TOKEN_LOSE, this);
    }

    /**
     * 获取是否登录状态
     */
    public boolean isLogin() {
        // Only an exact empty token counts as logged out; the profile getters below read the
        // "user_info" preferences and do not check this state.
        return !"".equals(PassSpUtils.getInstance().getToken());
    }

    /**
     * 获取姓名
     */
    public String getUserName() {
       return SPUtils.getInstance("user_info").getString("parent_name");
    }

    /**
     * 获取头像
     */
    public String getParentIcon() {
        return SPUtils.getInstance("user_info").getString("parent_pic");
    }

    /**
     * 获取uid
     */
    public long getUserUid() {
        // Returns 0 when no uid has been stored.
        return SPUtils.getInstance("user_info").getLong("uid", 0L);
    }

    /**
     * 获取关系
     */
    public String getRelName() {
        return SPUtils.getInstance("user_info").getString("parent_rel_name");
    }

    /**
     * 获取token
     */
    public String getToken() {
        return PassSpUtils.getInstance().getToken();
    }

    /**
     * 获取手机号码
     */
    public String getStuTel() {
        return SPUtils.getInstance("user_info").getString("tel");
    }

    /**
     * 获取user_account
     */
    public String getUserAccount() {
        return SPUtils.getInstance("user_info").getString("user_account");
    }

    /**
     * 获取user_info
     */
    public String getUserInfo() {
        return SPUtils.getInstance("user_info").getString("user_info_json");
    }

    /**
     * 设置电话号码集合
     */
    public void setPhoneNum(List<String> phoneNum) {
        // A null list is ignored and leaves any earlier value; otherwise the list is wrapped in
        // PhoneNum and stored as fastjson text under phone_num, replacing the previous set.
        if (phoneNum != null) {
            PhoneNum numBean = new PhoneNum();
            numBean.setPhone(phoneNum);
            String num = JSON.toJSONString(numBean);
            SPUtils.getInstance("user_info").putStringRes("phone_num", num);
        }
    }

    /**
     * 设置主题色
     */
    public void setThemeColor(int themeColor, int pressColor) {
        // Both colors go into the separate "theme" preferences, as do the eye-care settings below,
        // so they persist across launches.
        SPUtils.getInstance("theme").putInt("theme_color", themeColor);
        SPUtils.getInstance("theme").putInt("press_color", pressColor);
    }

    /**
     * 是否设置状态栏颜色
     */
    public void isOpenStatusBarColor(boolean isStatusBarColor) {
        SPUtils.getInstance("theme").putBoolean("is_open_status_bar_color", isStatusBarColor);
    }

    /**
     * 设置护眼开关
     */
    public void setISKeepEye(boolean is_keep_eye) {
        SPUtils.getInstance("theme").putBoolean("is_keep_eye", is_keep_eye);
    }

    /**
     * 设置蓝光遮罩层透明度数据
     */
    public void setKeepEyeData(int keep_eye) {
        SPUtils.getInstance("theme").putInt("keep_eye_data", keep_eye);
    }


    /**
     * 护眼模式状态栏颜色
     */
    public void setStatusBarColorAfterKeepEye(int status_bar_color_after_keep_eye) {
        SPUtils.getInstance("theme").putInt("status_bar_color_after_keep_eye", status_bar_color_after_keep_eye);
    }

    /**
     * 跳转登录页
     */
    public void gotoLoginPage(IPassportListener.LoginListener listener) {
        this.loginListener = listener;
        // The subscription is made before navigating, so a login-success event raised while the
        // page is open reaches onEvent, which calls loginListener and then drops this
        // subscription.
        EventDispatcher.getInstance().subscribe(PassportEventConstants.EVENT_LOGIN_SUCCESS, this);
        ARouter.getInstance()
                .build("/login/pages")
                .navigation();
    }

    /**
     * 跳转修改手机号码
     */
    public void gotoRevisePhoneNumPage(IPassportListener.RevisePhoneNumListener phoneNumListener) {
        this.phoneNumListener = phoneNumListener;
        EventDispatcher.getInstance().subscribe(PassportEventConstants.EVENT_REVISE_PHONE_NUM, this);
        // The page opens with type_revise_or_ver_num set to 1, and its result comes back as
        // EVENT_REVISE_PHONE_NUM.
        ARouter.getInstance()
                .build("/login/revise/phone/num")
                .withInt("type_revise_or_ver_num", 1)
                .navigation();
    }

    /**
     * 跳转设置密码页
     */
    public void gotoSetPwdPage(IPassportListener.LogOutListener logOutListener,
                               IPassportListener.LoginListener loginListener) {
        this.logOutListener = logOutListener;
        this.loginListener = loginListener;
        // Subscribing to both events means whichever one the page triggers reaches its listener;
        // the other subscription stays until its own event arrives.
        EventDispatcher.getInstance().subscribe(PassportEventConstants.EVENT_LOGOUT_SUCCESS, this);
        EventDispatcher.getInstance().subscribe(PassportEventConstants.EVENT_LOGIN_SUCCESS, this);
        ARouter.getInstance()
                .build("/login/set/new/pwd")
                .withInt("type_new_pwd_or_old_pwd", 2)
                .navigation();
    }

    /**
     * 退出登录
     */
    public void loginOut(IPassportListener.LogOutListener logOutListener) {
        this.logOutListener = logOutListener;
        if (logoutOrRefreshUserInfo == null) {
            logoutOrRefreshUserInfo = new LogoutOrRefreshUserInfo();
        }
        // The subscription is in place before doLoginOut runs, so the logout-success event it
        // leads to is not missed.
        EventDispatcher.getInstance().subscribe(PassportEventConstants.EVENT_LOGOUT_SUCCESS, this);
        logoutOrRefreshUserInfo.doLoginOut();
    }

    /**
     * Works like loginOut(listener) but leaves logOutListener unchanged, so a listener set by an
     * earlier call still receives the next logout event; with none set, the event is only logged.
     */
    public void loginOut() {
        if (logoutOrRefreshUserInfo == null) {
            logoutOrRefreshUserInfo = new LogoutOrRefreshUserInfo();
        }
        EventDispatcher.getInstance().subscribe(PassportEventConstants.EVENT_LOGOUT_SUCCESS, this);
        logoutOrRefreshUserInfo.doLoginOut();
    }

    /**
     * 清空缓存
     */
    public void clearLocalData() {
        ControlConstans.loginOut();
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo(IPassportListener.RefreshUserInfoListener refreshUserInfoListener) {
        this.refreshUserInfoListener = refreshUserInfoListener;
        if (logoutOrRefreshUserInfo == null) {
            logoutOrRefreshUserInfo = new LogoutOrRefreshUserInfo();
        }
        // EVENT_REFRESH_USER_INFO is subscribed only here and removed only in onEvent.
        EventDispatcher.getInstance().subscribe(PassportEventConstants.EVENT_REFRESH_USER_INFO, this);
        logoutOrRefreshUserInfo.refreshUserInfo();
    }

    /**
     * 打开日志页面
     */
    public void gotoPassportLog() {
        ARouter.getInstance().build("/pass/develop/change_environment").navigation();
    }

    /**
     * 是否显示未登录信息
     */
    public void setIsShowNotLogin(boolean isShowNotLogin) {
        this.isShowNotLogin = isShowNotLogin;
    }

    public boolean getIsShowNotLogin() {
        return isShowNotLogin;
    }

    /**
     * 设置xpage识别次数
     */
    public void setXPageIdentifyTimes(int times) {
        SPUtils.getInstance("gsp").putInt("xpage_times", times);
    }

    /**
     * 是否显示返回键
     */
    public void setIsShowLoginBack(boolean isShowLoginBack) {
        this.isShowLoginBack = isShowLoginBack;
    }

    public boolean getIsShowLoginBack() {
        return isShowLoginBack;
    }

    /**
     * 设置自定义协议名称
     */
    public void setAgreementText(String agreementText) {
        this.agreementText = agreementText;
    }

    public String getAgreementText() {
        return this.agreementText;
    }

    /**
     * 设置自定义无网络页面
     */
    public void setAgreementNetUrl(int agreementNetUrl) {
        this.agreementNetUrl = agreementNetUrl;
    }

    public int getAgreementNetUrl() {
        return this.agreementNetUrl;
    }

    /**
     * 设置自定义协议网站
     */
    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAgreementUrl() {
        return this.agreementUrl;
    }

    /**
     * 释放LogoutOrRefreshUserInfo对象
     */
    public void presenterDestroy(){
        // Only the helper's own resources are released; the field is kept, so a later loginOut or
        // refreshUserInfo reuses the same object.
        if(logoutOrRefreshUserInfo != null){
            logoutOrRefreshUserInfo.presenterDestroy();
        }
    }

    /**
     * 清空所有activity
     */
    public void clearActivity(){
        ScreenManager.getInstance().finishAllActivity();
    }

    /**
     * 设置线上环境
     */
    public void setOnlineUrl(){
        // Writes both host keys into the common config preferences; setOffLineUrl writes the same
        // two keys, so whichever ran last decides the environment.
        SPUtils.getInstance("zgxt_sp_common_config").putStringRes("city_host_address", "https://archives.example/");
        SPUtils.getInstance("zgxt_sp_common_config").putStringRes("server_host_address", AppOptions.EnvironmentConfig.TEXT_SERVER_URL_ONLINE_HOST);
    }

    /**
     * 设置线下环境
     */
    public void setOffLineUrl(){
        SPUtils.getInstance("zgxt_sp_common_config").putStringRes("city_host_address", "https://archivesdev.example/");
        SPUtils.getInstance("zgxt_sp_common_config").putStringRes("server_host_address", AppOptions.EnvironmentConfig.SERVER_URL_OFFLINE_HOST);
    }

    /**
     * 获取产品线
     * */
    public String getProductLine(){
        // Returns an empty string when no product line has been stored.
        return SPUtils.getInstance("zgxt_sp_common_config").getString("product_line", "");
    }

    /**
     * 注册单点登录
     */
    public void registerSSO(IPassportListener.LoginLoseListener loginLoseListener) {
        this.loginLoseListener = loginLoseListener;
        // Token-loss handling is one-shot: onEvent unsubscribes after the first EVENT_TOKEN_LOSE
        // reaches the listener, so registerSSO must run again to hear the next one.
        EventDispatcher.getInstance().subscribe(PassportEventConstants.EVENT_TOKEN_LOSE, this);
    }


    @Override
    public void onEvent(Event event) {
        // Each branch calls its listener and unsubscribes only when the listener is non-null; with
        // a null listener the event is ignored and the subscription stays for the next one.
        if (event.getType() == PassportEventConstants.EVENT_LOGIN_SUCCESS) {
            // The stored phone number is used only for this log line; an unset value logs as an
            // empty string.
            String phoneNum = SPUtils.getInstance("user_info").getString("tel", "");

            SuperLog.INSTANCE.logI("login_success", phoneNum);
            if (loginListener != null) {
                loginListener.onLoginSuccess();
                EventDispatcher.getInstance().unsubscribe(PassportEventConstants.EVENT_LOGIN_SUCCESS, this);
            }
        } else if (event.getType() == PassportEventConstants.EVENT_LOGOUT_SUCCESS) {

            // The payload is joined with an empty string, so a null payload logs as the text null.
            SuperLog.INSTANCE.logI("logout", event.getData() + "");
            if (logOutListener != null) {
                event.getData();
                logOutListener.onLogOut();
                EventDispatcher.getInstance().unsubscribe(PassportEventConstants.EVENT_LOGOUT_SUCCESS, this);
            }
        } else if (event.getType() == PassportEventConstants.EVENT_REVISE_PHONE_NUM) {
            if (phoneNumListener != null) {
                phoneNumListener.onRevisePhoneNum();
                EventDispatcher.getInstance().unsubscribe(PassportEventConstants.EVENT_REVISE_PHONE_NUM, this);
            }
        } else if (event.getType() == PassportEventConstants.EVENT_REFRESH_USER_INFO) {
            if (refreshUserInfoListener != null) {
                refreshUserInfoListener.onRefreshUserInfo();
                EventDispatcher.getInstance().unsubscribe(PassportEventConstants.EVENT_REFRESH_USER_INFO, this);
            }
        } else if (event.getType() == PassportEventConstants.EVENT_TOKEN_LOSE) {
            if (loginLoseListener != null) {
                loginLoseListener.onLoginLose();
                EventDispatcher.getInstance().unsubscribe(PassportEventConstants.EVENT_TOKEN_LOSE, this);
            }
        }
    }
}
