package zgxt.business.member.learncenter.fragment

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.launcher.ARouter
import component.event.EventCommonConstants
import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage
import component.mtj.MtjTracker
import component.toolkit.utils.CommonFunctionUtils
import component.toolkit.utils.DensityUtils
import component.toolkit.utils.ResourceUtil
import component.toolkit.utils.ScreenUtils
import component.toolkit.utils.ToastUtils
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_accumulate.*
import service.imageload.ImageLoader2
import service.interfaces.ServiceTransfer
import service.passport.PassportManager
import service.share.ShareUtil
import uniform.custom.base.status.LoadState
import uniform.custom.utils.NoAlphaItemAnimation
import uniform.custom.utils.FloatWindowPermission
import uniform.custom.utils.ToastHelper
import uniform.custom.widget.LimitScrollerView
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import uniform.custom.widget.swiperefresh.OnRefreshListener
import zgxt.business.member.R
import zgxt.business.member.permission.MemberPermissionChecker
import zgxt.business.member.extract.presentation.view.adapter.ExtractScrollerAdapter
import zgxt.business.member.learncenter.adapter.AccumulateAdapter
import zgxt.business.member.learncenter.data.model.ExerciseInfoModel
import zgxt.business.member.learncenter.data.model.LearnItem
import zgxt.business.member.learncenter.data.model.PermissionsBean
import zgxt.business.member.learncenter.presenter.AccumulateViewModel
import zgxt.business.member.synchron.maintab.data.model.CourseUnitTestModel
import zgxt.business.member.synchron.maintab.data.model.LiveModel
import zgxt.business.member.synchron.maintab.presentation.view.widget.MailboxDialog
import uniform.custom.constants.EventConstants
import uniform.custom.constants.PassportConstants

class AccumulationFragment : BaseLearnFragment<AccumulateViewModel>(), EventListener {
    companion object Factory {
        fun newInstance(): AccumulationFragment {
            return AccumulationFragment()
        }
    }

    override val contentView: View? get() {
        return rootView
    }

    override fun getLayoutId(): Any? {
        return R.layout.fragment_accumulate
    }

    override fun onRetry() {
        initData2()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_extract -> {
                if (!CommonFunctionUtils.isFastDoubleClick()) {
                    MtjTracker.track(activity as Context?, "K0101-美文摘抄", "美文摘抄入口")
                    ARouter.getInstance().build("/member/american").navigation()
                }
            }
        }
    }

    override fun initListener() {
        layout_extract.setOnClickListener(this)
        swipeToLoadLayoutContent.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                initData2()
            }
        })
        limitScroll.setOnItemClickListener(AmericanNavigator)
        viewModel?.errorLiveData?.observe(this, Observer {
            swipeToLoadLayoutContent.isRefreshing = false
        })
        accumulateAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when (items[position].itemType) {
                    LearnItem.AccumulateItemType.TITLE -> {
                        when (items[position].titleType) {
                            1 -> {
                                MtjTracker.track(activity as Context?, "K0201-更多", "更多")
                                ARouter.getInstance().build("/learn/course_detail")
                                    .withString("term", items[position]?.term)
                                    .withInt("current_tab", 0).navigation()
                            }
                            2 -> {
                                MtjTracker.track(activity as Context?, "K0301-更多", "更多")
                                ARouter.getInstance().build("/learn/course_detail")
                                    .withString("term", items[position]?.term)
                                    .withInt("current_tab", 1).navigation()
                            }
                        }
                    }
                    else -> {
                        if (items[position].itemType == LearnItem.AccumulateItemType.AMERICAN) {
                            if (!CommonFunctionUtils.isFastDoubleClick()) {
                                MtjTracker.track(
                                    activity as Context?,
                                    "K0102-当前美文摘抄卡片",
                                    "当前美文摘抄卡片"
                                )
                                val urlDetail = ServiceTransfer.`$`().baseApi.buildH5Url(
                                    "extractInfo?type="
                                )
                                items[position].article?.let { article ->
                                    val type = article.type
                                    val url = urlDetail + type + "&id=" + (items[position].article?.id
                                        ?: null) + "&judge=" + "0"
                                    ARouter.getInstance()
                                        .build("/member/american_detail")
                                        .withString("url", url).withString(
                                            "id",
                                            items[position].article?.id
                                        )
                                        .withInt("type", type).navigation()
                                }
                            }
                        }
                    }
                }
            }
        })
        accumulateAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                clickPosition = position
                when (view.id) {
                    R.id.iv_american_share -> {
                        MtjTracker.track(
                            activity as Context?,
                            "K0104-当前美文摘分享",
                            "当前美文摘分享"
                        )
                        if (!CommonFunctionUtils.isFastDoubleClick()) {
                            if (PassportManager.getInstance().isLogin) {
                                val type: Int? = items[position]?.article?.type
                                val id = items[position]?.article?.id
                                if (type != null) {
                                    when (type) {
                                        1 -> {
                                            ShareUtil.showShareDialogWithType(
                                                activity as Activity?,
                                                items[position]?.article?.share_name,
                                                items[position]?.article?.share_desc,
                                                items[position]?.article?.share_url,
                                                items[position]?.article?.pic_url,
                                                "3",
                                                ShareUtil.ShareType.ARTICLE,
                                                id
                                            )
                                        }
                                        2 -> {
                                            ShareUtil.showShareDialogWithType(
                                                activity as Activity?,
                                                items[position]?.article?.share_name,
                                                items[position]?.article?.share_desc,
                                                items[position]?.article?.share_url,
                                                items[position]?.article?.pic_url,
                                                "3",
                                                ShareUtil.ShareType.ALOUD,
                                                id
                                            )
                                        }
                                    }
                                }
                            } else {
                                PassportManager.getInstance()
                                    .addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    }
                    R.id.layout_american_like -> {
                        if (!CommonFunctionUtils.isFastDoubleClick()) {
                            if (PassportManager.getInstance().isLogin) {
                                val map = ArrayMap<String, String>()
                                var state = ""
                                items[position].article?.let {
                                    when (it.like_status) {
                                        1 -> {
                                            state = "2"
                                            map["state"] = "2"
                                        }
                                        2 -> {
                                            state = "1"
                                            map["state"] = "1"
                                        }
                                    }
                                }
                                MtjTracker.track(
                                    activity as Context?,
                                    "K0103-当前美文摘点赞",
                                    "当前美文摘点赞",
                                    1,
                                    map
                                )
                                items[position].article?.let { article ->
                                    if (article.id != null) {
                                        viewModel?.let { viewModel ->
                                            viewModel.postAmericanLike(article.id, state)
                                        }
                                    }
                                }
                            } else {
                                PassportManager.getInstance()
                                    .addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    }
                    R.id.layout_course_detail -> {
                        MtjTracker.track(activity as Context?, "K0202-课节卡片", "课节卡片")
                        ARouter.getInstance().build("/learn/course_detail")
                            .withString("term", items[position]?.term)
                            .withInt("current_tab", 0)
                            .withString(
                                "lecture_id",
                                items[position]?.live?.lecture_id
                            )
                            .navigation()
                    }
                    R.id.layout_course_practice -> {
                        items[position]?.live?.let {
                            val kid = it.kid
                            if (kid != null) {
                                liveKid = kid
                            }
                        }

                        items[position]?.live?.let {
                            val id = it.id
                            if (id != null) {
                                liveId = id
                            }
                        }

                        val map = HashMap<String, String>()
                        when (items[position]?.live?.live_status) {
                            2, 5 -> {
                                map["state"] = "1"
                                MtjTracker.track(
                                    activity as Context?,
                                    "K0203-课程学习",
                                    "课程学习",
                                    1,
                                    map
                                )
                                liveType = 1
                                if (PassportManager.getInstance().isLogin) {
                                    if (items[position]?.live?.is_audition == 1) {
                                        items[position]?.live?.lecture_id?.let {
                                            viewModel?.loadVideoInfo(it)
                                        }
                                    } else {
                                        if (BusinessTransfer.`$`().userCenter.isVip) {
                                            items[position]?.live?.lecture_id?.let {
                                                viewModel?.loadVideoInfo(it)
                                            }
                                        } else {
                                            BusinessTransfer.`$`().userCenter
                                                .newMemberJump(
                                                    "2",
                                                    "",
                                                    activity as Context?
                                                )
                                        }
                                    }
                                } else {
                                    PassportManager.getInstance()
                                        .addLoginListener(true, PassportConstants.NO_NEXT)
                                }
                            }
                            1 -> {
                                if (PassportManager.getInstance().isLogin) {
                                    val permissions: PermissionsBean? =
                                        items[position]?.live?.permissions
                                    val fragmentActivity = activity!!
                                    if (MemberPermissionChecker.checkPermission(
                                            permissions,
                                            fragmentActivity
                                        )
                                    ) {
                                        ToastUtils.showToast(activity as Context?, "直播还没开始")
                                    }
                                } else {
                                    PassportManager.getInstance()
                                        .addLoginListener(true, PassportConstants.NO_NEXT)
                                }

                            }
                            4 -> {
                                map["state"] = "2"
                                MtjTracker.track(
                                    activity as Context?,
                                    "K0203-课程学习",
                                    "课程学习",
                                    1,
                                    map
                                )
                                liveType = 2
                                if (PassportManager.getInstance().isLogin) {
                                    if (items[position]?.live?.is_audition == 1) {
                                        items[position]?.live?.lecture_id?.let {
                                            viewModel?.loadVideoInfo(it)
                                        }
                                    } else {
                                        if (BusinessTransfer.`$`().userCenter.isVip) {
                                            items[position]?.live?.lecture_id?.let {
                                                viewModel?.loadVideoInfo(it)
                                            }
                                        } else {
                                            BusinessTransfer.`$`().userCenter
                                                .newMemberJump(
                                                    "2",
                                                    "",
                                                    activity as Context?
                                                )
                                        }
                                    }
                                } else {
                                    PassportManager.getInstance()
                                        .addLoginListener(true, PassportConstants.NO_NEXT)
                                }
                            }
                        }
                    }
                    R.id.layout_doc -> {
                        MtjTracker.track(activity as Context?, "K0204-课堂资料", "课堂资料")
                        if (PassportManager.getInstance().isLogin) {
                            if (items[position]?.live?.is_audition == 1) {
                                ARouter.getInstance().build("/learn/data")
                                    .withString(
                                        "lecture_id",
                                        items[position]?.live?.lecture_id
                                    ).navigation()
                            } else {
                                if (BusinessTransfer.`$`().userCenter.isVip) {
                                    ARouter.getInstance().build("/learn/data")
                                        .withString(
                                            "lecture_id",
                                            items[position]?.live?.lecture_id
                                        ).navigation()
                                } else {
                                    BusinessTransfer.`$`().userCenter.newMemberJump(
                                        "2",
                                        "",
                                        activity as Context?
                                    )
                                }
                            }
                        } else {
                            PassportManager.getInstance()
                                .addLoginListener(true, PassportConstants.NO_NEXT)
                        }
                    }
                    R.id.layout_get_data -> {
                        MtjTracker.track(activity as Context?, "K0302-获取资料到邮箱", "获取资料到邮箱")
                        val exerciseInfoModel: ExerciseInfoModel? = items[position].exercise
                        exerciseInfoModel?.let {
                            if (!CommonFunctionUtils.isFastDoubleClick()) {
                                if (PassportManager.getInstance().isLogin) {
                                    if (it.is_audition == 1) {
                                        showMailboxDialog(it.unit, it.term, it.grade)
                                    } else {
                                        if (BusinessTransfer.`$`().userCenter.isVip) {
                                            if (vip_grade.isEmpty() || this@AccumulationFragment.grade.isEmpty()) {
                                                // grade info not loaded yet: nothing is sent
                                            } else if (vip_grade != this@AccumulationFragment.grade) {
                                                ToastUtils.showToast(
                                                    activity as Context?,
                                                    "您正在享受" + vip_grade_name + "的权益~"
                                                )
                                            } else {
                                                showMailboxDialog(it.unit, it.term, it.grade)
                                            }
                                        } else {
                                            BusinessTransfer.`$`().userCenter
                                                .newMemberJump(
                                                    "2",
                                                    "",
                                                    activity as Context?
                                                )
                                        }
                                    }
                                } else {
                                    PassportManager.getInstance()
                                        .addLoginListener(true, PassportConstants.NO_NEXT)
                                }
                            }
                        }
                    }
                    R.id.layout_view_test_paper -> {
                        clickPosition = position
                        reportType = "0"
                        MtjTracker.track(activity as Context?, "K0303-查看试卷", "查看试卷")
                        if (!CommonFunctionUtils.isFastDoubleClick()) {
                            if (PassportManager.getInstance().isLogin) {
                                if (items[position]?.unitTest?.is_audition == 1) {
                                    items[position]?.unitTest?.exercises_id?.let {
                                        viewModel?.loadUnitTestDetail(
                                            it,
                                            reportType
                                        )
                                    }
                                } else {
                                    if (BusinessTransfer.`$`().userCenter.isVip) {
                                        items[position]?.unitTest?.exercises_id?.let {
                                            viewModel?.loadUnitTestDetail(
                                                it,
                                                reportType
                                            )
                                        }
                                    } else {
                                        BusinessTransfer.`$`().userCenter
                                            .newMemberJump(
                                                "2",
                                                "",
                                                activity as Context?
                                            )
                                    }
                                }
                            } else {
                                PassportManager.getInstance()
                                    .addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    }
                    R.id.layout_view_analysis -> {
                        reportType = "1"
                        MtjTracker.track(activity as Context?, "K0304-查看解析", "查看解析")
                        if (!CommonFunctionUtils.isFastDoubleClick()) {
                            if (PassportManager.getInstance().isLogin) {
                                if (items[position]?.unitTest?.is_audition == 1) {
                                    items[position]?.unitTest?.exercises_id?.let {
                                        viewModel?.loadUnitTestDetail(
                                            it,
                                            reportType
                                        )
                                    }
                                } else {
                                    if (BusinessTransfer.`$`().userCenter.isVip) {
                                        items[position]?.unitTest?.exercises_id?.let {
                                            viewModel?.loadUnitTestDetail(
                                                it,
                                                reportType
                                            )
                                        }
                                    } else {
                                        BusinessTransfer.`$`().userCenter
                                            .newMemberJump(
                                                "2",
                                                "",
                                                activity as Context?
                                            )
                                    }
                                }

                            } else {
                                PassportManager.getInstance()
                                    .addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    }
                    R.id.layout_explain_video -> {
                        MtjTracker.track(activity as Context?, "K0305-播放视频", "播放视频")
                        if (!CommonFunctionUtils.isFastDoubleClick()) {
                            if (PassportManager.getInstance().isLogin) {
                                val model = items[position]?.unitTest
                                if (model != null) {
                                    val layoutExplainVideo =
                                        view.findViewById<FrameLayout>(R.id.layout_explain_video)
                                    var optionsCompact: ActivityOptionsCompat? = null
                                    activity?.let {
                                        optionsCompact =
                                            ActivityOptionsCompat.makeSceneTransitionAnimation(
                                                it,
                                                layoutExplainVideo,
                                                "jj_video"
                                            )
                                    }
                                    if ("1" == model.video_status) {
                                        if (model.is_audition == 1) {
                                            if (!TextUtils.isEmpty(model.msg)) {
                                                ToastUtils.showToast(
                                                    activity as Context?,
                                                    model.msg
                                                )
                                            } else {
                                                ARouter.getInstance().build("/videoView/page")
                                                    .withString("id", model.exercises_id)
                                                    .withString("sub_kid", model.exercises_id)
                                                    .withString("ktype", model.ktype.toString())
                                                    .withString("videoPic", model.video_img)
                                                    .withString("videoSize", model.video_size)
                                                    .withString("lecture_id", model.exercises_id)
                                                    .withString("from_type", "3")
                                                    .withOptionsCompat(optionsCompact)
                                                    .navigation(
                                                        activity as Context?
                                                    )
                                            }
                                        } else {
                                            if (BusinessTransfer.`$`().userCenter.isVip) {
                                                if (!TextUtils.isEmpty(model.msg)) {
                                                    ToastUtils.showToast(
                                                        activity as Context?,
                                                        model.msg
                                                    )
                                                } else {
                                                    ARouter.getInstance()
                                                        .build("/videoView/page")
                                                        .withString("id", model.exercises_id)
                                                        .withString("sub_kid", model.exercises_id)
                                                        .withString("ktype", model.ktype.toString())
                                                        .withString("videoPic", model.video_img)
                                                        .withString("videoSize", model.video_size)
                                                        .withString("lecture_id", model.exercises_id)
                                                        .withString("from_type", "3")
                                                        .withOptionsCompat(optionsCompact)
                                                        .navigation(
                                                            activity as Context?
                                                        )
                                                }
                                            } else {
                                                BusinessTransfer.`$`().userCenter
                                                    .newMemberJump(
                                                        "2",
                                                        "",
                                                        activity as Context?
                                                    )
                                            }
                                        }
                                    } else {
                                        ToastUtils.showToast(
                                            activity as Context?,
                                            "讲解视频还未发布，暂时无法播放"
                                        )
                                    }
                                }
                            } else {
                                PassportManager.getInstance()
                                    .addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    }
                }
            }

        })
    }


    override fun initView2() {
        view!!.findViewById<ViewStub>(R.id.viewAccumulate).inflate()
        EventDispatcher.getInstance().register(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this)
        EventDispatcher.getInstance().register(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_LOGOUT, this)
        viewModel?.let {
            it.loadState?.postValue(LoadState.LOADING)
        }
        swipeToLoadLayoutContent.isRefreshing = true
        swipeToLoadLayoutContent.setLoadingMore(false)
        swipeToLoadLayoutContent.setLoadMoreEnabled(false)
        accumulateAdapter = AccumulateAdapter(items)
        rl_accumulate.also {
            it.isNestedScrollingEnabled = false
            it.itemAnimator = NoAlphaItemAnimation()
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = manager
            it.adapter = accumulateAdapter
        }
        observeHome()
        observeLike()
        observeVideo()
        observeUnitTest()
        observeSendEmail()
    }

    override fun initData2() {
        viewModel?.loadAccumulateHome()
    }


    private var clickPosition = 0
    private var reportType = "0"
    private var mailboxDialog: MailboxDialog? = null

    lateinit var accumulateAdapter: AccumulateAdapter
    val items: MutableList<LearnItem> = mutableListOf()
    var liveType = -1
    var liveKid: String = ""
    var liveId: String = ""
    var vip_grade: String = ""
    var vip_grade_name: String = ""
    var grade: String = ""
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (limitScroll != null && limitScroll.visibility == View.VISIBLE) {
                limitScroll.startScroll()
            }
        } else {
            limitScroll?.stopScroll()
        }
    }

    private object AmericanNavigator :
        LimitScrollerView.OnItemClickListener {

        override fun onItemClick(data: Any?) {
            if (!CommonFunctionUtils.isFastDoubleClick()) {
                ARouter.getInstance().build("/member/american").navigation()
            }
        }
    }

    private fun observeSendEmail() {
        viewModel?.sendEmailLiveData?.observe(this, Observer {
            mailboxDialog?.let {
                if (it.isShowing) {
                    if (it != null) {
                        it.dismiss()
                    }
                }
                ToastHelper.show("发送成功，请注意查收")
            }


        })
    }

    private fun observeLike() {
        viewModel?.americanLikeLiveData?.observe(this, Observer {
            if (it.isIs_success) {
                items?.let { data ->
                    if (data.size > 0) {
                        items[clickPosition].article?.like_status = it.like_status
                        items[clickPosition].article?.like_count = it.like_count
                        accumulateAdapter.notifyItemChanged(clickPosition)
                    }
                }
            }
        })
    }

    private fun observeUnitTest() {
        viewModel?.unitTestDetailLiveData?.observe(this, Observer {
            if (it.status == 1) {
                if ("0" == reportType) {
                    if (clickPosition != -1) {
                        items[clickPosition]?.unitTest?.msg = ""
                    }
                }
                ARouter.getInstance().build("/pdfView/page")
                    .withString("title", it.title)
                    .withString("url", it.detail_url)
                    .withBoolean("isvisible", true)
                    .withString("share_icon", it.file_icon)
                    .navigation()
            } else {
                ToastUtils.showToast(activity as Context?, it.tips_msg)
            }
        })
    }

    private fun observeHome() {
        viewModel?.homeLiveData?.observe(this, Observer {
            swipeToLoadLayoutContent.isRefreshing = false
            it.user_info?.vip_grade?.let { grade -> vip_grade = grade }
            it.user_info?.grade_name?.let { gradeName -> vip_grade_name = gradeName }
            it.user_info?.grade?.let { grade -> this.grade = grade }
            it.nice_sentence_info?.let { sentence ->
                val backPic = sentence.nice_sentence_back_pic_info
                val pictureHeight =
                    backPic.height
                val pictureWidth =
                    backPic.width
                val ratio = pictureHeight.toFloat() / pictureWidth
                val height = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16f) * 2) * ratio
                val layout =
                    iv_extract_bg.layoutParams as FrameLayout.LayoutParams
                layout.width = FrameLayout.LayoutParams.MATCH_PARENT
                layout.height = height.toInt()
                iv_extract_bg.layoutParams = layout
                ImageLoader2.getInstance().loadImageWithPlaceholder(
                    activity as Context?,
                    sentence.nice_sentence_back_pic_info?.back_pic,
                    0,
                    iv_extract_bg
                )
                sentence?.nice_sentence_list?.let { list ->
                    if (list.size > 1) {
                        val adapter =
                            ExtractScrollerAdapter(activity as Context?)
                        adapter.setModels(list)
                        limitScroll.setDataAdapter(adapter)
                        limitScroll.startScroll()
                        limitScroll.visibility = View.VISIBLE
                        tv_extract.visibility = View.GONE
                        layout_extract.visibility = View.VISIBLE
                    } else if (list.size == 1) {
                        if (!TextUtils.isEmpty(list?.get(0)?.content)) {
                            tv_extract.text = list?.get(0)?.content
                        }
                        limitScroll.visibility = View.GONE
                        tv_extract.visibility = View.VISIBLE
                        layout_extract.visibility = View.VISIBLE
                    } else {
                        layout_extract.visibility = View.GONE
                    }
                }

            }
            items.clear()
            //美文摘抄
            val itemAmerican = LearnItem(
                LearnItem.AccumulateItemType.AMERICAN,
                "",
                0,
                1,
                it.term
            )
            itemAmerican.article = it.beautiful_article_info
            items.add(itemAmerican)
            //同步课
            it.lecture_info?.let { lecture ->
                if (lecture.size > 0) {
                    items.add(
                        LearnItem(
                            LearnItem.AccumulateItemType.TITLE,
                            "校内单元同步•基础直播课",
                            1,
                            1,
                            it.term
                        )
                    )
                    for (live: LiveModel.ListBean in it.lecture_info) {
                        val itemLive = LearnItem(
                            LearnItem.AccumulateItemType.LIVE,
                            "",
                            0,
                            1,
                            it.term
                        )
                        itemLive.live = live
                        items.add(itemLive)
                    }
                }
            }


            //单元测试
            it.exercise_info?.let { exercise ->
                if (exercise.size > 0) {
                    items.add(
                        LearnItem(
                            LearnItem.AccumulateItemType.TITLE,
                            "单元测试",
                            2,
                            1,
                            it.term
                        )
                    )
                    for (excise: ExerciseInfoModel in exercise) {
                        val itemExcise = LearnItem(
                            LearnItem.AccumulateItemType.EXERCISE,
                            "",
                            0,
                            1,
                            it.term
                        )
                        itemExcise.exercise = excise
                        items.add(itemExcise)
                        for (model: CourseUnitTestModel in excise.info) {
                            val itemTest = LearnItem(
                                LearnItem.AccumulateItemType.UNIT_TEST,
                                "",
                                0,
                                1,
                                it.term
                            )
                            itemTest.unitTest = model
                            items.add(itemTest)
                        }
                    }
                }
            }
            accumulateAdapter.setNewData(items)
        })
    }

    private fun observeVideo() {
        viewModel?.videoInfoLiveData?.observe(this, Observer {
            when (liveType) {
                1 -> {
                    run {
                        val bean = it.info.dbinfo
                        val nickName = bean.nickname
                        if (bean.play_type == 0) {
                            BusinessTransfer.`$`().getiPlayer().pause()
                            val roomId = bean.roomId
                            val studentNo = BusinessTransfer.`$`().userCenter.studentNo
                            BusinessTransfer.`$`().liveBusiness.goDuobeiLiveRoomPage(
                                roomId,
                                studentNo,
                                nickName,
                                liveKid,
                                liveId
                            )
                        } else {
                            if (FloatWindowPermission.getInstance()
                                    .hasPermission(activity as Context?)
                            ) {
                                BusinessTransfer.`$`().getiPlayer().pause()
                                BusinessTransfer.`$`().liveBusiness.goDuobeiBigScreenLiveRoomPage(
                                    bean.app_big_screen_url,
                                    nickName
                                )
                            } else {
                                FloatWindowPermission.getInstance()
                                    .showPermissionDialog(
                                        (activity as Context?),
                                        ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip),
                                        ResourceUtil.getString(R.string.custom_dialog_permission_floating_window)
                                    )
                            }
                        }
                    }
                }
                2 -> {
                    run {
                        val bean = it.info.dbinfo
                        val nickName = bean.nickname
                        val roomId = bean.roomId
                        val studentNo = BusinessTransfer.`$`().userCenter.studentNo
                        val isVod = bean.isVod
                        val configPlayType = bean.play_type
                        if (isVod) {
                            //直播回放
                            BusinessTransfer.`$`().liveBusiness.goDuobeiH5PlayBackPage(
                                bean.h5_url
                            )
                        } else {

                            if (configPlayType == 0) {
                                BusinessTransfer.`$`().getiPlayer().pause()
                                BusinessTransfer.`$`().liveBusiness.goDuobeiLivePlaybackRoomPage(
                                    roomId,
                                    studentNo,
                                    nickName,
                                    liveKid,
                                    liveId
                                ) //直播间
                            } else {
                                if (FloatWindowPermission.getInstance()
                                        .hasPermission(activity as Context?)
                                ) {
                                    BusinessTransfer.`$`().getiPlayer().pause()
                                    BusinessTransfer.`$`().liveBusiness.goDuobeiBigScreenPlaybackRoomPage(
                                        bean.app_big_screen_url,
                                        nickName
                                    )
                                } else {
                                    FloatWindowPermission.getInstance()
                                        .showPermissionDialog(
                                            (activity as Context?),
                                            ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip),
                                            ResourceUtil.getString(R.string.custom_dialog_permission_floating_window)
                                        )
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun showMailboxDialog(exerciseUnit: String, term: String, grade: String) {
        mailboxDialog = MailboxDialog(activity as Context?)
        mailboxDialog?.show()
        mailboxDialog?.setOnItemClickListener(object :
            MailboxDialog.OnItemClickListener {
            override fun onConfirm(email: String) {
                viewModel?.postSendEmail(exerciseUnit, term, grade, email)
            }

            override fun onCancel() {
                mailboxDialog?.dismiss()
            }
        })
        mailboxDialog?.focusInput()
    }

    override fun onEvent(event: EventMessage?) {
        event?.let {
            when (it.type) {
                EventConstants.EVENT_BUY_MEMBER_SUCCESS, EventConstants.EVENT_LOGIN, EventCommonConstants.EVENT_LOGOUT -> {
                    viewModel?.loadAccumulateHome()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this)
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_LOGOUT, this)
    }
}
