/*
 * Decides whether two cast-device entries refer to the same device.
 */
package component.toolkit.utils;

import android.text.TextUtils;

import component.toolkit.bean.ThrowScreenSearchDetailBean;

/**
 * 投屏设备比较。
 */
public class ThrowScreenConnectUtils {

    /** selected与item是否为同一设备（uid与ip相同）。 */
    public static boolean isContains(ThrowScreenSearchDetailBean selected, ThrowScreenSearchDetailBean item) {
        // TextUtils.equals treats two nulls as equal, so entries whose uid and ip are both null
        // match; a null entry never matches.
        return selected != null && item != null && TextUtils.equals(selected.getUid(), item.getUid())
                && TextUtils.equals(selected.getIp(), item.getIp());
    }
}
