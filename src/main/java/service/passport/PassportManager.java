package service.passport;

import com.alvobex.passport.IPassportListener;
import com.alvobex.passport.PassportInstance;
import com.alvobex.passport.PassportSdk;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.toolkit.utils.App;

import java.util.List;

/**
 * Thin facade over the PassportInstance singleton. Besides the lazily created instance it keeps no
 * state, so every getter reflects the client at the moment of the call.
 */
public class PassportManager {

    private static PassportManager instance;

    public static PassportManager getInstance() {
        if (instance == null) {
            synchronized (PassportManager.class) {
                if (instance == null) {
                    instance = new PassportManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置xpage验证次数
     */
    public void setXPageIdentifyTimes(int times) {
        PassportInstance.getInstance().setXPageIdentifyTimes(times);
    }

    public void gotoPassportLog() {
        PassportInstance.getInstance().gotoPassportLog();
    }

    public boolean isLogin() {
        return PassportInstance.getInstance().isLogin();
    }

    public String getUserName() {
        return PassportInstance.getInstance().getUserName();
    }

    public String getParentIcon() {
        return PassportInstance.getInstance().getParentIcon();
    }

    public String getUserIdText() {
        // String concatenation turns whatever getUid returns into text.
        return PassportInstance.getInstance().getUserUid() + "";
    }

    public String getPhoneNumber() {
        return PassportInstance.getInstance().getStuTel();
    }

    public String getToken() {
        return PassportInstance.getInstance().getToken();
    }

    public String getAuthorizationHeader() {
        // The prefix is added even without a session, and a null token yields "Bearer null".
        return "Bearer " + PassportInstance.getInstance().getToken();
    }

    public String getUserAccount() {
        return PassportInstance.getInstance().getUserAccount();
    }

    public String getUserInfoJson() {
        return PassportInstance.getInstance().getUserInfo();
    }

    public void setAgreementText(String agreementText) {
        PassportInstance.getInstance().setAgreementText(agreementText);
    }

    public void setAgreementUrl(String agreementUrl) {
        PassportInstance.getInstance().setAgreementUrl(agreementUrl);
    }

    public void setThemeColor(int themeColor, int pressColor) {
        PassportInstance.getInstance().setThemeColor(themeColor, pressColor);
    }

    public void setIsShowNotLogin(boolean isShowNotLogin) {
        PassportInstance.getInstance().setIsShowNotLogin(isShowNotLogin);
    }

    public void setPhoneNum(List<String> phoneNum) {
        PassportInstance.getInstance().setPhoneNum(phoneNum);
    }

    public void logOut() {
        PassportInstance.getInstance().loginOut();
        // Sent straight after the client call, whether or not a log-out listener is registered.
        // The listeners send this same code with a null argument instead of 0.
        EventMessage msg = new EventMessage(EventCommonConstants.EVENT_LOGOUT, 0);
        EventDispatcher.getInstance().dispatch(msg);
    }

    public void clearAccount() {
        PassportInstance.getInstance().clearLocalData();
    }

    public void addLoginListener(boolean needNotification, int adLoginAfterAction) {
        // Every call registers a new listener object. needNotification and adLoginAfterAction keep
        // the values they had at registration.
        PassportInstance.getInstance().gotoLoginPage(new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                // Tracking is recorded only for login type "1". The notification below does not
                // depend on it.
                if ("1".equals(PassportInstance.getInstance().getProductLine())) {
                    MtjTracker.onEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }
                if (needNotification) {
                    EventMessage msg = new EventMessage(EventCommonConstants.EVENT_PASS_LOGIN, adLoginAfterAction);
                    EventDispatcher.getInstance().dispatch(msg);
                }
            }
        });
    }

    /**
     * 修改手机号通知
     *
     * @param needNotification 是否需要通知
     * @param loginCheckPoint  通知携带的检查点
     */
    public void addRevisePhoneListener(boolean needNotification, int loginCheckPoint) {
        // Nothing is dispatched unless needNotification was true at registration. loginCheckPoint
        // travels as the event argument.
        PassportInstance.getInstance().gotoRevisePhoneNumPage(new IPassportListener.RevisePhoneNumListener() {
            @Override
            public void onRevisePhoneNum() {
                if (needNotification) {
                    EventDispatcher.getInstance().dispatch(new EventMessage(EventCommonConstants.EVENT_REVISE_PHONE_NUM, loginCheckPoint));
                }
            }
        });
    }

    public void addLogOutAndLoginListener(boolean needNotification, int adLoginAfterAction) {

        // Registers a log-out and a login callback in one call. Unlike addLoginListener, the login
        // side here always dispatches; there is no needNotification switch.
        PassportInstance.getInstance().gotoSetPwdPage(new IPassportListener.LogOutListener() {
                      @Override
                      public void onLogOut() {
                          //退出
                          if ("1".equals(PassportInstance.getInstance().getProductLine())) {
                              MtjTracker.onEvent(App.getInstance().app, "E1006-退出登录成功", "退出登录成功");
                          }
                          EventDispatcher.getInstance().dispatch(new EventMessage(EventCommonConstants.EVENT_LOGOUT, null));
                      }
                  },
                new IPassportListener.LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        //登录
                        if ("1".equals(PassportInstance.getInstance().getProductLine())) {
                            MtjTracker.onEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                        }
                        EventMessage msg = new EventMessage(EventCommonConstants.EVENT_PASS_LOGIN, adLoginAfterAction);
                        EventDispatcher.getInstance().dispatch(msg);
                    }
                });
    }

    /**
     * 退出登录通知
     */
    public void addLogOutListener() {
        // Same handling as the log-out half of addLogOutAndLoginListener: tracking only for login
        // type "1", then the event with a null argument.
        PassportInstance.getInstance().loginOut(new IPassportListener.LogOutListener() {
            @Override
            public void onLogOut() {
                //退出
                if ("1".equals(PassportInstance.getInstance().getProductLine())) {
                    MtjTracker.onEvent(App.getInstance().app, "E1006-退出登录成功", "退出登录成功");
                }
                EventDispatcher.getInstance().dispatch(new EventMessage(EventCommonConstants.EVENT_LOGOUT,null));
            }
        });
    }
    /**
     * 登录失效通知
     */
    public void addLoginLoseListener() {
        PassportInstance.getInstance().registerSSO(new IPassportListener.LoginLoseListener() {
            @Override
            public void onLoginLose() {
                EventDispatcher.getInstance().dispatch(new EventMessage(EventCommonConstants.EVENT_LOSE, null));
            }
        });
    }

    /**
     * 刷新用户信息
     *
     * @param needNotification 是否需要通知
     * @param checkPoint       刷新后检查点
     */
    public void addRefreshUserInfoListener(boolean needNotification, int checkPoint) {
        // This starts a refresh right away rather than only registering. When not logged in, no
        // request is made and the callback never runs.
        if (isLogin()) {
            PassportInstance.getInstance().refreshUserInfo(new IPassportListener.RefreshUserInfoListener() {
                @Override
                public void onRefreshUserInfo() {
                    if (needNotification) {
                        EventDispatcher.getInstance().dispatch(new EventMessage(EventCommonConstants.EVENT_REFRESH_USER_INFO,
                                checkPoint));
                    }
                }
            });
        }
    }

    public void initPassport() {
        PassportSdk.destory();
    }
}
