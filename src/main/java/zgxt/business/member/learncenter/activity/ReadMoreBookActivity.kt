package zgxt.business.member.learncenter.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import business.interfaces.BusinessTransfer

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout

import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage

import kotlinx.android.synthetic.main.activity_read_more_book.*

import service.interfaces.ServiceTransfer
import service.net.util.bindRecycleData

import uniform.custom.base.BaseLifeCycleVMActivity
import uniform.custom.bean.GradeEntity
import uniform.custom.callback.SelectCallback
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.dialog.OnlyChooseGradeDialog
import uniform.custom.widget.listener.AppBarStateChangeListener

import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.LearnIngReadMoreAdapter
import zgxt.business.member.learncenter.presenter.ReadMoreBookViewModel
import uniform.custom.constants.EventConstants

@Route(path = "/learn/read_more")
class ReadMoreBookActivity : BaseLifeCycleVMActivity<ReadMoreBookViewModel>(), AppBarLayout.OnOffsetChangedListener, EventListener {


    override fun getContentRecyclerView(): View? {
        return null
    }

    override fun onReset() {}

    override fun getLayoutId(): Any? {
        return R.layout.activity_read_more_book
    }

    override fun initData() {
        initToolbar()
        initRecyclerView()
        initRefresh()

        if (!ServiceTransfer.`$`().getPassport().isLogin) {
            gradeId = "3"
            gradeName = "三年级"

        } else {


            if (!TextUtils.isEmpty(BusinessTransfer.`$`().getUserCenter().getVipStudentGrade())
                    && !TextUtils.isEmpty(BusinessTransfer.`$`().getUserCenter().getVipStudentGradeId())) {
                gradeId = BusinessTransfer.`$`().getUserCenter().getVipStudentGradeId()
                gradeName = BusinessTransfer.`$`().getUserCenter().getVipStudentGrade()
            } else {
                if (!TextUtils.isEmpty(BusinessTransfer.`$`().getUserCenter().getStudentGrade())
                        && !TextUtils.isEmpty(BusinessTransfer.`$`().getUserCenter().getStudentGradeId())) {
                    gradeId = BusinessTransfer.`$`().getUserCenter().getStudentGradeId()
                    gradeName = BusinessTransfer.`$`().getUserCenter().getStudentGrade()
                } else {
                    gradeId = "3"
                    gradeName = "三年级"
                }
            }

        }

        tvChooseGrade.text = gradeName

        viewModel?.getBookListLiveData()?.observe(this, Observer {

            swipRefresh.isRefreshing = false
            var data = it.list
            adapter.bindRecycleData(data, page)
        })


        viewModel?.getLoadingLiveData()?.observe(this, Observer {
            swipRefresh.isRefreshing = false
            adapter.loadMoreEnd()
        })

        viewModel?.loadBookList(page, gradeId)
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_SAVE_LAST_COL_DATA, this)

    }

    var gradeId = ""
    private var gradeName = ""
    private fun initToolbar() {
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_back_white)
        collapsing.title = ""
        appbar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                state?.let {

                    when (it) {
                        State.COLLAPSED -> tvTitle.text = getString(R.string.read_more)
                        State.EXPANDED -> {
                            tvTitle.text = ""
                        }
                        State.IDLE -> {
                            tvTitle.text = ""
                        }
                    }
                }

            }

        })
    }


    private fun initRefresh() {

        swipRefresh?.apply {
            setColorSchemeColors(getResources().getColor(R.color.color_8076D9))
            setOnRefreshListener {
                page = 1
                viewModel?.loadBookList(page, gradeId)
            }
        }
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                page++
                viewModel?.loadBookList(page, gradeId)

            }

        }, contentRecycleview)
    }

    private fun initRecyclerView() {
        contentRecycleview?.apply {
            layoutManager = GridLayoutManager(this@ReadMoreBookActivity, 3)
            val emptyView = LayoutInflater.from(this@ReadMoreBookActivity).inflate(R.layout.layout_empty_bottom, null)
            this@ReadMoreBookActivity.adapter.setEmptyView(emptyView)
            this@ReadMoreBookActivity.adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    page++
                    viewModel?.loadBookList(page, gradeId)
                }
            })
            this@ReadMoreBookActivity.adapter.setHeaderAndEmpty(true)
            this.adapter = this@ReadMoreBookActivity.adapter
        }
    }

    val adapter = LearnIngReadMoreAdapter()
    private var page = 1


    override fun initListener() {
        tvChooseGrade.setOnClickListener {
            chooseGradeDialog.showNow(supportFragmentManager, "ChooseGradeDialog")
        }
    }

    val chooseGradeDialog: OnlyChooseGradeDialog by lazy {
        OnlyChooseGradeDialog.newBuilder()
                .setLogin(ServiceTransfer.`$`().getPassport().isLogin)
                .setStudentGrade(BusinessTransfer.`$`().getUserCenter().getStudentGrade())
                .setStudentGradeId(BusinessTransfer.`$`().getUserCenter().getStudentGradeId())
                .setVipStudentGrade(BusinessTransfer.`$`().getUserCenter().getVipStudentGrade())
                .setVipStudentGradeId(BusinessTransfer.`$`().getUserCenter().getVipStudentGradeId())
                .build()
                .setCallBack(object : SelectCallback<GradeEntity> {
                    override fun onSelected(t: GradeEntity) {
                        page = 1
                        gradeId = t.grade_id
                        tvChooseGrade.text = t.grade_name
                        viewModel?.loadBookList(page, gradeId)

                    }
                })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        swipRefresh.isEnabled = verticalOffset == 0
    }


    override fun onResume() {
        super.onResume()
        appbar.addOnOffsetChangedListener(this)

        ServiceTransfer.`$`().getQuickPlay().showQuick(this, true)
    }


    override fun onPause() {
        super.onPause()
        appbar.removeOnOffsetChangedListener(this)
    }

    override fun onEvent(event: EventMessage?) {

        if (event != null && EventConstants.EVENT_SAVE_LAST_COL_DATA == event.getType()) {
            ServiceTransfer.`$`().getQuickPlay().showQuick(this, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceTransfer.`$`().getQuickPlay().hideQuick(this)
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_SAVE_LAST_COL_DATA, this)
    }
}
