/*
 * Turns a count of seconds into a clock string, "mm:ss" or "hh:mm:ss", and builds the Chinese text
 * shown after a fast-forward or rewind of a given number of seconds.
 */
package uniform.custom.utils;

import java.util.Locale;

public class TimeFormatter {

    public static String formatDuration(int currentPosition) {
        // A negative position gives an empty string.
        if (currentPosition < 0) return "";

        // For example, 3725 s gives hours 1, minutes (3725-3600)/60 = 2 and seconds 5, which
        // formats as "01:02:05". A value of 125 s has no hours and gives "02:05".
        int hours = currentPosition / 3600;
        int minutes = (currentPosition - hours * 3600) / 60;
        int seconds = currentPosition % 60;

        String currentPositionStr = null;
        if (hours > 0) {
            currentPositionStr = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            currentPositionStr = String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
        return currentPositionStr;
    }

    //快进、快退后的播放时间提示
    public static String describeSeekOffset(int offsetSecond) {
        // For example, -75 s gives minute 1 and second 15. The `%2d` pads with spaces, so the text
        // is "已快退 1分15秒". An offset of 0 counts as rewind, giving "已快退0秒".
        int minute = Math.abs(offsetSecond) / 60;
        int second = Math.abs(offsetSecond) % 60;
        if (minute <= 0) {
            return String.format(Locale.US, "%s%d", offsetSecond > 0 ? "已快进" : "已快退", Math.abs(offsetSecond) ) + "秒";
        } else {
            return String.format("%s%s", offsetSecond > 0 ? "已快进" : "已快退", String.format(Locale.US, "%2d分%2d秒", minute, second));
        }
    }

}
