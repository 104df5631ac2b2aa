/*
 * Reads facts about the app and the device: the package version and name, the device id, the Wi-Fi
 * MAC, and the screen size. It also converts dp to pixels. Package lookups share
 * `getPackageInfo2`, and the screen size methods share `getDisplayMetrics2`.
 */
package uniform.custom.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import component.toolkit.utils.App;

public class DeviceInfo {

    public static String getVersionName(Context context) {
        // `getPackageInfo2` gives null when the package is not found, and then the version stays
        // null.
        PackageInfo pi = getPackageInfo2(context);
        String version = null;
        if (pi != null) {
            version = pi.versionName;
        }
        return version;
    }

    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // A flags value of 0 asks for the basic package info only. A `NameNotFoundException`
            // is printed, and the method returns null.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String getDeviceId(Context context) {
        // When `PermissionUtils2` reports `READ_PHONE_STATE` as denied, the literal text
        // "Permission denied" is returned in place of an id.
        if (PermissionUtils2.getInstance().isPermissionDenied(Manifest.permission.READ_PHONE_STATE)) {
            return "Permission denied";
        }
        String id = "";
        if (context != null) {
            @SuppressLint("MissingPermission") TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The result stays an empty string when the context or the TelephonyManager is null.
            if (mTm != null) id = mTm.getDeviceId();
        }
        return id;
    }

    public static String getMacAddress2(Context context) {
        String address = "";
        if (context != null) {
            try {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // Any exception from the Wi-Fi service is caught and printed, and the result stays
                // an empty string.
                if (wm != null && wm.getConnectionInfo() != null) {
                    address = wm.getConnectionInfo().getMacAddress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return address;
    }

    public static int getScreenWidth(Context context) {
        // A null context gives a width of 0, and the same holds for the height below.
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm.widthPixels;
    }


    /**
     * 获取屏幕高度
     *
     * @param context context
     * @return the height of the screen
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm.heightPixels;
    }

    /**
     * 获取DisplayMetrics
     *
     * @param context Context
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager Wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Fills the metrics of the window manager's default display.
        Wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int dpToPx(float dip) {
        // Uses the app-wide resources, not a passed context. For example, 20 dp at density 2.75
        // gives round(55.0), which is 55 px.
        float density = App.getInstance().app.getResources().getDisplayMetrics().density;
        return Math.round(dip * density);
    }

    public static String getPackageName(Context context){
        PackageInfo pi = getPackageInfo2(context);
        // A fixed fallback name is returned when the package info cannot be read.
        String packageName = "com.zallalix.app";
        if (pi != null) {
            packageName = pi.packageName;
        }
        return packageName;
    }

}
