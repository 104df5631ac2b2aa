/*
 * Response model shared by several account calls, bundling status, token, short-time k, current
 * student and parent account.
 */
package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

/**
 * Answer of login, bind, student login and user info: login_status 200 (logged in), 1, 2 or 4 (see
 * ControlConstans.loginSuccess), the session token and k and the account.
 */
public class UserDetailBean extends BaseModel<UserDetailBean> {
    public int login_status;
    public String token;
    public String k;
    public StudentsBean student_info;
    /**
     * Can be null: BindAccountActivity checks it before reading getTel.
     */
    public UserInfoBean user_info;

    public int getLogin_status() {
        return login_status;
    }

    public String getToken() {
        return token;
    }

    public String getK() {
        return k;
    }

    public StudentsBean getStudent_info() {
        return student_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }
}
