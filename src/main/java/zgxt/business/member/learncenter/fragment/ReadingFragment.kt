/*
 * Shows a reading screen: a header view holding a motto, a three-column grid of unlocked items and
 * a guide section is placed at the top of a vertically scrolling guide list, and all of it is
 * filled from the view model's reading info. initView2 inflates the stubbed content, builds the
 * header, wires both lists and starts observing. initData2, retry, pull-to-refresh and login or
 * logout events all reload through getReadingInfo. initListener reads header fields and the
 * refresh container, so it works only after initContent has run.
 */
package zgxt.business.member.learncenter.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import component.event.EventCommonConstants
import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage

import uniform.custom.base.status.LoadState
import uniform.custom.widget.swiperefresh.OnRefreshListener
import uniform.custom.widget.swiperefresh.SwipeRefreshContainer

import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.LearnIngReadMoreAdapter
import zgxt.business.member.learncenter.adapter.ReadGuideAdapter
import zgxt.business.member.learncenter.data.model.ReadMoreModel
import zgxt.business.member.learncenter.presenter.LearningViewModel
import zgxt.business.member.learncenter.widget.VipStateView

class ReadingFragment : BaseLearnFragment<LearningViewModel>() {

    companion object {
        fun newInstance(): ReadingFragment {
            return ReadingFragment()
        }
    }

    /**
     * Created on first use and shared by the grid setup and the observer, which swaps its data on
     * every load.
     */
    private val bookAdapter by lazy {
        LearnIngReadMoreAdapter()
    }
    private lateinit var recycleViewReadMore: RecyclerView
    private lateinit var readGuideAdapter: ReadGuideAdapter
    /**
     * Lecture from the latest load; it stays null until data arrives, so a guide click before then
     * does nothing.
     */
    private var lecture: ReadMoreModel.Lecture?=null
    private lateinit var conReadGuide: ConstraintLayout
    private lateinit var conReadMore: ConstraintLayout
    private lateinit var tvMotto1: TextView
    private lateinit var headerView: View
    private lateinit var tvMotto: TextView

    override val contentView: View?
        get() = view?.findViewById<LinearLayout>(R.id.rootView)

    override fun getLayoutId(): Any? {
        return R.layout.fragment_reading
    }

    override fun onRetry() {
        viewModel?.getReadingInfo()
    }

    private fun initRecycleViewReadMore() {
        // The grid never scrolls on its own; it sits inside the header of the guide list, and that
        // list does the vertical scrolling.
        recycleViewReadMore.layoutManager = object : GridLayoutManager(activity,3){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recycleViewReadMore.adapter = bookAdapter
    }

    private fun initRecycleViewReadGuide() {
        val recycleViewReadGuide=requireView().findViewById<RecyclerView>(R.id.recycleViewReadGuide)
        recycleViewReadGuide.layoutManager = object : LinearLayoutManager(activity){
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        readGuideAdapter = ReadGuideAdapter(ReadGuideAdapter.State.HOME,activity)
        // headerView must already be inflated by initHeaderView, which initContent calls just
        // before this method.
        readGuideAdapter.addHeaderView(headerView)
        recycleViewReadGuide.adapter = readGuideAdapter
    }


    private fun observeReadingInfo() {
        viewModel?.readingInfo?.observe(this, Observer { it ->
            var findViewById = requireView().findViewById<SwipeRefreshContainer>(R.id.swipeToLoadLayoutContent)
            // The spinner is cleared even when the emitted model is null, so a refresh always
            // ends.
            findViewById.isRefreshing=false
            it?.let {model->
                tvMotto.text= model.reading?.tips
                bookAdapter.setNewData(model.reading?.unlocked_fm)
                // A null lecture or a null list counts as empty, so the section hides; tvMotto1
                // then keeps whatever text it last had.
                if (model.lecture?.lecture_list.isNullOrEmpty()) {
                    conReadGuide.visibility = View.GONE
                } else {
                    conReadGuide.visibility = View.VISIBLE
                    tvMotto1.text = model.lecture?.tips
                }
                // Runs even when the section is hidden, so an old list is replaced by the new null
                // or empty one.
                readGuideAdapter.setNewData(model.lecture?.lecture_list)
                lecture = model.lecture
            }
        })
        // An error only stops the refresh spinner; the content already shown stays as it was.
        viewModel?.error?.observe(this, Observer { it ->
            var findViewById = requireView().findViewById<SwipeRefreshContainer>(R.id.swipeToLoadLayoutContent)
            findViewById.isRefreshing=false
        })
    }

    override fun initListener() {
        // EVENT_PASS_LOGIN and EVENT_LOGOUT trigger a reload of the reading info
        EventDispatcher.getInstance().addEventListener(EventCommonConstants.EVENT_PASS_LOGIN,this)
        EventDispatcher.getInstance().addEventListener(EventCommonConstants.EVENT_LOGOUT, this)

        conReadMore.setOnClickListener { ARouter.getInstance().build("/learn/read_more").navigation() }
        conReadGuide.setOnClickListener {
            // Passes the stored lecture's term and unit to the guide route, read when the click
            // happens rather than when the listener is set.
            lecture?.let {
                ARouter.getInstance().build("/learn/read_guide")
                        .withString("term", it.term)
                        .withString("unit", it.unit)
                        .navigation()
            }
        }
        requireView().findViewById<SwipeRefreshContainer>(R.id.swipeToLoadLayoutContent).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel?.getReadingInfo()
            }
        })
    }

    override fun initView2() {
        initContent()
    }

    private fun initHeaderView() {
        // Inflated with no parent, so the header root's layout attributes are not applied until
        // the adapter attaches it.
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_readmore, null)
        recycleViewReadMore= headerView.findViewById(R.id.recycleViewReadMore)
        tvMotto = headerView.findViewById(R.id.tvMotto)
        conReadGuide = headerView.findViewById(R.id.conReadGuide)
        tvMotto1 = headerView.findViewById(R.id.tvMotto1)
        conReadMore = headerView.findViewById(R.id.conReadMore)
        // mVipView is inherited, and this method fills it from the header view.
        mVipView = headerView.findViewById<VipStateView>(R.id.vipView)
    }

    override fun initData2() {
        viewModel?.getReadingInfo()
    }

    private fun initContent() {
        // A ViewStub replaces itself when inflated, so a second lookup finds no stub; initContent
        // can run only once per view.
        requireView().findViewById<ViewStub>(R.id.viewStubContent).inflate()
        // Only pull-to-refresh is used here; paging is turned off.
        requireView().findViewById<SwipeRefreshContainer>(R.id.swipeToLoadLayoutContent).setLoadMoreEnabled(false)
        initHeaderView()
        initRecycleViewReadMore()
        initRecycleViewReadGuide()
        // The state is set to loading before the observers are attached, so the screen is marked
        // as loading until the first result arrives.
        viewModel?.loadState?.value=LoadState.LOADING
        observeReadingInfo()
    }
    override fun onEvent(msg: EventMessage?) {
        super.onEvent(msg)
        // Only login and logout trigger a reload; any other event type goes to the base class
        // alone.
        if(msg?.getType() == EventCommonConstants.EVENT_PASS_LOGIN || msg?.getType() == EventCommonConstants.EVENT_LOGOUT){
            viewModel?.getReadingInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These calls undo the two registrations made in initListener, so no event reaches this
        // fragment after it is destroyed.
        EventDispatcher.getInstance().removeEventListener(EventCommonConstants.EVENT_PASS_LOGIN,this)
        EventDispatcher.getInstance().removeEventListener(EventCommonConstants.EVENT_LOGOUT, this)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
