/*
 * Switches the status bar between dark and light icons. On API 23 and above it sets system UI
 * visibility flags. Below that it reaches vendor hooks by reflection: MIUI extra flags on Xiaomi
 * running MIUI below 9, and a Meizu LayoutParams flag; other devices are left unchanged.
 * isLightStatusBarSupported mirrors the same branches so callers can check before calling
 * setLightStatusBar. Vendor checks match Build.MANUFACTURER exactly, case included.
 */
package com.alvobex.payment.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

class StatusBarUtil2 {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setLightStatusBar(Activity activity, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isDark) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons, so isDark means dark icons.
                // setSystemUiVisibility replaces the whole flag set, and both branches keep
                // LAYOUT_FULLSCREEN so content stays laid out under the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (isXiaomi()) {
            if (isOldMiui()) {
                setMiuiDarkMode(activity, isDark);
            }
        } else if (isMeizu()) {
            setMeizuDarkIcon(activity, isDark);
        }
    }

    public static boolean isLightStatusBarSupported(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            if (isXiaomi() && isOldMiui()) {
                return true;
            } else if (isMeizu()) {
                return true;
            }
        }
        return false;
    }

    static boolean isMeizu() {
        return "Meizu".equals(Build.MANUFACTURER);
    }

    static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    // MIUI 9 以下版本
    static boolean isOldMiui() {
        FileInputStream in = null;
        try {
            Properties properties = new Properties();
            in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(in);

            // Drops the first character of the version name: "V8" gives 8 and true, "V10" gives 10
            // and false. A missing property, an unreadable build.prop or a non-numeric remainder
            // all land in the catch and return false.
            int ver = Integer.parseInt(properties.getProperty("ro.miui.ui.version.name").substring(1));
            return ver < 9;
        } catch (Exception e) {

        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Sets or clears the bit held in the static MEIZU_FLAG_DARK_STATUS_BAR_ICON within the
     * window's meizuFlags, then setAttributes re-applies the edited params. Returns false if
     * either field is absent.
     */
    private static boolean setMeizuDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field f = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            f.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = f.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            f.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean setMiuiDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        boolean result  =false;
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // setExtraFlags(value, mask) with the flag as mask changes only that bit: passing the
            // flag turns on dark icons, and passing 0 clears it.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
