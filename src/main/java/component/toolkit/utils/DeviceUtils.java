/*
 * Joins the Build manufacturer and model with an underscore, with no trimming or escaping.
 */
package component.toolkit.utils;

import android.os.Build;

/**
 * 设备信息。
 */
public class DeviceUtils {

    /** 厂商_型号，如"Xiaomi_MI PAD"。 */
    public static String getDeviceType() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }
}
