/*
 * Contract for the permission handlers: one request code shared by every request, the system
 * result callback and a re-check entry point.
 */
package uniform.custom.utils.permission;

import androidx.annotation.NonNull;

public interface PermissionCallback {
    int PERMISSION_REQUEST_CODE = 1024;

    /**
     * 所有的权限已经请求完成，处理结果
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults);

    void onGranted();
}
