/*
 * String helpers for file extensions and URL escapes. urlEncode and urlDecode wrap the JDK codecs
 * with UTF-8, and return an empty string for empty input or on any exception. NetworkUtil builds
 * on urlEncode.
 */
package pass.uniform.custom.utils;

import android.text.TextUtils;

import component.toolkit.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import pass.uniform.custom.constants.AppOptions;

/**
 * 杂七杂八工具封装
 *
 */
public class MiscUtil {

    public static String getExtension(String fileName) {
        String myExtension = "";
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf('.');
            // Takes the text after the last dot, lower-cased: "a.tar.GZ" gives "gz", while a name
            // with no dot or a trailing dot gives an empty string.
            myExtension = index != -1 ? fileName.substring(index + 1).toLowerCase().intern() : "";
        }
        return myExtension;
    }


    /**
     * 判断是否是16进制数
     */
    private static boolean isHexDigit(char ch) {
        return (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F');
    }



    public static String decodeHtmlReference(String name) {
        // 将 %XX 形式的转义还原为对应字符
        int index = 0;
        // Walks each '%' in turn; name must not be null. For example, "a%41b" becomes "aAb".
        while ((index = name.indexOf('%', index)) != -1) {
            // Needs two characters after the '%', so a '%' among the last two characters is kept
            // as is.
            if (index < name.length() - 2) {
                char ch = (char) 0;
                if (isHexDigit(name.charAt(index + 1)) && isHexDigit(name.charAt(index + 2))) {
                    try {
                        ch = (char) Integer.decode("0x" + name.substring(index + 1, index + 3)).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Replaces the three characters with one, then index++ steps past it. A
                    // decoded '%' is therefore not decoded again: "%2541" yields "%41".
                    name = name.substring(0, index) + ch + name.substring(index + 3);
                }
            }
            index++;
        }
        return name;
    }

    /**
     * URL Encode
     *
     */
    public static String urlEncode(String url) {
        String encodeUrl = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                // Uses form encoding: "a b&c" becomes "a+b%26c".
                encodeUrl = URLEncoder.encode(url, AppOptions.CommonConfig.ENCODING_UTF8);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("urlencode", e.getMessage());
        } catch (Exception e) {
            LogUtils.e("urlencode", e.getMessage());
        }
        return encodeUrl;
    }

    /**
     * URL Decode
     *
     */
    public static String urlDecode(String url) {
        String deCodeUrl = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                // Plus signs decode to spaces.
                deCodeUrl = URLDecoder.decode(url, AppOptions.CommonConfig.ENCODING_UTF8);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("urlDecode", e.getMessage());
        } catch (Exception e) {
            LogUtils.e("urlDecode", e.getMessage());
        }
        return deCodeUrl;
    }

}
