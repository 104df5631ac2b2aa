/*
 * Contract for reading the signed-in user's identity and token, reporting a lost login, and
 * opening the login page.
 */
package service.interfaces;

/**
 * 登录信息
 */
public interface IPassport {

    boolean isLogin();

    String getName();

    String getUid();

    String getUserName();

    String getUserIcon();

    String getUserUid();

    String getToken();

    void loginLose();

    String getUserJsonToString();

    void gotoLoginPage(boolean needBroadcast, int loginEvent);
}
