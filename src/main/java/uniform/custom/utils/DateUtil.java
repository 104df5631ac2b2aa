/*
 * Converts between yyyy-MM-dd text and Calendar values in the device's time zone. formatDate
 * shifts a date by whole days. A text that does not parse falls back to the input text or to the
 * current time.
 */
package uniform.custom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /**
     * The date (yyyy-MM-dd) that lies the given number of days after the given time (yyyy-MM-dd, a time of day may
     * follow); the text unchanged when it is no date.
     */
    public static String formatDate(String time, int days) {
        // Locale.US keeps the digits ASCII whatever the device language, and a new formatter per
        // call avoids sharing one between threads.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            // parse(String) reads only from the start, so a trailing time of day is ignored. The
            // parser is lenient, so an out-of-range month such as 13 rolls into the next year
            // instead of failing.
            calendar.setTime(day.parse(time));
            // add carries across month and year ends, and a negative count goes back.
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return day.format(calendar.getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /** The month as yyyy-MM (month 1..12). */
    public static String getStingYearMonth(int year, int month) {
        // %04d pads the year to four digits and %02d pads the month, so month 3 gives "03".
        return String.format(Locale.US, "%04d-%02d", year, month);
    }

    /** A yyyy-MM-dd date as a Calendar (now when it is no date). */
    public static Calendar fromStringToCalendar(String date) {
        // Starts at the current moment, which is kept when parsing fails.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            // keeps now
        }
        return calendar;
    }
}
