/*
 * Tells whether a string parameter is unset: null, empty, whitespace only, or the word null in any
 * case, e.g. " NULL " gives true.
 */
package uniform.custom.utils;

import android.text.TextUtils;

public class StringUtil {

    /** True for null, "" , blanks or the text "null". */
    public static boolean isStringParamEmpty(String param) {
        return TextUtils.isEmpty(param) || param.trim().isEmpty() || "null".equalsIgnoreCase(param.trim());
    }
}
