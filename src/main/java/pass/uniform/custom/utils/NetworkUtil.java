/*
 * Optionally URL-encodes a value through MiscUtil.urlEncode; a null value, or isEncode false,
 * returns the input unchanged.
 */
package pass.uniform.custom.utils;

/**
 * 请求参数的url encode
 *
 */
public final class NetworkUtil {


    public static String getUrlEncodeString(String string, boolean isEncode) {
        if (string != null) {
            return isEncode ? MiscUtil.urlEncode(string) : string;
        } else {
            return string;
        }
    }

}
