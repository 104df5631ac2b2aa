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
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day.parse(time));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return day.format(calendar.getTime());
        } catch (ParseException e) {
            return time;
        }
    }
}
