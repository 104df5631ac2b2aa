/*
 * Contract for a permission handler: it requests permissions, receives the activity's permission
 * result, checks which permissions need handling, and opens tip or settings dialogs.
 */
package uniform.custom.utils.permissions;

import androidx.annotation.NonNull;

public interface IHandlerPermissions {
  /** 设置 Activity 回调时的响应 */
  void requestPermissionBack(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

  /** 请求权限 */
  void requestPermissions();

  /** 检查是否需要处理权限 */
  boolean checkNeedPermission(String... permissions);

  /** 打开权限提示对话框 */
  void showPermissionTip(String message, String... permissions);

  /** 打开权限设置对话框 */
  void showSettingPermission();
}
