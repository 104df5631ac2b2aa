/*
 * Forwards empty checks to StringUtils and formats a time in milliseconds with a caller-given
 * pattern.
 */
package uniform.custom.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    public static boolean isEmpty(String... strings) {
        return StringUtils.isEmpty(strings);
    }

    public static String formatTime(Context context, long timeMillis, String pattern) {
        // A new formatter per call, so no formatter is shared between threads; it uses the default
        // locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
