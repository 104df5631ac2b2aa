package zgxt.business.member.learncenter.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import uniform.custom.base.BaseLifeCycleVMActivity
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import uniform.custom.widget.listener.AppBarStateChangeListener
import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.ReadGuideAdapter
import zgxt.business.member.learncenter.adapter.UnitAdapter
import zgxt.business.member.learncenter.data.model.LectureX
import zgxt.business.member.learncenter.data.model.UnitEntity
import zgxt.business.member.learncenter.data.model.VideoLectureModel
import zgxt.business.member.learncenter.presenter.ReadGuideViewModel

@Route(path = "/learn/read_guide")
class ReadGuideBookActivity : BaseLifeCycleVMActivity<ReadGuideViewModel>() ,AppBarLayout.OnOffsetChangedListener {

    private lateinit var unitAdapter: UnitAdapter

    private lateinit var bookAdapter: ReadGuideAdapter


    @Autowired(name = "term")
    @JvmField
    var term: String = ""

    @Autowired(name = "unit")
    @JvmField
    var unitId: String = ""

    override fun initView() {
        ARouter.getInstance().inject(this)
        initToolbar()
        initUnitList()
        initRecyclerView()
        observeViewModel()
        viewModel?.getUnitData()
    }

    override fun getContentRecyclerView(): View? {
        return findViewById(R.id.contentRecycleview)
    }

    override fun getLayoutId(): Any? {
        return R.layout.activity_read_guide_book
    }

    override fun initListener() {
        unitAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                unitAdapter.selectUnit(position)
                val data = adapter.getItem(position) as UnitEntity
                unitId = data.id
                viewModel?.getVideoLectureList(term, data.id)
            }
        })
        findViewById<TextView>(R.id.switchTerm).setOnClickListener {
            if (!TextUtils.isEmpty(term)) {
                term = if ("1" == term) {
                    "2"
                } else {
                    "1"
                }
                viewModel?.getVideoLectureList(term,unitId)
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initToolbar(){
        findViewById<Toolbar>(R.id.toolbar).title = ""
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_back_white)
        }
        findViewById<CollapsingToolbarLayout>(R.id.collapsing).title =""
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(layout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        findViewById<TextView>(R.id.tvTitle).text = ""
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.read_guide)
                    }
                    AppBarStateChangeListener.State.IDLE -> {
                        findViewById<TextView>(R.id.tvTitle).text = ""
                    }
                    null -> {}
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(this)
    }

    override fun onPause() {
        super.onPause()
        findViewById<AppBarLayout>(R.id.appbar).removeOnOffsetChangedListener(this)
    }

    override fun onRefresh() {

    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

    }


    private fun initRecyclerView(){
        findViewById<RecyclerView>(R.id.contentRecycleview)?.let {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.unit_content_empty_layout, null)
            it.layoutManager = LinearLayoutManager(this)
            bookAdapter = ReadGuideAdapter(ReadGuideAdapter.State.MAIN,this@ReadGuideBookActivity)
            bookAdapter.setEmptyView(emptyView)
            it.adapter = bookAdapter
        }
    }

    private fun initUnitList() {
        findViewById<RecyclerView>(R.id.recycleviewUnit).apply {
            layoutManager = LinearLayoutManager(this@ReadGuideBookActivity, RecyclerView.HORIZONTAL, false)
            unitAdapter = UnitAdapter()
            adapter = unitAdapter
        }
    }

    private fun observeViewModel() {
        viewModel?.unitLiveData?.observe(this, Observer {
            it?.let {unitList->
                unitAdapter.setNewData(unitList.unit_list)
                selectCurrentUnit(unitList.unit_list)
            }
        })
        viewModel?.videoLectureData?.observe(this, VideoInfoObserver(this))


    }

    /**
     * 选中当前单元
     */
    private fun selectCurrentUnit(data: List<UnitEntity>) {
        unitAdapter.let { adapter ->
            val defaultIndex = data.indexOfFirst {
                return@indexOfFirst it.id == unitId
            }
            adapter.selectUnit(defaultIndex)
            viewModel?.getVideoLectureList(term,unitId)
        }
    }


    companion object


    private class VideoInfoObserver(val activity: ReadGuideBookActivity) : Observer<VideoLectureModel> {

        override fun onChanged(it: VideoLectureModel?) {
            showVideoInfo(it)
        }

        private fun showVideoInfo(it: VideoLectureModel?) {
            it?.let { videoInfo ->
                activity.findViewById<TextView>(R.id.tvBookTitle).text = videoInfo.title
                activity.findViewById<TextView>(R.id.tvBookDesc).text = videoInfo.name
                val data = videoInfo.latest_scan_lecture_record
                if (data != null && !TextUtils.isEmpty(data.title)) {
                    activity.findViewById<TextView>(R.id.tvLastRead).text = "上次学到：" + data.title
                    activity.findViewById<TextView>(R.id.tvLastRead).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.viewSpace).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvLastRead).setOnClickListener {
                        activity.openLecture(videoInfo.latest_scan_lecture_record)
                    }
                }else{
                    activity.findViewById<TextView>(R.id.tvLastRead).visibility= View.GONE
                    activity.findViewById<View>(R.id.viewSpace).visibility = View.GONE
                }
                if(TextUtils.equals(activity.term,"0")){
                    videoInfo.lecture_list?.let {
                        if(it.size>0){
                            activity.term = it[0].term
                        }
                    }
                }
                activity.bookAdapter.let {
                    it.setNewData(videoInfo.lecture_list)
                    it.loadMoreEnd()
                }

            }
        }
    }

    private fun openLecture(data: LectureX) {
        if (data.is_audition == 1) {
            ARouter.getInstance().build("/videoView/page")
                .withString("id", data.kid)
                .withString("sub_kid", data.id)
                .withString("ktype", "${data.ktype}")
                .withString("videoPic", "${data.lecture_pic}")
                .withString("videoSize", data.video_size)
                .withString("lecture_id", "${data.lecture_id}")
                .navigation(this)
        } else {
            if (BusinessTransfer.`$`().userCenter.isVip) {
                ARouter.getInstance().build("/videoView/page")
                    .withString("id", data.kid)
                    .withString("sub_kid", data.id)
                    .withString("ktype", "${data.ktype}")
                    .withString("videoPic", data.lecture_pic)
                    .withString("videoSize", data.video_size)
                    .withString("lecture_id", "${data.lecture_id}")
                    .navigation(this)
            } else {
                BusinessTransfer.`$`().userCenter.memberJump("1", "3")
            }
        }
    }
}
