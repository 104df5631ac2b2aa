/*
 * Checks runtime permissions against the application context, and whether the app may draw over
 * other apps. It is a stateless singleton, so any caller can share the one instance.
 */
package uniform.custom.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;

/**
 * Permission checks: runtime permissions and drawing over other apps.
 */
public class PermissionUtils2 {

    /**
     * Eager instance with no fields.
     */
    private static final PermissionUtils2 INSTANCE = new PermissionUtils2();

    public static PermissionUtils2 getInstance() {
        return INSTANCE;
    }

    /** True when any of these permissions is not granted to the app. */
    public boolean isAnyPermissionDenied(String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; no arguments at all give false, since
            // nothing is denied.
            if (ContextCompat.checkSelfPermission(App.getInstance().app, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public boolean isPermissionDenied(String permission) {
        // A single permission goes through the same loop with one entry.
        return isAnyPermissionDenied(permission);
    }

    public boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays reads the overlay switch the user sets in system settings.
        return Settings.canDrawOverlays(context);
    }
}
