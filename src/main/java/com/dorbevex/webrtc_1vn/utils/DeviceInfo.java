/*
 * Static helpers that decide whether the system navigation bar is shown and how tall it is.
 * getDeviceInfo returns a settings key chosen by Build.BRAND, and checkNavigation reads a given
 * key from a Settings table picked by API level and brand. The other two methods read the platform
 * navigation_bar_height dimen and infer a bar from missing hardware keys. No state is shared.
 */
package com.dorbevex.webrtc_1vn.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class DeviceInfo {
    /*
     * 设备信息和虚拟按键
     * */
    public static boolean checkNavigation(String vKey, Activity activity) {//vKey--虚拟按键的key
        int navigationEnable;
        // Below API 21 every brand reads Settings.System; from 21 two brands read Settings.Secure
        // and all others Settings.Global.
        if (Build.VERSION.SDK_INT < 21) {
            navigationEnable = Settings.System.getInt(activity.getContentResolver(), vKey, 0);
        } else {
            if (Build.BRAND.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("OPPO")) {
                navigationEnable = Settings.Secure.getInt(activity.getContentResolver(), vKey, 0);
            } else {
                navigationEnable = Settings.Global.getInt(activity.getContentResolver(), vKey, 0);
            }
        }

        // A missing key reads as the default 0 and yields true; only a stored 1 gives false.
        return navigationEnable != 1;
    }

    //获取虚拟按键的高度
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 if the dimen is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
    //是否有虚拟按键
    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        boolean hasPermanentMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // A bar is assumed only when the device reports neither a permanent menu key nor a back
        // key.
        if (!hasPermanentMenuKey && !hasBackKey) {
            hasNavigationBar = true;

        }
        return hasNavigationBar;
    }

    //获取设备信息
    public static String getDeviceInfo() {
        String vKey = null;
        String device = Build.BRAND;

        // Brand matching ignores case, and any unlisted brand falls through to the same key as
        // this first branch.
        if (device.equalsIgnoreCase("HUAWEI")) {
            vKey = "navigationbar_is_min";

        } else if (device.equalsIgnoreCase("XIAOMI")) {//xiaomi navigation gesture
            vKey = "force_fsg_nav_bar";

        } else if (device.equalsIgnoreCase("VIVO")) {//vivo
            vKey = "navigation_gesture_on";
        } else if (device.equalsIgnoreCase("OPPO")) {
            vKey = "navigation_gesture_on";
        } else {
            vKey = "navigationbar_is_min";
        }

        return vKey;

    }
}
