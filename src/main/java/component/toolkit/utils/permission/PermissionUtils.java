package component.toolkit.utils.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;

/**
 * 运行时权限。
 */
public class PermissionUtils {

    /**
     * True only when the permission is granted to the application context at call time; a denied
     * or unknown permission gives false.
     */
    public static boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(App.getInstance().app, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
