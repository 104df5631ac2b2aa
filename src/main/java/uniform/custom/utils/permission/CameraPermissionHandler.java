/*
 * Asks for the camera permission on top of the shared handler. onGranted forwards to the listener
 * only when the permission is already held; otherwise the shared tip dialog is shown, and its
 * button starts the system request. The system result comes back to onRequestPermissionsResult,
 * which shows the settings dialog on a denial.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;

public class CameraPermissionHandler extends PermissionHandler {

    public CameraPermissionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void onGranted() {
        if (requestCameraPermission()) {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results carrying any other request code are ignored; 1024 is the code the tip dialog's
        // button sends with its request.
        if (requestCode == PermissionCallback.PERMISSION_REQUEST_CODE) {
            // Each granted entry calls the listener, so a result with several granted entries
            // calls onGranted that many times.
            for (int i = 0, length = grantResults.length; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //用户选择了不再询问
                    if (permissions.length > i && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        showSettingDialog();
                        return;
                    }
                    showSettingDialog();
                } else {
                    if (listener != null) {
                        listener.onGranted();
                    }
                }
            }
        }
    }

    public boolean requestCameraPermission() {
        if (!checkPermissions(Manifest.permission.CAMERA)) {
            showPermissionTip(activity.getString(R.string.str_camera_permission_tip),
                    activity.getString(R.string.str_camera_permission));
            return false;
        }
        return true;
    }
}
