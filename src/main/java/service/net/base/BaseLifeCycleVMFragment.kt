/*
 * Base fragment that inflates its layout, obtains a BaseViewModel subclass through ClassUtils, and
 * mirrors the view model's LiveData onto the screen. onViewCreated runs in a fixed order:
 * permission helper, view model, initView, state layout, observers, then initData. loadState
 * switches the StateLayout page, and submitted shows or hides one shared loading dialog. Attach
 * and detach are reported to the "fragmentLifeCycle" hook from ComponentManager, keyed by the
 * simple class name.
 */
package service.net.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lxj.statelayout.StateLayout
import component.interfaces.ComponentManager
import component.toolkit.utils.ToastUtils
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.status.LoadState
import uniform.custom.utils.ActivityUtils
import uniform.custom.utils.reflect.ClassUtils
import uniform.custom.utils.permission.PermissionHandler
import uniform.custom.utils.permission.PermissionListener
import uniform.custom.widget.LoadingDialog

abstract class BaseLifeCycleVMFragment<VM : BaseViewModel> : BaseVMFragment(), PermissionListener {
    open var viewModel: VM? = null

    /**
     * Built lazily on first use by onRefresh or onReset, with the activity attached at that
     * moment.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(activity) }

    private val submittedObserver: Observer<Boolean> by lazy {
        // A true value shows the loading dialog through onRefresh; a false value hides it through
        // onReset.
        Observer<Boolean> { submitted ->
            if (submitted)
                onRefresh()
            else
                onReset()
        }
    }

    protected var stateLayout: StateLayout? = null
        private set

    /**
     * Subclasses return a handler to turn on permission handling; with the default null, the
     * helper calls here and in BaseVMFragment do nothing.
     */
    open fun createHelper(): PermissionHandler? {

        return null
    }

    /**
     *
     * 获取状态值
     */
    private val loadingStateObserver: Observer<LoadState> by lazy {
        // Each LoadState maps to one page, and any state not listed falls back to content; all
        // calls do nothing while stateLayout is null, which is the case when contentView was null.
        Observer<LoadState> { state ->
            when (state) {
//              处理空数据
                LoadState.EMPTY -> {
                    stateLayout?.showEmpty()
                }
                LoadState.LOADING -> {
                    stateLayout?.showLoading()
                }
//             处理网络异常
                LoadState.NETERROR -> {
                    stateLayout?.showError()
                }
                LoadState.CONTENT -> {
                    stateLayout?.showContent()
                }
//                处理正常状态
                else -> {
                    stateLayout?.showContent()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // Only a nonzero Int is inflated; 0, null or any other type falls back to the superclass
        // view.
        if (layoutId is Int && layoutId != 0) {
            return inflater.inflate(layoutId, container, false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ComponentManager.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onAttach(activity, javaClass.simpleName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //PermissionHandle-init
        helper = createHelper()
        // The fragment is set as listener before onGranted is invoked on the helper.
        helper?.let {
            it.setListener(this)
            it.onGranted()
        }

        // The view model must exist before the observers below are attached.
        viewModel = ViewModelProvider(this).get(ClassUtils.getViewModelClass(this))
        initView()
        // Runs after initView, so it wraps contentView as it stands then, and the observers
        // attached next can drive the page at once.
        initStateLayout()
        viewModel?.loadState?.observe(this, loadingStateObserver)
        viewModel?.submitted?.observe(viewLifecycleOwner, submittedObserver)
        initData()
    }

    override fun onGranted() {
    }

    override fun onDenied() {
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtils.release(context)
    }

    override fun onRefresh() {
        //判断loading-dialog是否显示
        if (!loadingDialog.isShowing) {
            val activity = activity!!
            // No dialog is shown on an activity that is finishing.
            if (!activity.isFinishing) {
                //显示刷新的对话框
                loadingDialog.show()
            }
        }
    }

    override fun onReset() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun onMessage(message: String?) {
        message?.let { ToastUtils.showToast(activity, it) }
    }

    private fun initStateLayout() {
        //default-statePage
        if (contentView != null) {
            // The state layout's retry action calls back into the subclass's onRetry.
            stateLayout = StateLayout(activity!!)
                    .config(retryAction = { onRetry() })
                    .wrap(contentView!!)
        }
    }


    override fun onDetach() {
        super.onDetach()
        ComponentManager.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onDetach(activity, javaClass.simpleName)
    }

}
