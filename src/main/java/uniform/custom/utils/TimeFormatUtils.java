package uniform.custom.utils;

/**
 * Formats a play position in seconds by delegating to TimeUtils.formatSecondsTime.
 */
public class TimeFormatUtils {

    /** A play position in seconds as mm:ss (HH:mm:ss from one hour). */
    public static String formatTime(int seconds) {
        return TimeUtils.formatSecondsTime(seconds);
    }
}
