/*
 * Holds back subclass setup until the fragment is visible to the user and its activity is created,
 * and then runs it only once. onActivityCreated and setUserVisibleHint both call loadWhenVisible,
 * so whichever of the two comes last triggers initView2, initData2 and initListener, in that
 * order.
 */
package zgxt.business.member.learncenter.fragment

import android.os.Bundle

import component.event.EventListener
import component.event.EventMessage

import service.net.base.BaseLifeCycleVMFragment
import service.net.viewmodel.BaseViewModel

import zgxt.business.member.learncenter.widget.VipStateView

abstract class BaseLearnFragment<VM : BaseViewModel> : BaseLifeCycleVMFragment<VM>(), EventListener {
    private var activityCreated: Boolean = false
    private var dataLoaded: Boolean = false//判断当前对象数据是否已经加载

    protected lateinit var mVipView: VipStateView//显示VIP状态

    /**
     * The base hooks are empty because setup is deferred to the abstract *2 methods.
     */
    override fun initData() {
    }

    override fun initView() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCreated = true
        loadWhenVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        loadWhenVisible()
    }

    abstract fun initView2()
    abstract fun initData2()
    abstract fun initListener()

    //可见且Activity已创建时只加载一次
    private fun loadWhenVisible() {
        // For example, a visible hint that arrives before the activity exists does nothing, and
        // the later onActivityCreated runs the setup. dataLoaded is never reset, so hiding and
        // showing the fragment again does not reload it.
        if (userVisibleHint && activityCreated && !dataLoaded) {
            initView2()
            initData2()
            initListener()
            dataLoaded = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check is needed because a subclass may never assign mVipView, and reading an unset
        // lateinit throws.
        if (::mVipView.isInitialized) {
            mVipView?.unregisterEvents()
        }
    }

    override fun onEvent(event: EventMessage?) {
    }
}
