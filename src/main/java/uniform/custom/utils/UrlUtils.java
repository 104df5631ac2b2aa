/*
 * URL-encodes a parameter as UTF-8.
 */
package uniform.custom.utils;

import android.text.TextUtils;

import component.toolkit.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

    public static String urlEncode(String urlParam) {
        try {
            // Null or empty input skips encoding and returns "". For example, "a b&c" encodes to
            // "a+b%26c".
            if (!TextUtils.isEmpty(urlParam)) {
                // 只进行UrlEncode的编码转换
                return URLEncoder.encode(urlParam, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("urlencode", e.getMessage());
        } catch (Exception e) {
            // Any other failure is logged too, and the method returns "".
            LogUtils.e("urlencode", e.getMessage());
        }
        return "";
    }

}
