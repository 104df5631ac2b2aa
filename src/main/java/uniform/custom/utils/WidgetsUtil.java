package uniform.custom.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Debounces clicks by tag, keeping the last accepted click time of each tag in one shared map.
 */
public class WidgetsUtil {

    /**
     * Grows by one entry per distinct tag and is never cleared; all access goes through the
     * synchronized method.
     */
    private static final Map<String, Long> LAST_CLICKS = new HashMap<>();

    /** True when the last click with this tag came less than interval ms ago; otherwise records this one. */
    public static synchronized boolean isFastDoubleClickWithTag(long interval, String tag) {
        // elapsedRealtime keeps counting through sleep and is not moved by clock changes, so the
        // gap is reliable.
        long now = android.os.SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(tag);
        if (last != null && now - last < interval) {
            // A rejected click does not refresh the stored time, so with interval 500 clicks at 0,
            // 300 and 600 ms give false, true and false.
            return true;
        }
        LAST_CLICKS.put(tag, now);
        return false;
    }
}
