/*
 * Builds the texts shown while seeking: a step tip with its sign as a word, and a clock-style
 * duration.
 */
package uniform.custom.utils;

import java.util.Locale;

public class TimeUtils {

    /** A seek step as a tip: forward for a positive number of seconds, back for a negative one. */
    public static String formatSeconds(int seconds) {
        // Example: 15 gives "快进15秒", -10 gives "快退10秒", and 0 takes the forward word.
        return (seconds >= 0 ? "快进" : "快退") + Math.abs(seconds) + "秒";
    }

    /** Seconds as mm:ss, or HH:mm:ss from one hour. */
    public static String formatSecondsTime(int seconds) {
        // Example: 3725 gives h=1, m=2, s=5, so "01:02:05"; 65 gives h=0, so "01:05". Minutes run
        // past 59 only inside the hour field.
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
