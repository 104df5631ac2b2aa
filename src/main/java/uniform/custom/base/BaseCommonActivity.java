/*
 * Concrete activity base that fixes the creation order: status bar registration, content view,
 * views, permission handler, lifecycle dispatch, data, then presenter. Each later lifecycle
 * callback is forwarded to the component registered under the "activityLifeCycle" key. It also
 * makes the status bar transparent on newer API levels, shows and hides a loading dialog that is
 * created once and reused, and turns messages into toasts.
 */
package uniform.custom.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import component.interfaces.ComponentManager;
import component.toolkit.utils.ToastUtils;

import uniform.custom.systembar.ActivityHelper;
import uniform.custom.systembar.listener.SystemBarConfig;
import uniform.custom.systembar.listener.SystemBarListener;
import uniform.custom.utils.ActivityUtils;
import uniform.custom.utils.StatusBarUtil;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.widget.LoadingDialog;

public abstract class BaseCommonActivity<P extends BasePresenter> extends BaseActivity<P> implements SystemBarListener, PermissionListener {
    /**
     * Empty by default, so subclasses override it only when they need to react once the status bar
     * has been set up.
     */
    @Override
    protected void onStatusBarReady() {}

    /**
     * Created lazily by onRefresh and kept for the life of the activity.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the ActivityHelper singleton, passing this activity as both arguments;
        // the class implements SystemBarListener, whose applyStatusBar is defined below.
        ActivityHelper.getInstance().register(this, this);
        // layout may be given as a View or as a layout resource id
        Object object = getLayoutResource();
        if(object instanceof View){
            setContentView((View) object);
        }else if(object instanceof Integer){
            setContentView((Integer) object);
        }
        // Runs after setContentView, so views are already in place, but before the permission
        // handler and presenter exist.
        initView();
        permissionHelper = createPermissionHelper();
        if(permissionHelper != null){
            // The listener is set before onGranted is called, so any results reach this activity's
            // onGranted and onDenied.
            permissionHelper.setListener(this);
            permissionHelper.onGranted();
        }
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onCreate(this);
        // initData runs before the presenter is created, so the presenter field is still null
        // inside initData.
        initData();
        presenter = createPresenter();
        if(presenter != null){
            // Attaching comes last, so the presenter sees an activity whose views and data have
            // already been initialised.
            presenter.attachView(this);
        }
    }

    @Override
    public void applyStatusBar(SystemBarConfig systemBarConfig) {
        // From API 21 the layout is drawn under a transparent status bar and the hook is notified.
        // On API 19 and 20 only the fullscreen flag is set and onStatusBarReady is not called;
        // below 19 nothing changes.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this);
            onStatusBarReady();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dispatched after super.onDestroy, so the base class has already dismissed the permission
        // dialogs before the lifecycle component is told.
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onDestroy(this);
        ActivityUtils.fixInputMethodLeak(this);
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onRestart(this);
    }

    @Override
    protected void onPause(){
        super.onPause();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onPause(this);
    }

    @Override
    protected void onStop(){
        super.onStop();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Empty permission callbacks; subclasses override whichever they need.
     */
    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onRefresh() {
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        // Skips a second show while already visible, and never shows on an activity that is
        // finishing.
        if(!loadingDialog.isShowing() && !isFinishing()){
            loadingDialog.show();
        }
    }

    @Override
    public void onReset() {
        // Calling this before onRefresh, when no dialog exists yet, does nothing.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onMessage(String message) {
        // Uses the application context rather than the activity for the toast.
        ToastUtils.showToast(getApplicationContext(), message);
    }
}
