/*
 * Returns text as is, or UTF-8 URL-encoded through MiscUtil when isUrlEncode is set; null stays
 * null.
 */
package com.alvobex.payment.utils;

public final class NetworkUtil {

    public static String getUrlEncodeString(String text, boolean isUrlEncode) {
        if (null != text) {
            return isUrlEncode ? MiscUtil.urlEncode(text) : text;
        } else {
            return text;
        }
    }
}
