/*
 * Adapts PassportManager to IPassport, reading the manager's current state on every call.
 */
package com.zallalix.app.base.serviceimpl;

import business.interfaces.BusinessTransfer;

import service.interfaces.IPassport;
import service.passport.PassportManager;

public class PassportImpl implements IPassport{
    private static final String TAG = "PassportImpl";

    @Override
    public boolean isLogin() {
        return  PassportManager.getInstance().isLogin();
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getUid() {
        return null;
    }

    @Override
    public String getUserName() {
        return PassportManager.getInstance().getUserName();
    }

    @Override
    public String getUserIcon() {
        // The icon returned is the manager's parent icon.
        return PassportManager.getInstance().getParentIcon();
    }

    @Override
    public String getUserUid() {
        return PassportManager.getInstance().getUserIdText();
    }

    @Override
    public String getToken() {
        // The token is the manager's authorization header string.
        return  PassportManager.getInstance().getAuthorizationHeader();
    }

    @Override
    public void loginLose() {
        // Logs out first, then clears the VIP details held by the user center.
        PassportManager.getInstance().logOut();
        BusinessTransfer.$().getUserCenter().clearVipDetail();
    }

    @Override
    public String getUserJsonToString() {
        return PassportManager.getInstance().getUserInfoJson();
    }

    @Override
    public void gotoLoginPage(boolean needBroadcast,int loginEvent) {
           // This only registers a login listener, the same call LoginInterceptor makes with
           // GO_CONTINUE_ROUTE, and passes loginEvent through unchanged.
           PassportManager.getInstance().addLoginListener(needBroadcast,loginEvent);
    }
}
