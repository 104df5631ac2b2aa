/*
 * Abstract fragment base with the same permission handler and presenter fields as BaseActivity. It
 * declares hooks for layout id, views, handler and presenter but calls none of them itself, and on
 * destroy it closes handler dialogs and forwards permission results to the handler.
 */
package uniform.custom.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import uniform.custom.activity.callback.ActivityCallback;
import uniform.custom.utils.permission.PermissionHandler;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements ActivityCallback {
    protected PermissionHandler permissionHelper;

    /**
     * Unlike BaseActivity, the layout can only be a resource id.
     */
    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract PermissionHandler createPermissionHelper();

    public abstract P createPresenter();

    protected P presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both methods do nothing beyond the superclass call when no handler was created.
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
