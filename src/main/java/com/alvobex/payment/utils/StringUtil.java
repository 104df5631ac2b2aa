/*
 * Two one-line string helpers built on StringBuilder and TextUtils.
 */
package com.alvobex.payment.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtil {

    /**
     * 字符串倒序，"abc" 得到 "cba"
     */
    public static String revertStr(String str) {
        // A null str throws from the StringBuilder constructor.
        return new StringBuilder(str).reverse().toString();
    }

    /**
     * 以分隔符拼接，[a, b] 与 "_" 得到 "a_b"
     */
    public static String joinStr(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }
}
