/*
 * String helpers: a check that is true if any one argument is empty, a join through TextUtils, and
 * a reversal of an id.
 */
package uniform.custom.utils;

import android.text.TextUtils;

public class StringUtils {

    /** True when any of the strings is null or empty. */
    public static boolean isEmpty(String... strings) {
        // A null array, as when isEmpty((String[]) null) is called, counts as empty; no arguments
        // at all gives false.
        if (strings == null) return true;
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) return true;
        }
        return false;
    }

    public static String join(String[] parts, String separator) {
        return TextUtils.join(separator, parts);
    }

    /** The id reversed, so the device id sent on requests is not the raw one. */
    public static String encodeId(String id) {
        // Plain character reversal, e.g. "a1b2" becomes "2b1a"; applying it twice gives the id
        // back.
        return new StringBuilder(id).reverse().toString();
    }
}
