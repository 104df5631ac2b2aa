/*
 * One single-method callback per passport event: login success, logout, phone number change, user
 * info refresh and loss of login.
 */
package com.alvobex.passport;

/**
 * Callbacks of the passport pages, called by PassportInstance when the matching event arrives.
 */
public interface IPassportListener {

    interface LoginListener {
        void onLoginSuccess();
    }

    interface LogOutListener {
        void onLogOut();
    }

    interface RevisePhoneNumListener {
        void onRevisePhoneNum();
    }

    interface RefreshUserInfoListener {
        void onRefreshUserInfo();
    }

    interface LoginLoseListener {
        void onLoginLose();
    }
}
