/*
 * Base screen that sets the content view, registers for system-bar styling and builds an optional
 * presenter, then passes each lifecycle event to a shared observer fetched with the
 * "activityLifeCycle" key. onCreate fixes the order: content view, intent parsing, system-bar
 * registration, presenter creation, lifecycle notice, then the initContent and listener hooks that
 * subclasses fill in. The presenter of type T and the resumed flag are the state kept across
 * callbacks. The presenter receives permission results and has its dialogs dismissed on destroy.
 */
package uniform.custom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import component.interfaces.ComponentManager;
import uniform.custom.systembar.ActivityHelper;
import uniform.custom.systembar.listener.SystemBarConfig;
import uniform.custom.systembar.listener.SystemBarListener;
import uniform.custom.utils.ActivityUtils;
import uniform.custom.utils.StatusBarUtil;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.widget.LoadingDialog;

/**
 * T is the presenter type; it must be a PermissionHandler so that permission results and dialog
 * cleanup can be forwarded to it.
 */
public abstract class BaseAppCompatActivity<T extends PermissionHandler> extends AppCompatActivity implements SystemBarListener {

    // #region#field
    private T presenter;
    /**
     * Holds the bundle passed to onCreate, so it is null on a first launch and non-null when the
     * screen is recreated.
     */
    public Bundle savedInstanceState;
    /**
     * True from onResume until onDestroy or finish; onPause does not clear it.
     */
    protected boolean resumed;
    // #endregion

    // #region#method#construct
    /**
     * Layout resource id or View of the screen. Screens of the other stacks name this hook
     * getLayoutRes, getLayout or getLayoutId.
     */
    protected Object getContentLayout() {
        // Each hook in this chain falls through to the next, ending at getLayoutId, which returns
        // null; a subclass may override any one of them.
        return getLayoutRes();
    }

    protected Object getLayoutRes() {
        return getLayout();
    }

    protected Object getLayout() {
        return getLayoutId();
    }

    protected Object getLayoutId() {
        return null;
    }

    /**
     * Runs once the content view and the presenter exist. Screens that extend it call
     * super.initContent to get handleIntent and initViews.
     */
    protected void initContent(Intent intent) {
        handleIntent(intent);
        initViews(intent);
    }

    protected void initViews(Intent intent) {
    }

    protected void parseIntent(Intent intent) {
    }

    protected void handleIntent(Intent intent) {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initData3() {
    }
    // #endregion method

    // #region#override method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Only an Integer (layout id) or a View is used; for null or any other type no content
        // view is set and the subclass must set one itself.
        Object contentLayout = getContentLayout();
        if (contentLayout instanceof Integer) {
            setContentView((Integer) contentLayout);
        } else if (contentLayout instanceof View) {
            setContentView((View) contentLayout);
        }
        parseIntent(getIntent());
        //沉浸式状态解决方案
        ActivityHelper.getInstance().register(this, this);
        // The presenter is built after the content view and system-bar registration, so
        // initContent and the listener hooks below can use getPresenter.
        presenter = createPresenter();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onCreate(this);
        initContent(getIntent());
        initListener();
        initListeners();
        initData3();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 不调用父类方法
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        resumed = false;
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onDestroy(this);
        // The presenter is null when no subclass supplies one, so the guard keeps destroy from
        // failing; its dialogs are dismissed before the activity is released and super.onDestroy
        // runs.
        if (presenter != null) {
            presenter.dismissDialogs();
        }
        ActivityUtils.release(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        resumed = false;
        super.finish();
    }
    // #endregion

    public T getPresenter() {
        return presenter;
    }

    public T getPermissionHandler() {
        return presenter;
    }

    /**
     * Subclasses override this (or createShareHelper) to supply a presenter. That presenter then
     * receives permission results and destroy.
     */
    public T createPresenter() {
        // Unchecked cast: whatever createShareHelper returns must really be a T, or a
        // ClassCastException is thrown where the result is used as a T. The default null passes
        // through unchanged.
        return (T) createShareHelper();
    }

    public PermissionHandler createShareHelper() {
        return null;
    }

    /**
     * Applies the screen's header colour; called once the system bar is set up.
     */
    public void refreshHeadColor() {
    }

    // #region#override method
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework call runs first; the presenter only sees results when one was created.
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * 获取状态栏颜色
     *
     * @return ColorInt
     */
    protected int getStatusBarColor() {
        // Default is opaque white; subclasses return their own colour.
        return Color.parseColor("#ffffff");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void applyStatusBar(final SystemBarConfig config) {
        // On Lollipop and later, StatusBarUtil styles the bar and onWindowReady follows; on KitKat
        // only the fullscreen flag is set and onWindowReady is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // * 利用View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN设置内容布局在StatusBar下面扩展
            StatusBarUtil.applyStatusBar(this);
            onWindowReady();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // Runs on every API level, after whichever branch applied.
        refreshHeadColor();
    }

    /**
     * 系统栏设置完成后调用
     */
    public void onWindowReady() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    // #endregion
}
