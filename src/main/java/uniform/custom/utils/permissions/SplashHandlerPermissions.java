/*
 * Runs the splash-screen permission step for storage and phone-state access and reports the
 * outcome to the next handler in the chain. requestPermissions passes straight through when
 * nothing is lacking. Otherwise checkPermission shows a tip and the chain waits for
 * requestPermissionBack. That callback agrees only when every result is granted and refuses
 * otherwise, but diverts to a non-cancelable settings dialog when write storage was denied for
 * good.
 */
package uniform.custom.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import uniform.custom.R;
import pass.uniform.custom.utils.PermissionsChecker;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.CustomDialog;

/**
 * 处理启动页面权限 - 因为和其它权限处理不同,需要更加友好
 *
 */
public class SplashHandlerPermissions extends BaseHandlerPermissions {

  /**
   * Reset to true at the start of each matching result callback and cleared by any denied entry.
   */
  private boolean isAllAllow = true;

  public SplashHandlerPermissions(Activity activity) {
    super(activity);
  }

  @Override
  public void requestPermissions() {
    // A false result means a prompt is on screen, so the next handler is called later from
    // requestPermissionBack instead.
    if (checkPermission()) {
      if (mNextHandler != null) mNextHandler.agreeHandlerNext();
    }
  }

  @Override
  public void requestPermissionBack(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only results for REQUEST_CODE are handled. Other codes leave the chain untouched.
    if (requestCode == REQUEST_CODE) {
      isAllAllow = true;
      for (int i = 0, len = grantResults.length; i < len; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
          // 是否点击了禁止询问的权限
          if (permissions.length > i && permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // After a denial, a false rationale flag means the user chose not to be asked again;
            // the settings dialog then replaces the prompt and neither next-handler method is
            // called.
            boolean hasRefuse = !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i]);
            if (hasRefuse) {
              showSettingPermission();
              return;
            }
          }
          isAllAllow = false;
        }
      }
      // Example: permissions READ and WRITE with results granted and denied, and the rationale
      // still allowed, leave isAllAllow false, so refuseHandlerNext runs.
      if (isAllAllow) {
        if (mNextHandler != null) mNextHandler.agreeHandlerNext();
      }
      else {
        if (mNextHandler != null) mNextHandler.refuseHandlerNext();
      }
    }
  }

  @Override
  protected CustomBaseDialog createSettingDialog() {
    CustomBaseDialog settingDialog = CustomDialog.createBase(mActivity);
    settingDialog.setMessageText(mActivity.getString(R.string.custom_dialog_require_sd_permission))
            .setCancelText(mActivity.getString(R.string.custom_dialog_no_setting_exit))
            .setSureText(mActivity.getString(R.string.custom_dialog_go_to_setting))
            .setCancelableOption(false)
            .setTouchOutsideCancelable(false)
            .setOnDialogClickListener(new CustomBaseDialog.OnDialogClickListener() {
              @Override
              public void onSureClick() {
                getToSettingIntent(mActivity);
                mIsNeedRequest = true;
              }

              @Override
              public void onCancelClick() {
                // Declining the settings dialog ends the whole process; no next-handler callback
                // is made.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

              }
            });
    return settingDialog;
  }

  /** 只检查,读,存权限 */
  public boolean checkSavePermission(){
    boolean hasPermission = checkNeedPermission(
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
    );
    // A false result from checkNeedPermission routes straight to the settings dialog instead of a
    // prompt.
    if(!hasPermission){
      showSettingPermission();
      return false;
    }
    return  true;
  }

  /** 检查权限 */
  public boolean checkPermission() {
    boolean lacksPermission = PermissionsChecker.getInstance().lacksPermissions(
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_PHONE_STATE
    );
    if (lacksPermission) {
      String tip = mActivity.getString(R.string.custom_dialog_save_permission_tip);
      String permissionSave = mActivity.getString(R.string.custom_dialog_save_permission);
      String deviceInfo = mActivity.getString(R.string.custom_dialog_device_permission);
      // The tip message and two permission labels are shown after this call; returning false keeps
      // requestPermissions from advancing the chain.
      checkNeedPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
      );
      showPermissionTip(tip, permissionSave, deviceInfo);
      return false;
    }
    return true;
  }

}
