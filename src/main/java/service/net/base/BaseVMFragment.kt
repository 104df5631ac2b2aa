/*
 * Base fragment that holds an optional permission helper set by subclasses: it passes permission
 * results on to the helper and dismisses the helper's dialogs on destroy. contentView names the
 * view a state layout wraps.
 */
package service.net.base

import android.view.View
import androidx.fragment.app.Fragment
import uniform.custom.activity.callback.ActivityCallback
import uniform.custom.utils.permission.PermissionHandler

abstract class BaseVMFragment : Fragment(), View.OnClickListener, BaseFragmentCallbacks, ActivityCallback {


    /** View wrapped by the state layout; null means no state layout. */
    abstract val contentView: View?
    protected var helper: PermissionHandler? = null

    override fun onDestroy() {
        super.onDestroy()
        helper?.dismissDialogs()
    }

    /**
     * The superclass handles the results first; with no helper, nothing else happens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        helper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
