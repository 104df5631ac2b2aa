/*
 * Builds a new SimpleDateFormat on each call, so the non-thread-safe formatter is never shared; it
 * uses the default time zone.
 */
package component.toolkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。
 */
public class DateUtils {

    /** 毫秒时间的日期，格式yyyy-MM-dd。 */
    public static String getDateFormatStr(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
