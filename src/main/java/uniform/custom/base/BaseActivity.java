/*
 * Abstract activity base that keeps a permission handler and a presenter for subclasses and
 * declares the setup hooks they must supply, which BaseCommonActivity calls during creation. On
 * destroy it closes any handler dialogs, and it passes runtime permission results on to the
 * handler.
 */
package uniform.custom.base;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import uniform.custom.activity.callback.ActivityCallback;
import uniform.custom.utils.permission.PermissionHandler;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements ActivityCallback {
    protected PermissionHandler permissionHelper;

    /**
     * Returned as Object because BaseCommonActivity accepts either a View or an Integer layout id;
     * any other value, including null, sets no content view.
     */
    protected abstract Object getLayoutResource();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract PermissionHandler createPermissionHelper();

    /**
     * Called by BaseCommonActivity.applyStatusBar only on API 21 and above, after the status bar
     * has been made transparent.
     */
    protected abstract void onStatusBarReady();

    public abstract P createPresenter();

    /**
     * Stays null until a subclass assigns it from createPresenter.
     */
    protected P presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is optional, so both cleanup and forwarding are skipped when
        // createPermissionHelper returned null.
        if(permissionHelper != null){
            permissionHelper.dismissDialogs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionHelper != null){
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
