/*
 * Holds label strings for the login-success and logout-success events.
 */
package service.passport;

public interface PassMtjConstants {
    //产品语义化
    interface Zgxt_Pass_Port {
        //登录成功
        String PASS_LOGIN_SUCCESS = "E0107-登录成功";
        //退出登录成功
        String PASS_LOGIN_OUT = "E1006-退出登录成功";
    }
}
