/*
 * Asks for the call-phone permission on top of the shared handler. onGranted forwards to the
 * listener only when the permission is already held; otherwise the shared tip is shown, and its
 * button starts the system request. The result comes back to onRequestPermissionsResult.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;

public class PhonePermissionHandler extends PermissionHandler {

    public PhonePermissionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void onGranted() {
        if (requestCallPhonePermission()) {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionCallback.PERMISSION_REQUEST_CODE) {
            for (int i = 0, length = grantResults.length; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //用户选择了不再询问
                    if (permissions.length > i && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        showSettingDialog();
                        return;
                    }
                    showSettingDialog();
                } else {
                    // Called once for each granted entry, not once per result.
                    if (listener != null) {
                        listener.onGranted();
                    }
                }
            }
        }
    }

    public boolean requestCallPhonePermission() {
        if (!checkPermissions(Manifest.permission.CALL_PHONE)) {
            showPermissionTip(activity.getString(R.string.str_permission_tip),
                    activity.getString(R.string.str_phone_permission));
            return false;
        }
        return true;
    }
}
