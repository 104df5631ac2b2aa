/*
 * Asks for storage read, storage write and phone-state permissions together, with a settings
 * dialog whose cancel button ends the process. requestStorageAndPhonePermission first asks
 * PermissionUtils2 whether anything is denied, then runs checkPermissions to fill the list the tip
 * button requests. In onRequestPermissionsResult, only a write-storage denial without a rationale
 * opens the settings dialog. Any other denial ends with onDenied, and a full grant ends with
 * onGranted.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;
import uniform.custom.utils.PermissionUtils2;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.CustomBaseDialog;

/**
 * 请求SD卡读写权限和手机设备信息读取权限
 */
public class StorageDevicePermissionHandler extends PermissionHandler {

    /**
     * Set back to true at the start of each result and cleared by any denied entry, so an empty
     * result array counts as granted.
     */
    private boolean allGranted = true;
    public StorageDevicePermissionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void onGranted() {
        if (requestStorageAndPhonePermission()) {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    /**
     * 权限请求全部完成后的处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionCallback.PERMISSION_REQUEST_CODE) {
            allGranted = true;
            for (int i = 0, length = grantResults.length; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //用户选择了不再询问
                    if (permissions.length > i &&
                            permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        showSettingDialog();
                        return;
                    }
                    allGranted = false;
                }
            }
            if (allGranted) {
                if (listener != null) {
                    listener.onGranted();
                }
            } else {
                if (listener != null) {
                    listener.onDenied();
                }
            }
        }
    }

    /**
     * 自定义SD卡权限提示对话框
     */
    @Override
    protected CustomBaseDialog createSettingDialog() {
        CustomBaseDialog dialog = BaseDialog.createBase(activity);
        dialog.setMessageText(activity.getString(R.string.custom_dialog_require_sd_permission))
                .setCancelText(activity.getString(R.string.custom_dialog_no_setting_exit))
                .setSureText(activity.getString(R.string.custom_dialog_go_to_setting))
                .setCancelableOption(false)
                .setTouchOutsideCancelable(false)
                .setOnDialogClickListener(new CustomBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onSureClick() {
                        openAppSettings(activity);
                        dialogAllowed = true;
                    }

                    @Override
                    public void onCancelClick() {
                        // 退出程序
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
        return dialog;
    }

    public boolean requestStorageAndPhonePermission() {
        PermissionUtils2 utils = PermissionUtils2.getInstance();
        boolean denied = utils.isAnyPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        if (denied) {
            String declare = activity.getString(R.string.custom_dialog_save_permission_tip);
            String sysPermission = activity.getString(R.string.custom_dialog_save_permission);
            String phonePermission = activity.getString(R.string.custom_dialog_device_permission);
            // This must run before showPermissionTip, because it fills deniedPermissions; without
            // it the tip returns early and the button has nothing to request.
            checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            // Both terms are passed so that each is highlighted where it first appears in the
            // declaration text.
            showPermissionTip(declare, sysPermission, phonePermission);
            return false;
        }
        return true;
    }
}
