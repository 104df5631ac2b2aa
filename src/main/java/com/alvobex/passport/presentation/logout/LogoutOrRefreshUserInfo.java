/*
 * Drives logout and user-info refresh without a screen, acting as its own UserInfoView. Each
 * presenter is built on first use and then reused. doLoginOut starts the server logout, then at
 * once clears local state and publishes EVENT_LOGOUT_SUCCESS. refreshUserInfo requests the user
 * index and, on a non-null result, stores it and publishes EVENT_REFRESH_USER_INFO.
 */
package com.alvobex.passport.presentation.logout;

import com.alvobex.passport.constants.ControlConstans;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.presentation.presenter.SettingLogoutPresenter;
import com.alvobex.passport.presentation.presenter.UserInfoPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.UserInfoView;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;
import pass.uniform.custom.constants.PassportEventConstants;

public class LogoutOrRefreshUserInfo implements UserInfoView{
    private UserInfoPresenter infoPresenter;
    private SettingLogoutPresenter logoutPresenter;

    /**
     * 退出登录
     * 1.调接口接销毁session
     * 2.清除本地Token和用户信息
     * 3.发信息到宿主
     * */
    public void doLoginOut() {
        if (logoutPresenter==null) {
            logoutPresenter = new SettingLogoutPresenter(Injection.provideUseCaseHandler(),Injection.provideSettingLogoutCase());
        }
        // The logout request is only started here. The local clear, the toast and the event below
        // run right away and do not wait for its result.
        logoutPresenter.requestSettingLogout();
        // Read before ControlConstans.loginOut() so the number is captured before the local user
        // info is cleared. An unset value falls back to the empty default.
        String phoneNum = SPUtils.getInstance("user_info").getString("tel", "");

        ControlConstans.loginOut();
        ToastUtils.t("退出登录成功");
        //发送退出登录事件，附带手机号
        EventDispatcher.getInstance().publish(new Event(PassportEventConstants.EVENT_LOGOUT_SUCCESS,phoneNum));
    }
    public void refreshUserInfo() {
        if (infoPresenter == null) {
            infoPresenter = new UserInfoPresenter(this, Injection.provideUseCaseHandler(),Injection.provideUserIndexCase());
        }
        infoPresenter.requestUserIndex();
    }

    public void presenterDestroy() {
        if (infoPresenter!=null) {
            infoPresenter.onDestroy();
        }
    }

    @Override
    public void requestUserIndexSuccess(UserDetailBean bean) {
        // A null bean is ignored, so nothing is saved and no refresh event is sent.
        if (bean!=null) {
            ControlConstans.saveUserDetail(bean);
            ControlConstans.saveUserInfoJson(bean);
            //发送用户信息更新事件
            EventDispatcher.getInstance().publish(new Event(PassportEventConstants.EVENT_REFRESH_USER_INFO,bean));
        }
    }

    /**
     * Left empty: a failed refresh raises no toast and no event.
     */
    @Override
    public void requestError(final String err) {
    }
}
