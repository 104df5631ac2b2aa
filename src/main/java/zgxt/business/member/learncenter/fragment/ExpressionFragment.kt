package zgxt.business.member.learncenter.fragment

import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.launcher.ARouter
import component.event.EventCommonConstants
import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage
import component.mtj.MtjTracker
import component.toolkit.utils.EncodeUtils
import component.toolkit.utils.ResourceUtil
import component.toolkit.utils.ToastUtils
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_expression.*
import uniform.custom.base.status.LoadState
import uniform.custom.utils.FloatWindowPermission
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import uniform.custom.widget.swiperefresh.OnRefreshListener
import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.AccumulateAdapter
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.LearnItem
import zgxt.business.member.learncenter.presenter.ExpressionViewModel
import zgxt.business.member.permission.MemberPermissionChecker
import zgxt.business.member.synchron.maintab.data.model.LiveModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel
import service.interfaces.ServiceTransfer
import service.passport.PassportManager
import uniform.custom.constants.EventConstants
import uniform.custom.constants.PassportConstants

/**
 * 表达
 */
class ExpressionFragment : BaseLearnFragment<ExpressionViewModel>(), EventListener {
    val dataList: MutableList<LearnItem> = ArrayList()
    var vip_grade: String = ""
    var vip_grade_name: String = ""
    var grade: String = ""
    var correctCount: Int = 0
    lateinit var accumulateAdapter: AccumulateAdapter
    var clickType: Int = -1
    var kid: String = ""
    var liveId: String = ""

    companion object {
        private val TAG = ExpressionFragment::class.java.simpleName
        fun create(): ExpressionFragment {
            return ExpressionFragment()
        }
    }

    override val contentView: View?
        get() = rootView

    override fun getLayoutId(): Any? {
        return R.layout.fragment_expression
    }

    override fun onRetry() {
        initData2()
    }

    override fun initView() {

    }

    override fun initListener() {
        ivCloseSevenVip.setOnClickListener(this)

        swipeToLoadLayoutContent.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                initData2()
            }
        })

        viewModel?.errorData?.observe(this, object : Observer<Exception> {
            override fun onChanged(t: Exception) {
                hideRefresh(t)
            }

            private fun hideRefresh(t: Exception?) {
                swipeToLoadLayoutContent.setRefreshing(false)
            }
        })

        accumulateAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (dataList[position].itemType == LearnItem.AccumulateItemType.TITLE) {
                    when (dataList[position].titleType) {
                        3 -> {
                            MtjTracker.trackEvent(activity, "", "")
                            ARouter.getInstance().build("/learn/writing_course_detail").withString("term", dataList[position].term).navigation()
                        }
                        4 -> {
                            //写作素材
                            MtjTracker.trackEvent(activity, "", "")
                            val passportManager = PassportManager.getInstance()
                            if (passportManager.isLogin) {
                                ARouter.getInstance().build("/learn/writing_material").withString("term", dataList[position].term).navigation()
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    }
                } else if (dataList[position].itemType == LearnItem.AccumulateItemType.MATERIAL) {
                    //写作素材详情
                    MtjTracker.trackEvent(activity, "", "")
                    val passportManager = PassportManager.getInstance()
                    if (passportManager.isLogin) {
                        val url: String = ServiceTransfer.`$`().baseApi.buildH5Url("materialDetails?id=")
                        ARouter.getInstance().build("/member/material_detail").withString("url", "$url${dataList[position].materials?.id}").navigation()
                    } else {
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                    }

                }
            }
        })

        accumulateAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (view.id == R.id.layout_course_detail) {
                    MtjTracker.trackEvent(activity, "", "")
                    ARouter.getInstance().build("/learn/writing_course_detail").withString("term", dataList[position].term).withString("lecture_id", dataList[position].live?.lecture_id).navigation()
                } else if (view.id == R.id.layout_writing_practice) {
                    openHomework(dataList[position].live)
                } else if (view.id == R.id.layout_course_practice) {
                    if (dataList[position].live != null && dataList[position].live!!.kid != null) {
                        kid = dataList[position].live!!.kid
                    }
                    if (dataList[position].live != null && dataList[position].live!!.id != null) {
                        liveId = dataList[position].live!!.id
                    }
                    val map: HashMap<String, String> = hashMapOf()
                    when (dataList[position].live?.live_status) {
                        1 -> {
                            //直播没开始
                            val passportManager = PassportManager.getInstance()
                            if (passportManager.isLogin) {
                                if (MemberPermissionChecker.checkPermission(dataList[position].live?.permissions, activity!!))
                                    ToastUtils.showToast(activity, "直播还没开始")
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                        2, 5 -> {
                            map["state"] = "1"
                            MtjTracker.trackEventWithAttributes(activity, "", "", 1, map)
                            clickType = 1
                            val passportManager = PassportManager.getInstance()
                            if (passportManager.isLogin) {
                                if (dataList[position].live != null) {
                                    if (dataList[position].live!!.is_audition == 1) {//试听
                                        dataList[position].live?.lecture_id?.let { viewModel?.getVideoInfo(it) }
                                        return
                                    }
                                }
                                if (MemberPermissionChecker.checkPermission(dataList[position].live?.permissions, activity!!)) {
                                    dataList[position].live?.lecture_id?.let { viewModel?.getVideoInfo(it) }
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                        4 -> {
                            map["state"] = "2"
                            MtjTracker.trackEventWithAttributes(activity, "", "", 1, map)
                            clickType = 2
                            val passportManager = PassportManager.getInstance()
                            if (passportManager.isLogin) {
                                if (dataList[position].live != null) {
                                    if (dataList[position].live!!.is_audition == 1) {//试听
                                        dataList[position].live?.lecture_id?.let { viewModel?.getVideoInfo(it) }
                                        return
                                    }
                                }
                                if (MemberPermissionChecker.checkPermission(dataList[position].live?.permissions, activity!!)) {
                                    dataList[position].live?.lecture_id?.let { viewModel?.getVideoInfo(it) }
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    }

                } else if (view.id == R.id.layout_doc) {
                    val passportManager = PassportManager.getInstance()
                    if (passportManager.isLogin) {
                        MtjTracker.trackEvent(activity, "", "")
                        if (dataList[position].live != null) {
                            if (dataList[position].live!!.is_audition == 1) {
                                ARouter.getInstance().build("/learn/data")
                                    .withString("lecture_id", dataList[position].live?.lecture_id)
                                    .navigation()
                                return
                            }
                        }
                        if (MemberPermissionChecker.checkPermission(dataList[position].live?.permissions, activity!!)) {
                            ARouter.getInstance().build("/learn/data")
                                .withString("lecture_id", dataList[position].live?.lecture_id)
                                .navigation()
                        }
                    } else {
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                    }
                } else if (view.id == R.id.layout_writing_material) {
                    //写作素材详情
                    val passportManager = PassportManager.getInstance()
                    if (passportManager.isLogin) {
                        MtjTracker.trackEvent(activity, "", "")
                        val url: String = ServiceTransfer.`$`().baseApi.buildH5Url("materialDetails?id=")
                        ARouter.getInstance().build("/member/material_detail").withString("url", "$url${dataList[position].live?.writing_material_id}").navigation()
                    } else {
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                    }
                }
            }
        })
    }

    private fun openHomework(bean: LiveModel.ListBean?) {
        if (bean != null) {
            val kid = bean.kid
            val lectureId = bean.id
            val draft_id = bean.work_status.draft_id
            val one_work_id = bean.work_status.one_work_id
            val two_work_id = bean.work_status.two_work_id
            val one_work_status = bean.work_status.one_work_status
            val two_work_status = bean.work_status.two_work_status
            val source_sum = bean.source_sum
            val is_submit = bean.work_status.is_submit
            val url =
                EncodeUtils.urlEncode(ServiceTransfer.`$`().baseApi.buildH5Url("homework") + "" + kid + "" + lectureId + "&draft_id=" + draft_id + "&one_work_id=" + one_work_id + "&one_work_status=" + one_work_status + "&two_work_id=" + two_work_id + "&two_work_status=" + two_work_status + "&source_sum=" + source_sum + "&is_submit=" + is_submit)

            val transDes = "" + url
            if ("1" == bean.has_work) {
                if ("1" == bean.work_pushed) {
                    if ("1" == bean.source_sum) {
                        if ("1" == bean.work_status.is_submit) {
                            val map: HashMap<String, String> = hashMapOf()
                            when (bean.work_status.one_work_status) {
                                "2" -> {
                                    map["state"] = "3"
                                    MtjTracker.trackEventWithAttributes(activity, "", "", 1, map)
                                }
                                "3" -> {
                                    map["state"] = "4"
                                    MtjTracker.trackEventWithAttributes(activity, "", "", 1, map)
                                }
                                else -> {
                                    map["state"] = "2"
                                    MtjTracker.trackEventWithAttributes(activity, "", "", 1, map)
                                }
                            }
                            val passportManager = PassportManager.getInstance()
                            if (passportManager.isLogin) {
                                if (MemberPermissionChecker.checkPermission(bean.permissions, activity!!)) {
                                    if (!TextUtils.isEmpty(vip_grade) && !TextUtils.isEmpty(grade)) {
                                        if (vip_grade == grade) {
                                            ServiceTransfer.`$`().router.route(activity, transDes)
                                        } else {
                                            ToastUtils.showToast(activity, "" + vip_grade_name + "")
                                        }

                                    }
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        } else {
                            val map: HashMap<String, String> = hashMapOf()
                            map["state"] = "1"
                            MtjTracker.trackEventWithAttributes(activity, "", "", 1, map)

                            val passportManager = PassportManager.getInstance()
                            if (passportManager.isLogin) {
                                if (MemberPermissionChecker.checkPermission(bean.permissions, activity!!)) {
                                    if (!TextUtils.isEmpty(vip_grade) && !TextUtils.isEmpty(grade)) {
                                        if (vip_grade == grade) {
                                            if (correctCount > 0) {
                                                ServiceTransfer.`$`().router.route(activity, transDes)
                                            } else {
                                                val url: String = ServiceTransfer.`$`().baseApi.buildH5Url("shop")
                                                ARouter.getInstance().build("/shop/package")
                                                    .withString("url", url)
                                                    .navigation(activity)
                                            }
                                        } else {
                                            ToastUtils.showToast(activity, "" + vip_grade_name + "")
                                        }

                                    }
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.work_status.two_work_id)) {
                            if (!"-1".equals(bean.work_status.two_work_status)) {
                                val map: HashMap<String, String> = hashMapOf()
                                when (bean.work_status.two_work_status) {
                                    "2" -> {
                                        map["state"] = "6"
                                        MtjTracker.trackEventWithAttributes(activity, "", "", 1, map)
                                    }
                                    "3" -> {
                                        map["state"] = "7"
                                        MtjTracker.trackEventWithAttributes(activity, "", "", 1, map)
                                    }
                                    else -> {
                                        map["state"] = "5"
                                        MtjTracker.trackEventWithAttributes(activity, "", "", 1, map)
                                    }
                                }
                            }
                            val passportManager = PassportManager.getInstance()
                            if (passportManager.isLogin) {
                                if (MemberPermissionChecker.checkPermission(bean.permissions, activity!!)) {
                                    if (!TextUtils.isEmpty(vip_grade) && !TextUtils.isEmpty(grade)) {
                                        if (vip_grade == grade) {
                                            ServiceTransfer.`$`().router.route(activity, transDes)
                                        } else {
                                            ToastUtils.showToast(activity, "" + vip_grade_name + "")
                                        }

                                    }
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        } else {
                            if (!TextUtils.isEmpty(bean.work_status.one_work_id)) {
                                val passportManager = PassportManager.getInstance()
                                if (passportManager.isLogin) {
                                    if (MemberPermissionChecker.checkPermission(bean.permissions, activity!!)) {
                                        if (!TextUtils.isEmpty(vip_grade) && !TextUtils.isEmpty(grade)) {
                                            if (vip_grade == grade) {
                                                ServiceTransfer.`$`().router.route(activity, transDes)
                                            } else {
                                                ToastUtils.showToast(activity, "" + vip_grade_name + "")
                                            }

                                        }
                                    }
                                } else {
                                    PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                                }
                            } else {
                                val passportManager = PassportManager.getInstance()
                                if (passportManager.isLogin) {
                                    if (MemberPermissionChecker.checkPermission(bean.permissions, activity!!)) {
                                        if (!TextUtils.isEmpty(vip_grade) && !TextUtils.isEmpty(grade)) {
                                            if (vip_grade == grade) {
                                                if (correctCount > 0) {
                                                    ServiceTransfer.`$`().router.route(activity, transDes)
                                                } else {
                                                    val url: String = ServiceTransfer.`$`().baseApi.buildH5Url("shop")
                                                    ARouter.getInstance().build("/shop/package")
                                                        .withString("url", url)
                                                        .navigation(activity)
                                                }
                                            } else {
                                                ToastUtils.showToast(activity, "" + vip_grade_name + "")
                                            }

                                        }
                                    }
                                } else {
                                    PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                                }
                            }
                        }
                    }
                } else {
                    val passportManager = PassportManager.getInstance()
                    if (passportManager.isLogin) {
                        if (MemberPermissionChecker.checkPermission(bean.permissions, activity!!)) {
                            if (!TextUtils.isEmpty(vip_grade) && !TextUtils.isEmpty(grade)) {
                                if (vip_grade == grade) {
                                    ToastUtils.showToast(activity, "练习还未发布")
                                } else {
                                    ToastUtils.showToast(activity, "" + vip_grade_name + "")
                                }

                            }

                        }
                    } else {
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                    }
                }
            }
        }
    }


    override fun initView2() {
        viewStubContent.inflate()
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_MATERIAL_STATE, this)
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_BUY_CORRECTION_PACKAGE_SUCCESS, this)
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this)
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().addEventListener(EventCommonConstants.EVENT_LOGOUT, this)
        viewModel?.loadState?.postValue(LoadState.LOADING)
        swipeToLoadLayoutContent.setRefreshing(true)
        swipeToLoadLayoutContent.setLoadingMore(false)
        swipeToLoadLayoutContent.setLoadMoreEnabled(false)

        accumulateAdapter = AccumulateAdapter(dataList)

        rl_expression.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rl_expression.layoutManager = layoutManager
        rl_expression.adapter = accumulateAdapter

        observeHomeData()
        observeVideoInfo()
        registerIdleHandler()
    }

    override fun initData2() {
        viewModel?.getExpressionHome()
    }

    private fun observeHomeData() {
        viewModel?.accumulateHomeData?.observe(this, object : Observer<AccumulateHomeModel> {
            override fun onChanged(home: AccumulateHomeModel) {
                bindHome(home)
            }

            private fun bindHome(home: AccumulateHomeModel) {
                swipeToLoadLayoutContent.setRefreshing(false)
                home.user_info?.let {
                    if (it.vip_grade != null)
                        vip_grade = it.vip_grade
                }
                home.user_info?.let {
                    if (it.grade_name != null)
                        vip_grade_name = it.grade_name
                }
                home.user_info?.let {
                    if (it.grade != null)
                        grade = it.grade
                }
                home.user_info?.let {
                    correctCount = it.correct_count
                }
                dataList.clear()

                if (home.lecture_info != null && home.lecture_info.size > 0) {
                    dataList.add(
                        LearnItem(
                            LearnItem.AccumulateItemType.TITLE,
                            title = "校内单元同步•作文直播课 ",
                            titleType = 3, module = 2, term = home.term
                        )
                    )
                    for (bean in home.lecture_info) {
                        val item = LearnItem(LearnItem.AccumulateItemType.LIVE, "", 0, 2, home.term)
                        item.live = bean
                        dataList.add(item)
                    }
                }
                if (home.writing_material != null && home.writing_material.size > 0) {
                    dataList.add(
                        LearnItem(
                            LearnItem.AccumulateItemType.TITLE,
                            title = "",
                            titleType = 4, module = 2, term = home.term
                        )
                    )
                    for (i in home.writing_material.indices) {
                        val item = LearnItem(LearnItem.AccumulateItemType.MATERIAL, "", 0, 2, home.term)
                        item.materials = home.writing_material[i]
                        if (item.materials != null) {
                            item.materials!!.is_last_one = i == home.writing_material.size - 1
                        }
                        dataList.add(item)
                    }
                }
                accumulateAdapter.setNewData(dataList)
            }
        })
    }

    private fun observeVideoInfo() {
        viewModel?.videoInfoData?.observe(this, object : Observer<VedioInfoModel> {
            override fun onChanged(info: VedioInfoModel) {
                showVideo(info)
            }

            private fun showVideo(info: VedioInfoModel) {
                BusinessTransfer.`$`().getiPlayer().pause()
                when (clickType) {
                    1 -> {
                        val nickname = info.info.dbinfo.nickname
                        if (info.info.dbinfo.play_type == 0) {

                            val roomId = info.info.dbinfo.roomId
                            BusinessTransfer.`$`().liveBusiness.goDuobeiLiveRoomPage(
                                roomId,
                                BusinessTransfer.`$`().userCenter.studentNo,
                                nickname,
                                kid,
                                liveId
                            )

                        } else {
                            if (FloatWindowPermission.getInstance().hasPermission(activity)) {
                                //进入直播间
                                BusinessTransfer.`$`().liveBusiness.goDuobeiBigScreenLiveRoomPage(
                                    info.info.dbinfo.app_big_screen_url,
                                    nickname
                                )
                            } else {
                                FloatWindowPermission.getInstance().showPermissionDialog(
                                    activity,
                                    ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip),
                                    ResourceUtil.getString(R.string.custom_dialog_permission_floating_window)
                                )
                            }
                        }
                    }
                    2 -> {
                        val nickname = info.info.dbinfo.nickname
                        val roomId = info.info.dbinfo.roomId

                        if (!info.info.dbinfo.isVod()) {
                            if (info.info.dbinfo.play_type == 0) {
                                BusinessTransfer.`$`().liveBusiness.goDuobeiLivePlaybackRoomPage(
                                    roomId,
                                    BusinessTransfer.`$`().userCenter.studentNo,
                                    nickname,
                                    kid,
                                    liveId
                                )
                            } else {
                                if (FloatWindowPermission.getInstance().hasPermission(activity)) {
                                    BusinessTransfer.`$`().liveBusiness.goDuobeiBigScreenPlaybackRoomPage(
                                        info.info.dbinfo.app_big_screen_url,
                                        nickname
                                    )
                                } else {
                                    FloatWindowPermission.getInstance().showPermissionDialog(
                                        activity,
                                        ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip),
                                        ResourceUtil.getString(R.string.custom_dialog_permission_floating_window)
                                    )
                                }
                            }
                        } else {
                            BusinessTransfer.`$`().liveBusiness.goDuobeiH5PlayBackPage(
                                info.info.dbinfo.h5_url
                            )
                        }
                    }
                }
            }
        })
    }

    override fun onEvent(msg: EventMessage?) {
        if (msg == null) {
            return
        }
        when (msg.type) {
            EventConstants.EVENT_LOGIN, EventConstants.EVENT_MATERIAL_STATE
                , EventCommonConstants.EVENT_LOGOUT, EventConstants.EVENT_BUY_CORRECTION_PACKAGE_SUCCESS, EventConstants.EVENT_BUY_MEMBER_SUCCESS -> {
                viewModel?.getExpressionHome()
                viewModel?.refreshPayStatus()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_MATERIAL_STATE, this)
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_BUY_CORRECTION_PACKAGE_SUCCESS, this)
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this)
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().removeEventListener(EventCommonConstants.EVENT_LOGOUT, this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == ivCloseSevenVip) {
            llSevenVip.setVisibility(View.GONE)
        }
    }

    private val idleHandler: MessageQueue.IdleHandler = MessageQueue.IdleHandler {
        viewModel?.refreshPayStatus()
        false
    }

    private fun registerIdleHandler() {
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
