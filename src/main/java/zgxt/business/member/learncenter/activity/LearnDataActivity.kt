/*
 * Shows the learning materials for one lecture, opened through the "/learn/data" route. initView
 * reads the "lecture_id" extra, fills the list with three blank placeholder rows, attaches the
 * adapter, asks the view model to load, then starts observing its LiveData. Pull-to-refresh
 * repeats the same load. Each result with a non-null list replaces dataList and the adapter
 * contents. Tapping a row opens the PDF route with that row's file name, url and icon, so taps
 * always index whichever list was set last.
 */
package zgxt.business.member.learncenter.activity

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import component.toolkit.utils.ResourceUtil

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_learn_data.*

import uniform.custom.base.BaseLifeCycleVMActivity

import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.LearnDataAdapter
import zgxt.business.member.learncenter.data.model.LearnDataListModel
import zgxt.business.member.learncenter.data.model.LearnDataModel
import zgxt.business.member.learncenter.presenter.AccumulateViewModel

@Route(path = "/learn/data")
class LearnDataActivity : BaseLifeCycleVMActivity<AccumulateViewModel>() {

    //取数据的参数
    @JvmField
    @Autowired(name = "lecture_id")
    var lectureId: String = ""

    /**
     * Reassigned to each received list, not only cleared, so the click listener must read this
     * field rather than a captured copy.
     */
    var dataList: MutableList<LearnDataModel> = ArrayList()

    lateinit var learnDataAdapter: LearnDataAdapter

    override fun getLayoutId(): Any? {
        return R.layout.activity_learn_data
    }

    override fun getContentRecyclerView(): View? {
        return null
    }


    override fun initView() {
        // Must run before loadLearnData below, otherwise lectureId is still the empty default.
        ARouter.getInstance().inject(this)

        view_header.centerTitle.text = ResourceUtil.getString(R.string.str_learn_data)
        // The spinner shows during the first load and is turned off only by the observer.
        swipeToLoadLayoutContent.isRefreshing = true
        swipeToLoadLayoutContent.isLoadingMore = false
        swipeToLoadLayoutContent.setLoadMoreEnabled(false)//默认关闭加载更多功能


        //数据返回前先放三条空数据占位
        dataList.clear()
        // Three blank models stand in as rows until the first result arrives.
        dataList.add(LearnDataModel())
        dataList.add(LearnDataModel())
        dataList.add(LearnDataModel())


        learnDataAdapter = LearnDataAdapter()
        learnDataAdapter.setNewData(dataList)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rl_learn_data.layoutManager = layoutManager
        rl_learn_data.adapter = learnDataAdapter
        // Loading starts before the observer subscribes; LiveData hands its latest value to a
        // newly active observer, so an early result still reaches the list.
        viewModel?.loadLearnData(lectureId)
        observeViewModel()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Only iv_left is handled; any other id falls through and does nothing.
            R.id.iv_left -> finish()

        }
    }


    override fun initListener() {
        view_header.leftIcon.setOnClickListener(this)
        swipeToLoadLayoutContent.setOnRefreshListener {
            viewModel?.loadLearnData(lectureId)
        }

        // Before data arrives, a tap sends one of the blank placeholder models to the PDF page.
        learnDataAdapter.setOnItemClickListener { adapter, view, position ->
            dataList[position]?.let { model ->
                ARouter.getInstance()
                    .build("/pdfView/page")
                    .withString("title", model.file_name)
                    .withString("url", model.file_url)
                    .withBoolean("isvisible", true)
                    .withString("share_icon", model.file_icon)
                    .navigation()
            }
        }
    }


    private fun observeViewModel() {
        viewModel?.learnDataListLiveData?.observe(this, Observer<LearnDataListModel> {
            // The spinner stops even when the list is null, and then the old rows, placeholders
            // included, stay on screen.
            swipeToLoadLayoutContent.isRefreshing = false
            val list = it.material_list?.list
            if (list != null) {
                dataList.clear()
                dataList = list as MutableList<LearnDataModel>
                learnDataAdapter.setNewData(dataList)
            }
        })

    }


}
