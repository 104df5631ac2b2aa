/*
 * Holds five ROM checks, all of which return false, and a shared way to check and request the
 * overlay permission. OverlayPermissionRomA reads the overlay op from the app-ops service and
 * opens this app's details page in Settings. The B to E classes inherit that behaviour without
 * change.
 */
package uniform.custom.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Which vendor ROM (A to E) needs its own overlay permission path before Android M. The code names no vendor, so
 * none is detected: every device takes the standard path.
 */
class RomTypeDetector {
    /**
     * Each check is a fixed false, so any branch that depends on one of them never runs.
     */
    static boolean isRomA() { return false; }
    static boolean isRomB() { return false; }
    static boolean isRomC() { return false; }
    static boolean isRomD() { return false; }
    static boolean isRomE() { return false; }
}

/** The overlay permission as the app-ops service records it, and this app's settings page to grant it. */
class OverlayPermissionRomA {
    /**
     * A missing app-ops service counts as permitted.
     */
    static boolean hasPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; MODE_DEFAULT or MODE_IGNORED reads as not permitted.
        return ops == null || ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                context.getApplicationInfo().uid, context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    static void requestPermission(Context context) {
        // The "package:" URI opens this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a non-activity context, such as a service or the application, start the
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/**
 * Subclasses B to E add nothing, so every ROM gets the A check and request.
 */
class OverlayPermissionRomB extends OverlayPermissionRomA {
}

class OverlayPermissionRomC extends OverlayPermissionRomA {
}

class OverlayPermissionRomD extends OverlayPermissionRomA {
}

class OverlayPermissionRomE extends OverlayPermissionRomA {
}
