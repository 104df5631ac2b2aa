/*
 * Asks for storage read and write together. onGranted forwards to the listener only when both are
 * held; otherwise the tip dialog is shown, and its button requests the missing ones.
 * onRequestPermissionsResult shows the settings dialog on any denial and reports onGranted only
 * for a full grant.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;

/**
 * 请求SD卡权限
 */
public class StoragePermissionHandler extends PermissionHandler {

    public StoragePermissionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void onGranted() {
        if (requestStoragePermission()) {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionCallback.PERMISSION_REQUEST_CODE) {
            // Every denied entry shows the settings dialog. The listener gets onGranted once, and
            // only when every entry is granted.
            boolean allGranted = grantResults.length > 0;
            for (int i = 0, length = grantResults.length; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    //用户选择了不再询问
                    if (permissions.length > i && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        showSettingDialog();
                        return;
                    }
                    showSettingDialog();
                }
            }
            if (allGranted && listener != null) {
                listener.onGranted();
            }
        }
    }

    public boolean requestStoragePermission() {
        // Example: with read held and write missing, the result is false and only write is in
        // deniedPermissions for the tip button.
        if (!checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionTip(activity.getString(R.string.str_storage_permission_tip),
                    activity.getString(R.string.str_storage_permission));
            return false;
        }
        return true;
    }
}
