package zgxt.business.member.learncenter.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import business.interfaces.BusinessTransfer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialog

import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage
import component.toolkit.utils.CommonFunctionUtils
import component.toolkit.utils.DensityUtils

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_read_more_detail.*

import service.interfaces.ServiceTransfer
import service.share.ShareUtil
import service.net.util.bindRecycleData

import uniform.custom.base.BaseLifeCycleVMActivity
import uniform.custom.utils.ToastHelper
import uniform.custom.widget.swiperefresh.OnRefreshListener

import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.CommentItemAdapter
import zgxt.business.member.learncenter.adapter.ReadMoreCourseAdapter
import zgxt.business.member.learncenter.data.model.FmDetailModel
import zgxt.business.member.learncenter.data.model.PraiseResultResult
import zgxt.business.member.learncenter.data.model.ReadingCommentEntity
import zgxt.business.member.learncenter.data.model.ReadingCommentModel
import zgxt.business.member.learncenter.data.model.ShareEntity
import zgxt.business.member.learncenter.presenter.ReadMoreBookDetailViewModel
import zgxt.business.member.learncenter.widget.BookItemView
import zgxt.business.member.learncenter.widget.InputTextMsgDialog
import zgxt.business.member.login.LoginChecker
import uniform.custom.constants.EventConstants

@Route(path = "/learn/read_more_detail")
class ReadMoreBookDetailActivity : BaseLifeCycleVMActivity<ReadMoreBookDetailViewModel>(),
    EventListener {

    private lateinit var headerView: View
    private lateinit var bookItemView: BookItemView
    private lateinit var recycleCourse: RecyclerView
    private lateinit var tvTitle1: TextView
    private lateinit var tvSummary: TextView
    private lateinit var tvReadGuideState: TextView
    private lateinit var tvTitle2: TextView
    private lateinit var tvSummary2: TextView
    private lateinit var tvThinkingState: TextView
    private lateinit var conExpand: ConstraintLayout
    private lateinit var tvExpand: TextView
    private lateinit var ivArrow: ImageView
    private lateinit var bookProgress: TextView
    private lateinit var bookThink: TextView

    private var isAudition = 0
    private var isFinished = 0
    private var shareInfo: ShareEntity? = null

    private lateinit var bottomSheet: BottomSheetDialog

    private val inputDialog: InputTextMsgDialog by lazy {
        InputTextMsgDialog(this, R.style.dialog_center).apply {
            setOnTextSendListener(object : InputTextMsgDialog.OnTextSendListener {
                override fun onTextSend(msg: String?) {
                    kid?.also { viewModel?.publishComment(msg!!, it) }
                }
            })
            setTitleText("写留言")
            setInputHint("经后台精选的留言，所有人都可见")
            setMaxLength(300)
        }
    }

    @JvmField
    @Autowired(name = "kid")
    var kid: String? = ""

    private var page = 1
    private var question = ""
    private val commentAdapter = CommentItemAdapter()
    private val courseAdapter = ReadMoreCourseAdapter()

    override fun initView() {
        ARouter.getInstance().inject(this)
        bottomSheet = BottomSheetDialog(this)
        initHeaderToolbar()
        inflateHeaderView()
        bookItemView.getAuthorView()
            .setTextColor(resources.getColor(R.color.color_999999))
        bookItemView.getItemNameView().visibility = View.GONE
        initCommentList()
        initCourseList()
        initRefreshContainer()
        observeViewModel()
        kid?.also {
            viewModel?.getBookDetailData(kid!!)
            viewModel?.getComment(
                page,
                kid!!
            )
        }
        commentView.setImageRes(R.drawable.icon_write_comment)
        commentView.setOnclickListener(
            View.OnClickListener {
                LoginChecker.runIfLoggedIn {
                    inputDialog()?.show()
                }
            }
        )
        EventDispatcher.getInstance().register(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().register(EventConstants.EVENT_SAVE_LAST_COL_DATA, this)
    }

    override fun getLayoutId(): Any? {
        return R.layout.activity_read_more_detail
    }

    override fun initListener() {
        commentAdapter.setOnLoadMoreListener({
            if (kid != null) {
                page++
                viewModel?.getComment(
                    page,
                    kid!!
                )
            }
        }, recycleComment)
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.llPraise -> {
                    val itemEntity = adapter.getItem(position) as ReadingCommentEntity
                    if (CommonFunctionUtils.isFastDoubleClick()) {
                        return@setOnItemChildClickListener
                    }
                    viewModel?.praise(
                        itemEntity.id,
                        position,
                        if (itemEntity.praise_status == 0) 1 else 2
                    )
                }
                else -> {
                }
            }
        }
    }

    private fun initHeaderToolbar() {
        toolbar?.leftIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        toolbar?.centerTitle?.text = ""
        toolbar?.rightIcon?.visibility = View.VISIBLE
        toolbar?.rightIcon?.layoutParams?.width = resources.getDimensionPixelSize(R.dimen.dp_44)
        toolbar?.rightIcon?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.dp_44)
        toolbar?.rightIcon?.setImageResource(R.drawable.btn_learn_share)
        toolbar?.rightIcon?.setOnClickListener(ShareClickListener(this))
    }

    private fun initCommentList() {
        commentAdapter.addHeaderView(headerView)
        commentAdapter.setHeaderAndEmpty(true)
        recycleComment.layoutManager =
            LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this).inflate(
            R.layout.empty_layout_text, null
        )
        emptyView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(150f)
            )
        commentAdapter.setEmptyView(emptyView)
        recycleComment.adapter = commentAdapter
    }

    private fun initCourseList() {
        recycleCourse.layoutManager =
            LinearLayoutManager(this)
        conExpand!!.setOnClickListener {
            if (tvExpand.text.equals("查看")) {
                tvExpand.text = "收起"
                ivArrow.setImageResource(R.drawable.arrow_up_puple)
                courseAdapter.applyOnlyOne(false)
            } else {
                tvExpand.text = "查看"
                ivArrow.setImageResource(R.drawable.arrow_down_puple)
                courseAdapter.applyOnlyOne(true)
            }
        }
        recycleCourse.adapter = courseAdapter
    }

    private fun observeViewModel() {
        viewModel?.bookDetail?.observe(this,
            object : Observer<FmDetailModel?> {
                override fun onChanged(t: FmDetailModel?) {
                    swipRefresh.setRefreshing(false)
                    shareInfo = t?.share_info
                    if (t!!.fm_info != null) {
                        isAudition = t.fm_info!!.is_audition
                        courseAdapter.setMode(t.fm_info!!.is_audition)
                        bookItemView.setData(t.fm_info)
                    }
                    if (t.fm_lecture_info != null) {
                        tvTitle1.text = t.fm_lecture_info!!.section_title
                        tvSummary.text = t.fm_lecture_info!!.section_introduce
                        isFinished = t.fm_lecture_info!!.is_finished
                        courseAdapter.setNewData(t.fm_lecture_info!!.fm_class_list)
                        tvReadGuideState.setOnClickListener(this@ReadMoreBookDetailActivity)
                        when (BusinessTransfer.`$`().getUserCenter().isVip()) {
                            false -> {
                                bookProgress.visibility = View.GONE
                            }
                            else -> {
                                if (t.fm_lecture_info!!.progress == 0) {
                                    bookProgress.visibility = View.GONE
                                } else {
                                    if (t.fm_lecture_info!!.progress in 1..99) {
                                        bookProgress.visibility = View.VISIBLE
                                        bookProgress.setBackgroundResource(R.drawable.shape_dfdeeb_c8)
                                        bookProgress.setTextColor(resources.getColor(R.color.color_6159A0))
                                        bookProgress.text =
                                            "已学习${t.fm_lecture_info!!.progress_str}"
                                    } else {
                                        if (t.fm_lecture_info!!.progress == 100) {
                                            bookProgress.visibility = View.VISIBLE
                                            bookProgress.setBackgroundResource(R.drawable.shape_eef7ee_c8)
                                            bookProgress.setTextColor(resources.getColor(R.color.color_72C275))
                                            bookProgress.text =
                                                t.fm_lecture_info!!.is_finished_str
                                        } else {
                                            bookProgress.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }
                        when (ServiceTransfer.`$`().getPassport()
                            .isLogin()) {
                            false -> {
                                tvReadGuideState.visibility = View.GONE
                            }
                            else -> {
                                when (BusinessTransfer.`$`()
                                    .getUserCenter().isVip()) {
                                    false -> {
                                        tvReadGuideState.visibility = View.VISIBLE
                                    }
                                    else -> {
                                        tvReadGuideState.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                    if (t.question_info != null) {
                        tvTitle2.text = t.question_info!!.section_title
                        tvSummary2.text = t.question_info!!.section_introduce
                        question = t.question_info!!.question
                        if (t.question_info!!.is_finished == 1) {
                            bookThink.visibility = View.VISIBLE
                        } else {
                            bookThink.visibility = View.GONE
                        }
                    }
                    updateThinkingState(t)
                }
            }
        )
        viewModel?.commentList?.observe(this,
            object : Observer<ReadingCommentModel?> {
                override fun onChanged(t: ReadingCommentModel?) {
                    swipRefresh.setRefreshing(false)
                    commentAdapter.bindRecycleData(t!!.list, page)
                }
            }
        )
        viewModel?.error?.observe(this,
            object : Observer<Exception?> {
                override fun onChanged(t: Exception?) {
                    swipRefresh?.setRefreshing(false)
                    commentAdapter.loadMoreEnd()
                    commentAdapter.setNewData(ArrayList<ReadingCommentEntity>())
                }
            }
        )
        viewModel?.publishResult?.observe(this,
            object : Observer<ReadingCommentEntity?> {
                override fun onChanged(t: ReadingCommentEntity?) {
                    commentAdapter.addData(0, t!!)
                    recycleComment.scrollToPosition(0)
                }
            }
        )
        viewModel?.praiseResult?.observe(this,
            object : Observer<PraiseResultResult?> {
                override fun onChanged(t: PraiseResultResult?) {
                    if (t != null) {
                        val item =
                            commentAdapter.getItem(t.position) as ReadingCommentEntity?
                        item?.praise_count = t.praise_count
                        if (t.status == 0) {
                            item?.praise_status = 1
                        } else {
                            item?.praise_status = 0
                        }
                        commentAdapter.notifyItemChanged(t.position + commentAdapter.headerLayoutCount)
                    }
                }
            }
        )
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvThinkingState -> {
                LoginChecker.runIfLoggedIn(onLoggedIn = {
                    when (tvThinkingState.text.toString() == "未完成") {
                        true -> {
                            ToastHelper.showToast("完成全部图书领读，才可以参与思考互动哦")
                        }
                        else -> {
                            when (tvThinkingState.text.toString() == "购买会员") {
                                true -> {
                                    BusinessTransfer.`$`().getUserCenter()
                                        .memberJump("1", "member-bar?type=3")
                                }
                                else -> {
                                    when (tvThinkingState.text.toString() == "去互动") {
                                        true -> {
                                            ARouter.getInstance()
                                                .build("/learn/thing_and_interactive")
                                                .withString("question", question)
                                                .withString("kid", kid).navigation()
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }
            R.id.tvreadGuideState -> {
                LoginChecker.runIfLoggedIn(onLoggedIn = GuideClickAction)
            }
            else -> {
            }
        }
    }

    private fun initRefreshContainer() {
        swipRefresh.setRefreshEnabled(true)
        swipRefresh.setLoadMoreEnabled(false)
        swipRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                if (kid != null) {

                    viewModel?.getBookDetailData(kid!!)
                    page = 1
                    viewModel?.getComment(
                        page,
                        kid!!
                    )
                }
            }
        })
    }

    private fun inflateHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.include_book_detail_head, null, false)
        headerView.also {
            bookItemView = it.findViewById(R.id.bookItemView)
            recycleCourse = it.findViewById(R.id.recycleCourse)
            tvTitle1 = it.findViewById(R.id.tvTitle1)
            tvSummary = it.findViewById(R.id.tvSummary)
            tvReadGuideState = it.findViewById(R.id.tvreadGuideState)
            tvTitle2 = it.findViewById(R.id.tvTitle2)
            tvSummary2 = it.findViewById(R.id.tvSummary2)
            tvThinkingState = it.findViewById(R.id.tvThinkingState)
            conExpand = it.findViewById(R.id.conExpand)
            tvExpand = it.findViewById(R.id.tvExpand)
            ivArrow = it.findViewById(R.id.ivArrow)
            bookProgress = it.findViewById(R.id.bookProgress)
            bookThink = it.findViewById(R.id.bookThink)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        courseAdapter.unregister()
        ServiceTransfer.`$`().getQuickPlay().hideQuick(this)
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_SAVE_LAST_COL_DATA, this)
    }

    override fun onEvent(event: EventMessage?) {
        when (event?.getType()) {
            EventConstants.EVENT_LOGIN -> {
                if (kid != null) {
                    viewModel?.getBookDetailData(kid!!)
                    page = 1
                    viewModel?.getComment(
                        page,
                        kid!!
                    )
                }
            }
            EventConstants.EVENT_SAVE_LAST_COL_DATA -> {
                ServiceTransfer.`$`().getQuickPlay().showQuick(this, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ServiceTransfer.`$`().getQuickPlay().showQuick(this, true)
    }

    private fun updateThinkingState(it: FmDetailModel) {
        val readingProgress = it.fm_lecture_info
        val bookThinkModel = it.question_info
        val booksModel = it.fm_info
        when (ServiceTransfer.`$`().getPassport()
            .isLogin()) {
            false -> {
                tvThinkingState.text = "未开始"
                tvThinkingState.setBackgroundResource(R.drawable.shape_learn_think_306159a0_14)
            }
            else -> {
                when (BusinessTransfer.`$`().getUserCenter().isVip()) {
                    true -> {
                        when (BusinessTransfer.`$`().getUserCenter().isVip()) {
                            true -> {
                                when (TextUtils.isEmpty(bookThinkModel?.question)) {
                                    true -> {
                                        tvThinkingState.text = "未开始"
                                        tvThinkingState.setBackgroundResource(R.drawable.shape_learn_think_306159a0_14)
                                    }
                                    else -> {
                                        when (readingProgress?.is_finished == 1) {
                                            true -> {
                                                tvThinkingState.text = "去互动"
                                                tvThinkingState.setBackgroundResource(R.drawable.shape_61590a_14)
                                            }
                                            else -> {
                                                tvThinkingState.text = "未开始"
                                                tvThinkingState.setBackgroundResource(R.drawable.shape_learn_think_306159a0_14)
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {
                                tvThinkingState.text = "未开始"
                                tvThinkingState.setBackgroundResource(R.drawable.shape_learn_think_306159a0_14)
                            }
                        }
                    }
                    else -> {
                        when (booksModel?.is_audition == 1) {
                            true -> {
                                when (TextUtils.isEmpty(bookThinkModel?.question)) {
                                    true -> {
                                        tvThinkingState.text = "未开始"
                                        tvThinkingState.setBackgroundResource(R.drawable.shape_learn_think_306159a0_14)
                                    }
                                    else -> {
                                        when (readingProgress?.is_finished == 1) {
                                            true -> {
                                                tvThinkingState.text = "去互动"
                                                tvThinkingState.setBackgroundResource(R.drawable.shape_61590a_14)
                                            }
                                            else -> {
                                                tvThinkingState.text = "未开始"
                                                tvThinkingState.setBackgroundResource(R.drawable.shape_learn_think_306159a0_14)
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {
                                tvThinkingState.setBackgroundResource(R.drawable.shape_61590a_14)
                                tvThinkingState.text = "购买会员"
                            }
                        }
                    }
                }
            }
        }
        tvThinkingState?.setOnClickListener(this)
    }

    private fun inputDialog(): InputTextMsgDialog {
        return inputDialog
    }

    override fun initData() {}

    override fun getContentRecyclerView(): View? {
        return null
    }

    override fun onRefresh() {}

    /** Shares the book as the share info of its detail describes it. */
    private class ShareClickListener(private val activity: ReadMoreBookDetailActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            LoginChecker.runIfLoggedIn {
                activity.shareInfo?.let { entity ->
                    ShareUtil.showShareDialogWithType(activity, entity.share_name, entity.share_desc, entity.share_url,
                        entity.picUrl, "", ShareUtil.ShareType.READ, activity.kid)
                }
            }
        }
    }

    /** The guide opens for a member or on a trial book; others are told to buy membership. */
    private val GuideClickAction: () -> Unit = {
        if (BusinessTransfer.`$`().userCenter.isVip) {
            bottomSheet.show()
        } else if (isAudition == 1) {
            bottomSheet.show()
        } else {
            ToastHelper.showToast("请购买会员")
        }
    }
}
