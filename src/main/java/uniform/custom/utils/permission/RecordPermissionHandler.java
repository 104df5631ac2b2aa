/*
 * Asks for phone-state and record-audio together. onGranted forwards to the listener only when
 * both are held; otherwise the tip dialog highlights the terms, and its button makes one system
 * request for the missing ones. onRequestPermissionsResult shows the settings dialog on any
 * denial.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;

public class RecordPermissionHandler extends PermissionHandler {

    public RecordPermissionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void onGranted() {
        if (requestRecordPermission()) {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionCallback.PERMISSION_REQUEST_CODE) {
            // Every denied entry shows the settings dialog. onGranted is called once, only when
            // every entry is granted.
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

    public boolean requestRecordPermission() {
        // Either permission missing brings up the tip. For example, with audio held but phone
        // state not, only phone state goes into deniedPermissions.
        if (!checkPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)) {
            showPermissionTip(activity.getString(R.string.str_record_permission_tip),
                    activity.getString(R.string.str_record_permission));
            return false;
        }
        return true;
    }
}
