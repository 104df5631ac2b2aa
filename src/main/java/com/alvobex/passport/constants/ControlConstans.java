/*
 * Helpers shared by the passport login screens: they copy the signed-in user's fields into the
 * "user_info" SPUtils store, blank them again on logout, and route the user after a password or
 * code check according to the server's login status. They also read the stored list of frequent
 * numbers and style buttons and password fields. loginSuccess is the usual entry point: it calls
 * saveUserDetail and saveUserInfoJson and stores the token only for status 200. For any other
 * status it only opens the next screen. loginOut writes empty strings, or 0 for uid, over the
 * identity keys, the token and the JSON snapshot.
 */
package com.alvobex.passport.constants;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alvobex.passport.data.model.StudentsBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.data.model.UserInfoBean;
import com.alvobex.passport.presentation.view.activity.StudentInformationActivity;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import pass.uniform.custom.activitystack.ScreenManager;
import pass.uniform.custom.utils.PassSpUtils;
import pass.uniform.custom.widget.button.CommonButton;
import pass.uniform.custom.constants.PassportEventConstants;

/**
 * Holds only static methods and no fields, so all state lives in the "user_info" store.
 */
public class ControlConstans {

    /**
     * 记录用户信息，登录成功后解析
     */
    public static void saveUserDetail(UserDetailBean userDetailBean) {
        // A null bean writes nothing. Student info and user info are checked separately, so a
        // response that carries only user_info still stores uid, tel and the name fields.
        if (userDetailBean != null) {
            StudentsBean studentInfo = userDetailBean.getStudent_info();
            if (studentInfo != null) {
                // The student's id goes under "id", which loginOut later blanks.
                SPUtils.getInstance("user_info").putStringRes("id", studentInfo.getId());
            }
            UserInfoBean userInfo = userDetailBean.getUser_info();
            if (userInfo != null) {
                // uid is stored as a long; loginOut writes 0L back under this key.
                SPUtils.getInstance("user_info").putLong("uid", userInfo.getUid());
                SPUtils.getInstance("user_info").putStringRes("tel", userInfo.getTel());
                SPUtils.getInstance("user_info").putStringRes("parent_rel_name", userInfo.getRelName());
                SPUtils.getInstance("user_info").putStringRes("parent_pic", userInfo.getPic());
                SPUtils.getInstance("user_info").putStringRes("parent_name", userInfo.getName());
                SPUtils.getInstance("user_info").putStringRes("user_account", userInfo.getUserAccount());
            }
        }
    }

    /**
     * 记录用户json信息，登录成功后解析
     */
    public static void saveUserInfoJson(UserDetailBean userDetailBean) {
        if (userDetailBean != null) {

            UserInfoBean userInfo = userDetailBean.getUser_info();
            // Stores the whole user object as one JSON string, apart from the per-field keys
            // written by saveUserDetail.
            String user_info_json = JSON.toJSONString(userInfo);
            SPUtils.getInstance("user_info").putStringRes("user_info_json", user_info_json);
        }
    }

    /**
     * 退出登录，清除用户数据
     */
    public static void loginOut() {
        // Keys are overwritten with "" or 0L rather than removed, so later reads return those
        // blank values instead of their defaults.
        SPUtils.getInstance("user_info").putStringRes("id", "");
        SPUtils.getInstance("user_info").putLong("uid", 0L);
        SPUtils.getInstance("user_info").putStringRes("tel", "");
        SPUtils.getInstance("user_info").putStringRes("parent_rel_name", "");
        SPUtils.getInstance("user_info").putStringRes("parent_pic", "");
        SPUtils.getInstance("user_info").putStringRes("parent_name", "");
        SPUtils.getInstance("user_info").putStringRes("token", "");
        SPUtils.getInstance("user_info").putStringRes("user_account", "");
        SPUtils.getInstance("user_info").putStringRes("user_info_json", "");
    }

    /**
     * 校验通过(密码/验证码)
     * login_status
     * 200:登录成功，进入首页
     * 1:引导设置密码、登记页
     * 2:孩子首页- 登记
     * 4:纯邮箱账号，引导绑定手机号
     * 其他:引导设置密码
     */
    public static void loginSuccess(Activity activity, UserDetailBean userDetailBean, String loginNum) {
        if (userDetailBean != null) {
            // "k" is stored whenever it is non-empty, before the status is checked, so it is kept
            // on redirect branches too. loginOut does not touch this key.
            if (userDetailBean.getK() != null && !"".equals(userDetailBean.getK())) {
                SPUtils.getInstance("user_info").putStringRes("k", userDetailBean.getK());
            }
            // The status picks the next screen; for example, status 3 matches no case and falls to
            // the last branch, which opens the same route as status 1 but without the "user_data"
            // extra.
            if (userDetailBean.getLogin_status() == 200) {
                //登录成功，进入首页
                saveUserDetail(userDetailBean);
                saveUserInfoJson(userDetailBean);
                ToastUtils.t("登录成功");
                // The token is written after the user fields and before the login event is
                // published and all activities are finished.
                SPUtils.getInstance("user_info").putStringRes("token", userDetailBean.getToken());

                //发送登录成功事件
                EventDispatcher.getInstance().publish(new Event(PassportEventConstants.EVENT_LOGIN_SUCCESS, ""));
                //结束所有页面
                ScreenManager.getInstance().finishAllActivity();

            } else if (userDetailBean.getLogin_status() == 1) {
                // The student info is passed as an object extra without a null check, so the
                // target screen may receive null.
                StudentsBean studentsBean = userDetailBean.getStudent_info();
                //引导设置密码、登记页
                ARouter.getInstance().build("/login/send/email")
                        .withInt("type_set_pwd", 0)
                        .withString("user_num", loginNum)
                        .withObject("user_data", studentsBean)
                        .navigation(activity);
            } else if (userDetailBean.getLogin_status() == 2) {
                // Opens the student information screen with loginNum, an empty third argument and
                // mode 2.
                StudentsBean studentsBean = userDetailBean.getStudent_info();
                //孩子首页- 登记
                StudentInformationActivity.startActivity(activity, loginNum, "", 2, studentsBean);
            } else if (userDetailBean.getLogin_status() == 4) {
                //纯邮箱账号，引导绑定手机号
                ARouter.getInstance().build("/register/for/bind/account")
                        .withString("user_num", loginNum)
                        .navigation(activity);
            } else {
                //引导设置密码
                ARouter.getInstance().build("/login/send/email")
                        .withInt("type_set_pwd", 0)
                        .withString("user_num", loginNum)
                        .navigation(activity);
            }
        }

    }


    /**
     * 从本地存储中读取常用号码
     *
     * @return 常用号码列表
     */
    public static List<String> getPhoneNum() {
        // "phone_num" holds a JSON object whose "phone" key is an array of strings. An empty value
        // returns null, not an empty list, so callers must check for null.
        String s = SPUtils.getInstance("user_info").getString("phone_num", "");
        if (TextUtils.equals("", s)) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(s);
        // The cast and the later toJSONString call assume the "phone" entry exists and is an
        // array.
        JSONArray phoneArray = (JSONArray) jsonObject.get("phone");
        // Turns the array back into text and reparses it to get a typed List<String>.
        return JSONArray.parseArray(phoneArray.toJSONString(), String.class);
    }

    /**
     * 设置通用按钮主题
     *
     * @param tvLoginCommon 按钮
     * @param isEnabled     是否可点击
     */
    public static void setButtonTheme(CommonButton tvLoginCommon, boolean isEnabled) {
        // The enabled colours come from the theme stored in PassSpUtils.
        int bgColor = PassSpUtils.getInstance().getThemeColor();
        int textColor = PassSpUtils.getInstance().getPressColor();
        // When disabled, the background and the text both get the same opaque grey 0xFFCCCCCC;
        // when enabled, they get the theme and press colours.
        tvLoginCommon.setBgColor(isEnabled ? bgColor : 0xFFCCCCCC, isEnabled ? textColor : 0xFFCCCCCC);
    }


    /**
     * 切换输入框的密码明文/密文显示
     */
    public static void setSoftKeyboard(AppCompatImageView ivLoginEye, AppCompatEditText loginEdit) {
        // The eye icon's selected state tracks visibility: selected means the password is shown as
        // plain text, unselected means it is masked.
        if (ivLoginEye.isSelected()) {
            //取消选中状态
            ivLoginEye.setSelected(false);
            //点击后文本变为密文
            loginEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // HideReturnsTransformationMethod displays the typed characters as they are.
            ivLoginEye.setSelected(true);
            //点击后文本变为明文
            loginEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        //将光标移动到结尾
        loginEdit.setSelection(loginEdit.getText().length());
    }


}
