/*
 * Light mode passes true to StatusBarUtil2. The height comes from the platform's status_bar_height
 * dimen; when getIdentifier finds none it returns 0, and so does the height.
 */
package com.alvobex.payment.utils;

import android.app.Activity;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 浅色状态栏，深色图标
     */
    public static void StatusBarLightMode(Activity activity) {
        StatusBarUtil2.setLightStatusBar(activity, true);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
