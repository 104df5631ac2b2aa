/*
 * Declares a permission flow: check for missing permissions, request them, receive the grant
 * results, and show a rationale or a settings prompt.
 */
package pass.uniform.custom.utils.permissions;

import androidx.annotation.NonNull;

public interface IHandlerPermissions {
    // 检测权限
    boolean checkNeedPermission(String... perms);

    void requestPermissionBack(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void requestPermissions();

    void showPermissionTip(String content, String... perms);

    void showSettingPermission();
}
