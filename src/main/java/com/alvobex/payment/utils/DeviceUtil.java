/*
 * Static helpers that read device and app facts from a Context. The three with a try block turn
 * any exception into null; the screen and package helpers let errors through.
 */
package com.alvobex.payment.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * 设备信息，用于公共请求参数。读取失败时返回 null。
 */
public class DeviceUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMacAddress(Context context) {
        try {
            // Taken from the application context; a null manager or null connection info throws
            // inside the try and so yields null.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Read from the current display metrics, so width and height swap when the orientation
     * changes.
     */
    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks for the basic package info; a missing package also ends in null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
