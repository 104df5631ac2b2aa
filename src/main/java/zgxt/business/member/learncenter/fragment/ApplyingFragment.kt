/*
 * Shows a pull-to-refresh list filled from the view model's index data. It reloads on every
 * resume, on a pull-down, on retry and when a login or logout event arrives. initView registers
 * for both events, posts a loading state, builds the adapter and observes the view model's data
 * and error streams. Both observers stop the refresh spinner, but only the data stream replaces
 * the list. onDestroy removes the two listeners that initView added.
 */
package zgxt.business.member.learncenter.fragment

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import component.event.EventCommonConstants
import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage

import kotlinx.android.synthetic.main.fragment_applying.*

import service.net.base.BaseLifeCycleVMFragment

import uniform.custom.base.status.LoadState
import uniform.custom.widget.swiperefresh.OnRefreshListener

import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.ApplyingItemAdapter
import zgxt.business.member.learncenter.data.model.ApplyingIndexModel
import zgxt.business.member.learncenter.presenter.ApplyingViewModel
import uniform.custom.constants.EventConstants

class ApplyingFragment : BaseLifeCycleVMFragment<ApplyingViewModel>(), EventListener {
    //适配器
    lateinit var mAdapter: ApplyingItemAdapter
    override val contentView: View? get() = rootView
    override fun getLayoutId(): Any? = R.layout.fragment_applying
    override fun initData() {
        swipRefresh.setRefreshEnabled(true)
        swipRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel?.getData()
            }
        })
        // Load-more is off, so each fetch replaces the whole list through setNewData rather than
        // adding pages to it.
        swipRefresh.setLoadMoreEnabled(false)
    }

    override fun onRetry() {
        viewModel?.getData()
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        recycleApply.layoutManager = LinearLayoutManager(activity)
        mAdapter = ApplyingItemAdapter()
        recycleApply.adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().removeEventListener(EventCommonConstants.EVENT_LOGOUT, this)
    }

    override fun onResume() {
        super.onResume()
        // This runs every time the fragment comes back to the foreground, so a pull-down or an
        // event can overlap with this fetch.
        viewModel?.getData()
    }

    override fun initView() {
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().addEventListener(EventCommonConstants.EVENT_LOGOUT, this)
        // postValue delivers the state later on the main thread, not at once.
        viewModel?.loadState?.postValue(LoadState.LOADING)
        // This must run before the observer below is attached, because onChanged uses the lateinit
        // mAdapter, which would throw if it were not yet set.
        initRecyclerView()
        viewModel?.indexLiveData?.observe(this, object : Observer<ApplyingIndexModel> {
            override fun onChanged(it: ApplyingIndexModel?) {
                // The spinner is stopped even when the model is null.
                swipRefresh.setRefreshing(false)
                // A null model leaves the current list unchanged.
                it?.let {
                    mAdapter.setNewData(it.list)
                }
            }
        })
        viewModel?.errorLiveData?.observe(this, object : Observer<Exception> {
            override fun onChanged(e: Exception?) {
                // On error only the spinner stops, and the list keeps its previous items.
                swipRefresh.setRefreshing(false)
            }
        })
    }

    override fun onEvent(event: EventMessage?) {
        if (event?.type == EventConstants.EVENT_LOGIN || event?.type == EventCommonConstants.EVENT_LOGOUT) {
            viewModel?.getData()
        }
    }

    companion object Factory {
        fun newInstance(): ApplyingFragment = ApplyingFragment()
    }
}
