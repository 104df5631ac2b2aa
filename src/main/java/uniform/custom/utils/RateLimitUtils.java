package uniform.custom.utils;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 调用频率控制
 */
public class RateLimitUtils {
    /**
     * This is one timestamp shared by every caller of isTooFrequent, whatever the event.
     */
    private static long lastCallTime;
    private static HashMap<String, Long> lastCallTimes = new HashMap<>();

    /**
     * 判断是否快速连续调用
     *
     * @param interval 间隔时间 单位：毫秒
     * @return true表示快速连续调用
     */
    public static boolean isTooFrequent(int interval) {
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastCallTime;
        // A rejected call does not move lastCallTime, so the window counts from the last accepted
        // call. A zero or negative gap, from the same millisecond or a clock change, is accepted.
        if (elapsed > 0 && (elapsed < interval)) {
            return true;
        }
        lastCallTime = currentTime;
        return false;
    }
    /**
     * 判断是否快速连续调用
     *
     * @param interval 间隔时间 单位：毫秒
     * @param tag  事件标记符 注意： tag为空时，每次都返回true
     * @return true表示快速连续调用
     */
    public static boolean isTooFrequentByKey(int interval, String tag) {
        if (TextUtils.isEmpty(tag)) return true;//为空时，每次都返回true
        long currentTime = System.currentTimeMillis();

        long elapsed = 0;
        // A tag's first call leaves elapsed at 0, so it passes and is recorded. Entries are
        // never removed.
        if (lastCallTimes.containsKey(tag)) elapsed = currentTime - lastCallTimes.get(tag);
        if (elapsed > 0 && (elapsed < interval)) {
            return true;
        }
        lastCallTimes.put(tag, currentTime);
        return false;
    }

    public static boolean isFastClick(int interval) {
        return isTooFrequent(interval);
    }

    public static boolean isFastClick(int interval, String tag) {
        return isTooFrequentByKey(interval, tag);
    }
}
