/*
 * Prepares one request parameter value: null becomes "", and the value is URL-encoded unless it is
 * meant for a signature.
 */
package uniform.custom.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtils {

    /**
     * A request parameter value: as it is when it goes into a signature (signNeeded), else URL-encoded (UTF-8);
     * null becomes "".
     */
    public static String encode(String value, boolean signNeeded) {
        if (value == null) return "";
        // A value that will be signed stays raw, so the signature covers the exact text.
        if (signNeeded) return value;
        try {
            // URLEncoder follows form encoding: "a b&c" becomes "a+b%26c", with the space as "+"
            // and not "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
