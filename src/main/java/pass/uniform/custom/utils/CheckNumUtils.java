/*
 * Input checks for the login forms. The first four return false on null or empty input; the mail
 * and name checks also show a toast when they fail.
 */
package pass.uniform.custom.utils;

import android.text.TextUtils;

import component.toolkit.utils.ToastUtils;

/**
 * 输入校验工具
 *
 */
public class CheckNumUtils {

    /**
     * 手机号校验，去掉首尾空格后长度不小于 minLength
     */
    public static boolean checkPhoneNumForChange(String phoneNum, int minLength) {
        if(TextUtils.isEmpty(phoneNum)){
            return false;
        }
        // Trimmed before measuring, so "  123 " with minLength 3 passes, while whitespace-only
        // input fails.
        int length =  phoneNum.trim().length();
        return length >= minLength;
    }


    /**
     * 验证码校验
     *
     * @param code
     * @return
     */
    public static boolean checkVerifyCodeForChange(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Any non-empty code passes; only emptiness is checked.
        return code.length() >= 1;
    }

    public static boolean isPwdTrue(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        // No trimming is done, so six spaces count as six characters.
        return pwd.length() >= 6;
    }

    public static boolean isPwdInputTrue(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        return pwd.length() > 0;
    }

    public static boolean isMailTrueToast(String mail) {
        if (TextUtils.isEmpty(mail)) {
            ToastUtils.t("邮箱格式错误");
            return false;
        }
        // Only requires an "@" that is not the first character: "a@" passes, "@a" fails.
        if (!mail.contains("@") || mail.startsWith("@")) {
            ToastUtils.t("邮箱格式错误");
            return false;
        }
        return true;
    }

    public static boolean userNameIsEnglishOrChinese(String userName) {
        if (!"".equals(userName)) {
            // Only length is checked, so any string of two or more characters passes.
            if (userName.length() < 2) {
                ToastUtils.t("请输入2-4个中文或3-20个字母");
                return false;
            } else {
                return true;
            }
        } else {
            ToastUtils.t("请输入2-4个中文或3-20个字母");
            return false;
        }
    }
}
