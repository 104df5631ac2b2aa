/*
 * Adds a lazily created, reused loading dialog to the shared base activity; showLoading and
 * hideLoading may each be called repeatedly.
 */
package pass.uniform.custom.activity;

import pass.uniform.custom.widget.dialog.loading.PassLoadingDialog;
import uniform.custom.utils.permission.PermissionHandler;

/**
 * The account screens' base: {@link uniform.custom.activity.BaseAppCompatActivity} with a loading dialog.
 */
public abstract class BaseAppCompatActivity<T extends PermissionHandler> extends uniform.custom.activity.BaseAppCompatActivity<T> {

    private PassLoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new PassLoadingDialog(this);
        }
        // Skips a second show while the dialog is already visible, and never shows it on a
        // finishing activity, whose window is going away.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
