/*
 * Reads this app's own package record, giving null or an empty version name when the lookup fails.
 */
package uniform.custom.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stateless helpers; every call asks the package manager again.
 */
public class AppInfoUtils {

    /** This app's package info (null when the package manager does not know it). */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for the basic record only, which is enough for the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Turns the missing-package case into "" so callers can concatenate without a null check.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }
}
