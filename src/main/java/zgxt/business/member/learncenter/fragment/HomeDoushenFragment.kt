/*
 * Builds the home screen as one scrolling list. The product and day-learning lists live in an
 * inflated header attached to the comment adapter, so they scroll together with the works below
 * them. Every refresh, whether it is the first load, a pull-down or a retry, resets page to 1 and
 * asks the view model for the home page; load-more advances page and asks for the next recommended
 * comments. Live data from the view model feeds each part, and any comment result or error stops
 * the pull-down spinner. The page counter is shared by refresh, load-more and the binding of each
 * arriving comment page.
 */
package zgxt.business.member.learncenter.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import service.net.base.BaseLifeCycleVMFragment
import service.net.util.bindRecycleData
import uniform.custom.widget.swiperefresh.OnRefreshListener
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer
import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.HomeCommentAdapter
import zgxt.business.member.learncenter.adapter.HomeDayLearnInfoAdapter
import zgxt.business.member.learncenter.adapter.HomeProductAdapter
import zgxt.business.member.learncenter.presenter.HomeDoushenViewModel
import zgxt.business.member.learncenter.widget.DouShenLinearLayoutManger

/**
 * The home tab (MainActivity's first): the member products, the day's learning, the beautiful article and, below,
 * the works square a page at a time.
 */
class HomeDoushenFragment : BaseLifeCycleVMFragment<HomeDoushenViewModel>() {

    private val productAdapter = HomeProductAdapter()
    private val dayLearnAdapter = HomeDayLearnInfoAdapter()
    private val commentAdapter = HomeCommentAdapter()
    private var page = 1

    override fun getLayoutId(): Any? = R.layout.fragment_home_doushen

    override val contentView: View? get() = view?.findViewById(R.id.homeRoot)

    override fun onRetry() = refresh()

    private fun refresh() {
        // page goes back to 1 before the request because the comment observer binds each result
        // with the current page value.
        page = 1
        viewModel?.homeV2Page(page)
    }

    override fun initView() {
        // Inflated without a parent; it enters the list only through commentAdapter.addHeaderView
        // below.
        val header = LayoutInflater.from(activity).inflate(R.layout.header_home_doushen, null)
        header.findViewById<RecyclerView>(R.id.recycleProduct).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = productAdapter
        }
        header.findViewById<RecyclerView>(R.id.recycleDayLearn).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = dayLearnAdapter
        }
        val list = requireView().findViewById<RecyclerView>(R.id.recycleHome)
        list.layoutManager = DouShenLinearLayoutManger(requireContext())
        commentAdapter.addHeaderView(header)
        // page is incremented before the call, so after a refresh the first load-more requests
        // page 2.
        commentAdapter.setOnLoadMoreListener({ viewModel?.homeRecommendList(++page) }, list)
        list.adapter = commentAdapter
        requireView().findViewById<SwipeRefreshContainer>(R.id.swipeHome).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() = refresh()
        })
    }

    override fun initData() {
        val swipe = requireView().findViewById<SwipeRefreshContainer>(R.id.swipeHome)
        // Only the vip part of the home data feeds the product list; a null result passes null to
        // setNewData.
        viewModel?.homePageLiveData?.observe(viewLifecycleOwner, Observer { productAdapter.setNewData(it?.vip) })
        viewModel?.dayLearnListLiveData?.observe(viewLifecycleOwner, Observer { dayLearnAdapter.setNewData(it) })
        viewModel?.beautifulArticleLiveData?.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvArticleName).text = it?.name
        })
        viewModel?.commentLiveData?.observe(viewLifecycleOwner, Observer {
            swipe.isRefreshing = false
            // A null list ends loading instead of binding, so the list stops asking for further
            // pages.
            if (it?.list != null) commentAdapter.bindRecycleData(it.list, page) else commentAdapter.loadMoreEnd()
        })
        // Errors only stop the spinner; the adapters are left with the data they already hold.
        viewModel?.errorLiveData?.observe(viewLifecycleOwner, Observer { swipe.isRefreshing = false })
        // Starts the first load once every observer is registered.
        refresh()
    }
}
