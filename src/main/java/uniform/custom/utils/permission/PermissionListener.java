/*
 * Receives the final outcome of a permission request from a handler.
 */
package uniform.custom.utils.permission;

public interface PermissionListener {

    void onGranted();

    void onDenied();
}
