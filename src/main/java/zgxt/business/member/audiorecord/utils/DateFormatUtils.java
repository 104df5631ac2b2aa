/*
 * Static helpers that turn second counts into clock text (mm:ss or hh:mm:ss) or into Chinese
 * minute/second text. They also convert between millisecond timestamps, Date objects and strings
 * through SimpleDateFormat patterns. No state is kept, and each date call builds its own
 * formatter.
 */
package zgxt.business.member.audiorecord.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    /**
     * 转换时间显示
     *
     * @param time 秒
     */
    public static String formatSeconds(int time) {
        // The hour part appears only when it is nonzero. For example, 3725 becomes "01:02:05" and
        // 125 becomes "02:05".
        int hour = 0;
        int minute = 0;
        int second = time;
        // Under 60 seconds the value stays whole in second, so 45 gives 00:45.
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = "";
        // Hours are padded to two digits only below 10; 36000 seconds gives 10:00:00, and 360000
        // gives 100:00:00.
        if (hour > 0 && hour < 10) {
            strtime = "0" + hour + ":";
        } else if (hour >= 10) {
            strtime = hour + ":";
        }
        strtime += (minute < 10 ? "0" + minute : minute);
        strtime += ":";
        strtime += (second < 10 ? "0" + second : second);
        return strtime;
    }
    /**
     * Empty or null input gives 0秒 rather than 0分0秒.
     */
    public static String gettime(String timer) {
        if (TextUtils.isEmpty(timer)) {
            return "0秒";
        } else {
            // The timer must be a decimal integer string, or Integer.valueOf throws. For example,
            // "125" gives "2分5秒", "120" gives "2分", and "0" gives "0分0秒".
            int i= Integer.valueOf(timer).intValue()/60;
            int j=Integer.valueOf(timer).intValue()%60;
            // A whole number of minutes drops the seconds part, and under a minute drops the
            // minutes, so 60 gives 1分 and 45 gives 45秒.
            if (j==0&&i!=0){
                return i+"分";
            }else if (i==0&&j!=0){
                return j+"秒";
            }else{
                return i+"分"+j+"秒";
            }
        }
    }
    /**
     * 毫秒转换为指定的时间格式
     */
    public static String timeToDate(long milliseconds, String dateFormat) {
        // A null or empty pattern falls back to the full date and time.
        if (dateFormat == null || dateFormat.isEmpty()) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. It uses
        // the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(new Date(milliseconds));
    }

    /**
     * @param strTime    时间字符串
     * @param dateFormat 时间格式  yyyy-MM-dd HH:mm:ss
     */
    public static long date2TimeStamp(String strTime, String dateFormat) {
        // Null or empty input returns 0 without trying to parse.
        if (TextUtils.isEmpty(strTime)) return 0;
        // Any parse failure, including a null or bad pattern, is caught here. It yields 0, the
        // same result as empty input.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            return sdf.parse(strTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** Parses a date written in the given format; null when it does not parse. */
    public static Date parseDate(String date, String format) {
        try {
            // A null date or format, or text that does not match the pattern, all end in the catch
            // and give null.
            return new SimpleDateFormat(format).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes a date in the given format; "" for no date. */
    public static String formatDate(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format).format(date);
    }
}
