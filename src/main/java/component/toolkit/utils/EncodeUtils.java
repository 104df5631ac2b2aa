/*
 * Form-style URL encoding, so spaces become + rather than %20.
 */
package component.toolkit.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 编码工具。
 */
public class EncodeUtils {

    /** UTF-8的URL编码，null为""。 */
    public static String urlEncode(String input) {
        if (input == null) {
            return "";
        }
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback that returns the input
            // unencoded is not expected to run.
            return input;
        }
    }
}
