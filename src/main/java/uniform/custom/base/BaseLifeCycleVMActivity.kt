/*
 * Base activity that builds its screen and lifecycle plumbing in a fixed order during onCreate. It
 * sets the content view from getLayoutId, wraps the optional content view in a StateLayout, and
 * attaches an optional permission helper. It then obtains the ViewModel and observes its submitted
 * and loadState LiveData, so network calls in BaseViewModel toggle the loading dialog and the
 * loading/error/empty/content views. The initView, initListener and initData hooks run last.
 * Lifecycle callbacks are forwarded to the component registered under "activityLifeCycle".
 */
package uniform.custom.base

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lxj.statelayout.StateLayout
import component.interfaces.ComponentManager
import component.toolkit.utils.ToastUtils
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import uniform.custom.systembar.ActivityHelper
import uniform.custom.systembar.listener.SystemBarConfig
import uniform.custom.systembar.listener.SystemBarListener
import uniform.custom.utils.ActivityUtils
import uniform.custom.utils.StatusBarUtil
import uniform.custom.utils.permission.PermissionHandler
import uniform.custom.utils.permission.PermissionListener
import uniform.custom.utils.reflect.ClassUtils
import uniform.custom.widget.LoadingDialog

abstract class BaseLifeCycleVMActivity<VM : BaseViewModel> : BaseVMActivity(), SystemBarListener,PermissionListener {
    companion object

    /**
     * Stays null when getContentRecyclerView returns null; every show call below is null-safe, so
     * load states are then ignored.
     */
    protected var stateLayout: StateLayout? = null
        private set
    /**
     * Null until onCreate assigns it, so subclasses should not read it earlier.
     */
    open var viewModel: VM? = null

    /**
     * Loading dialog
     */
    private val loadingDialog: LoadingDialog by lazy {
        // Created on first use, which is the first submitted change reaching onRefresh or onReset.
        LoadingDialog(this)
    }

    private val submittedObserver: Observer<Boolean> by lazy {
        object : Observer<Boolean> {
            override fun onChanged(submitted: Boolean?) {
                if (submitted == true) {
                    onRefresh()
                } else {
                    onReset()
                }
            }
        }
    }

    /**
     * loading page observer
     */
    private val loadingStateObserver: Observer<LoadState> by lazy {
        object : Observer<LoadState> {
            override fun onChanged(loadState: LoadState?) {
                // A null or unlisted state falls back to showing content.
                when (loadState) {
                    LoadState.LOADING -> {
                        stateLayout?.showLoading()
                    }
                    LoadState.NETERROR -> {
                        stateLayout?.showError()
                    }
                    LoadState.CONTENT -> {
                        stateLayout?.showContent()
                    }
                    LoadState.EMPTY -> {
                        stateLayout?.showEmpty()
                    }
                    else -> {
                        stateLayout?.showContent()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.getInstance().register(this, this)
        // Only a View or an Int layout resource sets content. null, the default from
        // BaseVMActivity, or any other type leaves no content view set.
        when (val layout = getLayoutId()) {
            is View -> {
                setContentView(layout)
            }
            is Int -> {
                setContentView(layout)
            }
        }
        // Runs after setContentView so a subclass can return a view found in the layout just set;
        // a retry click then calls onRetry.
        initStateLayout()
        permissionHelper = createPermissionHelper()
        // The activity becomes the helper's listener only when a subclass supplies a helper
        // through createPermissionHelper.
        permissionHelper?.apply {
            setListener(this@BaseLifeCycleVMActivity)
            onGranted()
        }
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onCreate(this)
        // ViewModelProvider scopes the instance to this activity, so it survives configuration
        // changes. The class comes from ClassUtils and the cast to VM is unchecked.
        viewModel = ViewModelProvider(this).get(ClassUtils.getViewModelClass(this)) as VM?
        viewModel?.submitted?.observe(this, submittedObserver)
        // Both observers are bound to this activity's lifecycle and are registered before the init
        // hooks, so values posted from initData are delivered.
        viewModel?.loadState?.observe(this, loadingStateObserver)
        initView()
        initListener()
        initData()
    }

    // 有内容视图时用 StateLayout 包裹，点击重试回调 onRetry()
    private fun initStateLayout() {
        if (getContentRecyclerView() != null) {
            stateLayout = StateLayout(this).config { onRetry() }.wrap(getContentRecyclerView())
        }
    }

    /**
     * Returning null disables permission handling, including the result forwarding in
     * BaseVMActivity.
     */
    open fun createPermissionHelper(): PermissionHandler? = null

    override fun onMessage(message: String?) {
        ToastUtils.showToast(applicationContext, message)
    }

    override fun onRefresh() {
        // Skips the show when the dialog is already up or the activity is finishing, so repeated
        // true values open one dialog.
        if (!loadingDialog.isShowing && !isFinishing) {
            loadingDialog.show()
        }
    }

    override fun onReset() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun onGranted() {

    }

    override fun onDenied() {

    }

    override fun applyStatusBar(config: SystemBarConfig?) {
        // On API 21 and later, the layout is drawn under a transparent status bar. The status bar
        // mode is then set, and the onStatusBarReady hook runs. On API 19 and 20 the status bar is
        // hidden with the fullscreen flag instead. Below API 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            // 确定压在状态栏上
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
            StatusBarUtil.setStatusBarMode(this)
            onStatusBarReady()
        } else if (Build.VERSION.SDK_INT >= 19) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }


    /**
     * Called only from the API 21+ branch of applyStatusBar.
     */
    open fun onStatusBarReady() {
    }

    override fun onDestroy() {
        // super.onDestroy in BaseVMActivity dismisses the permission helper's dialogs before the
        // lifecycle component is notified.
        super.onDestroy()
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onDestroy(this)
        ActivityUtils.fixInputMethodLeak(this)
    }

    override fun onRestart() {
        super.onRestart()
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onRestart(this)
    }

    override fun onPause() {
        super.onPause()
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onPause(this)
    }

    override fun onStop() {
        super.onStop()
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onStop(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onActivityResult(this, requestCode, resultCode, data)
    }
}
