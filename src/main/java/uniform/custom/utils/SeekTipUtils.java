/*
 * Seek tip text, formatted by TimeUtils from a second count.
 */
package uniform.custom.utils;

public class SeekTipUtils {

    /** The tip shown after a seek of this many seconds (negative: back). */
    public static String getSeekTip(int seconds) {
        return TimeUtils.formatSeconds(seconds);
    }
}
