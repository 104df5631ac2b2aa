package uniform.custom.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import service.net.base.BaseFragmentCallbacks
import uniform.custom.activity.callback.ActivityCallback
import uniform.custom.utils.permission.PermissionHandler

/**
 * Supplies empty defaults for the screen callbacks and holds an optional permission helper. The
 * helper receives runtime-permission results and has its dialogs dismissed on destroy.
 * BaseLifeCycleVMActivity assigns the helper in onCreate and relies on these defaults when a
 * subclass overrides nothing.
 */
abstract class BaseVMActivity : AppCompatActivity(), View.OnClickListener, BaseFragmentCallbacks, ActivityCallback {
    /**
     * Permission request handler
     */
    protected var permissionHelper: PermissionHandler? = null

    override fun onDestroy() {
        super.onDestroy()
        permissionHelper?.dismissDialogs()
    }

    override fun onClick(v: View?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Must return a View or a layout resource Int for BaseLifeCycleVMActivity to set content; null
     * sets none.
     */
    override fun getLayoutId(): Any? = null

    override fun initView() {
    }

    open fun initListener() {
    }

    override fun initData() {
    }

    override fun onRetry() {
    }

    /**
     * A non-null view gets wrapped in a StateLayout by BaseLifeCycleVMActivity; null disables
     * load-state views.
     */
    open fun getContentRecyclerView(): View? = null
}
