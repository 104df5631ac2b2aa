/*
 * String helpers for file extensions, hand-rolled percent-escape decoding, and UTF-8 URL encoding
 * and decoding. The URL pair never returns null: null, empty or failing input becomes an empty
 * string, with failures logged. decodeHtmlReference relies on the private isHexDigit check to
 * decide which escapes to replace.
 */
package com.alvobex.payment.utils;

import android.text.TextUtils;

import component.toolkit.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class MiscUtil {

    /**
     * 获取文件的扩展名
     */
    public static String getExtension(String str_file) {
        String str_extension = "";

        // Null or empty names give an empty extension.
        if (TextUtils.isEmpty(str_file)) {
            return str_extension;
        } else {
            // The last dot wins, so "a.tar.GZ" gives "gz"; a name ending in a dot, or with no dot
            // at all, gives "".
            int i_point = str_file.lastIndexOf('.');

            if (i_point != -1) {
                str_extension = str_file.substring(i_point + 1).toLowerCase().intern();
            } else {
                str_extension = "";
            }
        }

        return str_extension;
    }

    public static String decodeHtmlReference(String sToChange) {
        int index = 0;
        // The bound keeps two characters after each '%'. Example: "%41b" becomes "Ab", and the
        // search resumes right after the decoded character, so "%2541" gives "%41", not "A". "%zz"
        // or a '%' in the last two positions is left as is. A null argument throws.
        while ((index = sToChange.indexOf('%', index)) != -1
                && index < sToChange.length() - 2) {
            ++index;
            if (isHexDigit(sToChange.charAt(index))
                    && isHexDigit(sToChange.charAt(index + 1))) {

                char ch = 0;
                try {
                    ch = (char) Integer.decode(
                            "0x" + (sToChange.substring(index, index + 2)))
                            .intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sToChange = sToChange.substring(0, index - 1) + ch
                        + sToChange.substring(index + 2);

            }
        }
        return sToChange;
    }

    /**
     * Returns "" for null or empty input and also when encoding throws, so callers cannot tell an
     * empty input from a failure.
     */
    public static String urlEncode(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return URLEncoder.encode(str, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("urlencode", e.getMessage());
        }catch(Exception e){
            LogUtils.e("urlencode", e.getMessage());
        }
        return "";
    }

    public static String urlDecode(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                return URLDecoder.decode(path, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("urlDecode", e.getMessage());
        }catch(Exception e){
            LogUtils.e("urlDecode", e.getMessage());
        }
        return "";
    }


    private static boolean isHexDigit(char ch) {
        return (ch >= '0' && ch <= '9')
                || (ch >= 'a' && ch <= 'f')
                || (ch >= 'A' && ch <= 'F');
    }
}
