/*
 * Collects device facts for requests: the Android ID, the Wi-Fi MAC text, screen pixels, and the
 * app's version and package name. All of them are read from the platform on each call, with no
 * caching.
 */
package uniform.custom.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * The device facts sent with requests.
 */
public class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Settings.Secure.ANDROID_ID is the platform's per-device ID; since Android 8 it differs
        // per app signing key and per user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        // Goes through the application context so the WifiManager does not hold on to an activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // Returns "" when the Wi-Fi service or its connection info is unavailable.
        return info == null ? "" : info.getMacAddress();
    }

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersion(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int dp2px(float dp) {
        return component.toolkit.utils.DensityUtils.dp2px(dp);
    }
}
