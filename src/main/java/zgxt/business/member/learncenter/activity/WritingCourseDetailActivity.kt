package zgxt.business.member.learncenter.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage
import component.mtj.MtjTracker
import component.toolkit.utils.App
import component.toolkit.utils.CommonFunctionUtils
import component.toolkit.utils.EncodeUtils
import component.toolkit.utils.ResourceUtil
import component.toolkit.utils.ToastUtils
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_writing_course_detail.*
import org.apache.commons.lang3.text.StrBuilder
import service.interfaces.ServiceTransfer
import service.passport.PassportManager
import service.share.ShareUtil
import uniform.custom.base.BaseLifeCycleVMActivity
import uniform.custom.utils.FloatWindowPermission
import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.CourseTeacherInfoAdapter
import zgxt.business.member.learncenter.adapter.LessonListAdapter
import zgxt.business.member.learncenter.data.model.LessonModel
import zgxt.business.member.learncenter.data.model.ShareEntity
import zgxt.business.member.learncenter.data.model.TeacherIfoModel
import zgxt.business.member.learncenter.presenter.ExpressionViewModel
import zgxt.business.member.permission.MemberPermissionChecker
import uniform.custom.constants.EventConstants
import uniform.custom.constants.PassportConstants

@Route(path = "/learn/writing_course_detail")
class WritingCourseDetailActivity : BaseLifeCycleVMActivity<ExpressionViewModel>(), EventListener {
    var titleView: TextView? = null
    var dateView: TextView? = null
    var classView: TextView? = null
    private var teacherRecyclerView: RecyclerView? = null
    var switchTermLayout: LinearLayout? = null
    lateinit var teacherInfoAdapter: CourseTeacherInfoAdapter
    lateinit var lessonListAdapter: LessonListAdapter
    //(1:上学期 2:下学期)
    @Autowired(name = "term")
    @JvmField
    var term: String? = ""

    @Autowired(name = "lecture_id")
    @JvmField
    var lectureId: String? = ""

    var scrollPosition: Int = -1
    var teacherList: MutableList<TeacherIfoModel> = mutableListOf()
    var lessonList: MutableList<LessonModel> = mutableListOf()
    var liveType: Int = -1
    var liveKid: String = ""
    var liveId: String = ""
    var courseKid: String? = null
    var shareEntity: ShareEntity? = null
    var switchingTerm = false  //是否在切换学期
    var vipGrade: String = ""
    var vipGradeName: String = ""
    var grade: String = ""
    var correctCount = 0

    override fun initView() {
        ARouter.getInstance().inject(this)
        EventDispatcher.getInstance().register(EventConstants.EVENT_EXERCISE_STATE, this)
        EventDispatcher.getInstance().register(EventConstants.EVENT_MATERIAL_STATE, this)
        lessonListAdapter = LessonListAdapter(2)
        lessonListAdapter.setNewData(lessonList)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rl_lesson_list.layoutManager = linearLayoutManager
        rl_lesson_list.adapter = lessonListAdapter
        val headView = LayoutInflater.from(this).inflate(R.layout.writing_course_detail_head, null)
        titleView = headView.findViewById(R.id.tv_course_details_title)
        dateView = headView.findViewById(R.id.tv_course_date)
        classView = headView.findViewById(R.id.tv_course_class)
        teacherRecyclerView = headView.findViewById(R.id.rl_teacher)
        switchTermLayout = headView.findViewById(R.id.layout_switch_term)
        teacherInfoAdapter = CourseTeacherInfoAdapter()
        teacherInfoAdapter.setNewData(teacherList)
        val teaLayoutMng = LinearLayoutManager(this)
        teaLayoutMng.orientation = RecyclerView.HORIZONTAL
        teacherRecyclerView?.layoutManager = teaLayoutMng
        teacherRecyclerView?.adapter = teacherInfoAdapter
        lessonListAdapter.addHeaderView(headView)
        term?.let { viewModel?.getWritingCourseDetail(it) }
        loadCourseDetail()
        observeVideoInfo()
    }

    override fun getLayoutId(): Any? {
        return R.layout.activity_writing_course_detail
    }

    override fun initListener() {
        iv_left.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        switchTermLayout?.setOnClickListener(this)
        tv_buy_correction_package.setOnClickListener(this)
        teacherInfoAdapter.setOnItemClickListener { adapter, view, position ->
            if (!CommonFunctionUtils.isFastDoubleClick()) {
                if (!TextUtils.isEmpty(teacherList.get(position)?.tid)) {
                    MtjTracker.trackEvent(this@WritingCourseDetailActivity,
                            "B0505-课前预习",
                            "老师头像")
                    ARouter.getInstance().build("/member/teacher")
                            .withString("teacherid", teacherList.get(position)?.tid)
                            .navigation(App.getInstance().app)
                } else {
                    ToastUtils.showToast(this, "暂未上传老师信息")
                }
            }
        }
        lessonListAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.layout_open_title -> {
                    lessonList.get(i).is_open = !lessonList.get(i).is_open
                    lessonListAdapter.notifyItemChanged(i + 1)
                }
                R.id.layout_course_practice -> {
                    lessonList.get(i)?.kid?.let {
                        liveKid = it
                    }
                    lessonList.get(i)?.id?.let {
                        liveId = it
                    }
                    val map: HashMap<String, String> = HashMap()
                    when (lessonList.get(i)?.live_status) {
                        1 -> {
                            val isLoggedIn = PassportManager.getInstance().isLogin
                            if (isLoggedIn) {
                                if (MemberPermissionChecker.checkPermission(lessonList.get(i)?.getPermissions(), this)) {
                                    ToastUtils.showToast(this, "直播还没开始")
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                        2 -> {
                            map["state"] = "1"
                            MtjTracker.trackEventWithAttributes(this,
                                    "L0202-点击课程学习操作按钮"
                                    , "点击课程学习操作按钮",
                                    1, map)
                            liveType = 1
                            val isLoggedIn = PassportManager.getInstance().isLogin
                            if (isLoggedIn) {
                                if (lessonList.get(i) != null && 1 == lessonList.get(i)?.getIs_audition()) {
                                    lessonList.get(i)?.lecture_id?.let { viewModel?.getVideoInfo(it) }
                                } else {
                                    if (MemberPermissionChecker.checkPermission(lessonList.get(i)?.getPermissions(), this)) {
                                        lessonList.get(i)?.lecture_id?.let { viewModel?.getVideoInfo(it) }
                                    }
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                        4 -> {
                            map["state"] = "2"
                            MtjTracker.trackEventWithAttributes(this,
                                "L0202-点击课程学习操作按钮"
                                , "点击课程学习操作按钮",
                                1, map)
                            liveType = 2
                            val isLoggedIn = PassportManager.getInstance().isLogin
                            if (isLoggedIn) {
                                if (lessonList.get(i) != null && 1 == lessonList.get(i)?.getIs_audition()) {
                                    lessonList.get(i)?.lecture_id?.let { viewModel?.getVideoInfo(it) }
                                } else {
                                    if (MemberPermissionChecker.checkPermission(lessonList.get(i)?.getPermissions(), this)) {
                                        lessonList.get(i)?.lecture_id?.let { viewModel?.getVideoInfo(it) }
                                    }
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                        else -> {

                        }
                    }
                }
                R.id.layout_writing_practice -> {//写作练习
                    dispatchLesson(lessonList.get(i))
                }
                R.id.layout_doc -> {//课堂资料
                    val isLoggedIn = PassportManager.getInstance().isLogin
                    if (isLoggedIn) {
                        MtjTracker.trackEvent(
                            this,
                            "L0205-点击课堂资料查看按钮",
                            "点击课堂资料查看按钮"
                        )
                        if (lessonList.get(i) != null && 1 == lessonList.get(i)?.getIs_audition()) {
                            val postcard = ARouter.getInstance().build("/learn/data")

                            postcard.withString(
                                "lecture_id",
                                lessonList.get(i)?.run {
                                    lecture_id
                                }
                            ).navigation()
                        } else {
                            if (MemberPermissionChecker.checkPermission(lessonList.get(i)?.getPermissions(), this)) {
                                val postcard = ARouter.getInstance().build("/learn/data")

                                postcard.withString(
                                    "lecture_id",
                                    lessonList.get(i)?.run {
                                        lecture_id
                                    }
                                ).navigation()
                            }
                        }
                    } else {
                        PassportManager.getInstance()
                            .addLoginListener(true, PassportConstants.NO_NEXT)
                    }
                }
                R.id.layout_writing_material -> {//写作素材
                    val isLoggedIn = PassportManager.getInstance().isLogin
                    if (isLoggedIn) {
                        MtjTracker.trackEvent(
                            this,
                            "L0204-点击写作素材查看按钮",
                            "点击写作素材查看按钮"
                        )
                        val url = ServiceTransfer.`$`().baseApi.buildH5Url("materialDetails?id=")
                        ARouter.getInstance().build("/member/material_detail")
                            .withString("url", "$url${lessonList.get(i)?.writing_material_id}")
                            .navigation()
                    } else {
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                    }
                }
            }
        }
    }

    private fun dispatchLesson(lessonModel: LessonModel?) {
        if (lessonModel != null) {
            val kid: String? = lessonModel.kid
            val cid: String? = lessonModel.id
            val draftId = lessonModel.getWork_status().draft_id
            val oneWorkId = lessonModel.getWork_status().one_work_id
            val twoWorkId = lessonModel.getWork_status().two_work_id
            val oneWorkStatus = lessonModel.getWork_status().one_work_status
            val twoWorkStatus = lessonModel.getWork_status().two_work_status
            val sourceSum = lessonModel.source_sum
            val isSubmit = lessonModel.getWork_status().is_submit
            //url encode
            val url: String = "exampleapp://app.example/view/doexercise/webview?url=" + EncodeUtils.urlEncode(ServiceTransfer.`$`().baseApi.buildH5Url("homework") + "?kid=" + kid + "&cid=" + cid + "" + "&draft_id=" + draftId + "&one_work_id=" + oneWorkId + "&one_work_status=" + oneWorkStatus + "&two_work_id=" + twoWorkId + "&two_work_status=" + twoWorkStatus + "&source_sum=" + sourceSum + "&is_submit=" + isSubmit)
            if ("1" == lessonModel.has_work) {
                if ("1" == lessonModel.work_pushed) {
                    if ("1" == lessonModel.source_sum) {
                        if ("1" == lessonModel.getWork_status()?.is_submit) {
                            val map: HashMap<String, String> = HashMap()
                            when (lessonModel.getWork_status()?.one_work_status) {
                                "2" -> {
                                    map["state"] = "3"
                                    MtjTracker.trackEventWithAttributes(this,
                                        "B0704-正课直播", "做练习", 1, map
                                    )
                                }
                                "3" -> {
                                    map["state"] = "4"
                                    MtjTracker.trackEventWithAttributes(this,
                                        "B0704-正课直播", "做练习", 1, map
                                    )
                                }
                                else -> {
                                    map["state"] = "2"
                                    MtjTracker.trackEventWithAttributes(this,
                                        "B0704-正课直播", "做练习", 1, map
                                    )
                                }
                            }
                            if (PassportManager.getInstance().isLogin) {
                                if (MemberPermissionChecker.checkPermission(lessonModel.getPermissions(), this)) {
                                    if (vipGrade.isNotEmpty() && grade.isNotEmpty()) {
                                        if (vipGrade == grade) {
                                            ServiceTransfer.`$`().router.route(this, url)
                                        } else {
                                            ToastUtils.showToast(this, "您正在享受${vipGradeName}的权益~")
                                        }
                                    }
                                }
                            } else {
                                PassportManager.getInstance()
                                    .addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        } else {
                            //做练习
                            val map: HashMap<String, String> = HashMap()
                            map["state"] = "1"
                            MtjTracker.trackEventWithAttributes(this,
                                "B0704-正课直播", "做练习", 1, map
                            )
                            if (PassportManager.getInstance().isLogin) {
                                if (MemberPermissionChecker.checkPermission(lessonModel.getPermissions(), this)) {
                                    if (vipGrade.isNotEmpty() && grade.isNotEmpty()) {
                                        if (vipGrade == grade) {
                                            //是否有批改包 ,有就直接进入做练习
                                            if (correctCount>0) {
                                                ServiceTransfer.`$`().router.route(this, url)
                                            } else {
                                                val url: String? =
                                                    ServiceTransfer.`$`().baseApi.buildH5Url("shop")
                                                ARouter.getInstance().build("/shop/package")
                                                    .withString("url", url).navigation(this)
                                            }
                                        } else {
                                            ToastUtils.showToast(this, "您正在享受${vipGradeName}的权益~")
                                        }
                                    }
                                }
                            } else {
                                PassportManager.getInstance()
                                    .addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }

                    } else {
                        if (TextUtils.isEmpty(lessonModel.getWork_status().two_work_id)) {
                            if (!TextUtils.isEmpty(lessonModel.getWork_status().one_work_id)) {
                                if (PassportManager.getInstance().isLogin) {
                                    if (MemberPermissionChecker.checkPermission(lessonModel.getPermissions(), this)) {
                                        if (vipGrade.isNotEmpty() && grade.isNotEmpty()) {
                                            if (vipGrade == grade) {
                                                ServiceTransfer.`$`().router.route(this, url)
                                            } else {
                                                ToastUtils.showToast(this, "您正在享受${vipGradeName}的权益~")
                                            }
                                        }
                                    }
                                } else {
                                    PassportManager.getInstance()
                                        .addLoginListener(true, PassportConstants.NO_NEXT)
                                }
                            } else {
                                if (PassportManager.getInstance().isLogin) {
                                    if (MemberPermissionChecker.checkPermission(lessonModel.getPermissions(), this)) {
                                        if (vipGrade.isNotEmpty() && grade.isNotEmpty()) {
                                            if (vipGrade == grade) {
                                                //是否有批改包 ,有就直接进入做练习
                                                if (correctCount>0) {
                                                    ServiceTransfer.`$`().router.route(this, url)
                                                } else {
                                                    val url: String? =
                                                        ServiceTransfer.`$`().baseApi.buildH5Url("shop")
                                                    ARouter.getInstance().build("/shop/package")
                                                        .withString("url", url).navigation(this)
                                                }
                                            } else {
                                                ToastUtils.showToast(this, "您正在享受${vipGradeName}的权益~")
                                            }
                                        }
                                    }
                                } else {
                                    PassportManager.getInstance()
                                        .addLoginListener(true, PassportConstants.NO_NEXT)
                                }
                            }
                        } else {
                            if ("-1" != lessonModel.getWork_status().two_work_status) {
                                val map: HashMap<String, String> = HashMap()
                                when (lessonModel.getWork_status().two_work_status) {
                                    "2" -> {
                                        map["state"] = "6"
                                        MtjTracker.trackEventWithAttributes(this,
                                            "B0704-正课直播", "做练习", 1, map
                                        )
                                    }
                                    "3" -> {
                                        map["state"] = "7"
                                        MtjTracker.trackEventWithAttributes(this,
                                            "B0704-正课直播", "做练习", 1, map
                                        )
                                    }
                                    else -> {
                                        map["state"] = "5"
                                        MtjTracker.trackEventWithAttributes(this,
                                            "B0704-正课直播", "做练习", 1, map
                                        )
                                    }
                                }
                            }
                            if (PassportManager.getInstance().isLogin) {
                                if (MemberPermissionChecker.checkPermission(lessonModel.getPermissions(), this)) {
                                    if (vipGrade.isNotEmpty() && grade.isNotEmpty()) {
                                        if (vipGrade == grade) {
                                            ServiceTransfer.`$`().router.route(this, url)
                                        } else {
                                            ToastUtils.showToast(this, "您正在享受${vipGradeName}的权益~")
                                        }
                                    }
                                }
                            } else {
                                PassportManager.getInstance()
                                    .addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    }
                } else {
                    if (PassportManager.getInstance().isLogin) {
                        if (MemberPermissionChecker.checkPermission(lessonModel.getPermissions(), this)) {
                            if (vipGrade.isNotEmpty() && grade.isNotEmpty()) {
                                if (vipGrade == grade) {
                                    ToastUtils.showToast(this, "练习还未发布")
                                } else {
                                    ToastUtils.showToast(this, "您正在享受${vipGradeName}的权益~")
                                }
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

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_switch_term -> {
                MtjTracker.trackEvent(this,
                    "L0201-点击切换学期按钮"
                    , "点击切换学期按钮")
                switchingTerm = true
                term = if ("1" == term) "2" else "1"
                term?.let { viewModel?.getWritingCourseDetail(it) }
            }
            R.id.iv_left -> {
                finish()
            }
            R.id.tv_buy_correction_package -> {
                MtjTracker.trackEvent(
                    this,
                    "L0208-点击购买批改包按钮",
                    "点击购买批改包按钮"
                )
                val isLoggedIn = PassportManager.getInstance().isLogin
                if (isLoggedIn) {
                    val url: String? = ServiceTransfer.`$`().baseApi.buildH5Url("shop")
                    ARouter.getInstance().build("/shop/package").withString("url", url).navigation(this)
                } else {
                    PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                }
            }
            R.id.ivShare -> {
                if (shareEntity != null) {
                    val shareInfo = shareEntity
                    ShareUtil.showShareDialogWithType(
                        this,
                        shareInfo!!.share_name,
                        shareInfo!!.share_desc,
                        shareInfo!!.share_url,
                        shareInfo!!.share_pic,
                        "",
                        ShareUtil.ShareType.LIVE, courseKid
                    )
                }
            }
        }
    }

    override fun initData() {}

    override fun getContentRecyclerView(): View? {
        return null
    }

    private fun loadCourseDetail() {
        viewModel?.courseDetailData?.observe(this,
            Observer {
                if (it.getOther_term_has_lectures() == 1) {//0没有 1有
                    switchTermLayout?.visibility = View.VISIBLE
                } else {
                    switchTermLayout?.visibility = View.GONE
                }
                if (switchingTerm) {
                    if ("1" == term) {
                        ToastUtils.showToast(applicationContext, "已切换至上学期")
                    } else {
                        ToastUtils.showToast(applicationContext, "已切换至下学期")
                    }
                    switchingTerm = false
                }
                if (TextUtils.equals(term,"0") && null != it.lecture_list && it.lecture_list.size > 0) {
                    term = it.lecture_list[0].term
                }
                it.user_info?.vip_grade?.let {
                    vipGrade = it
                }
                it.user_info?.grade_name?.let {
                    vipGradeName = it
                }
                it.user_info?.grade?.let {
                    grade = it
                }
                it.user_info?.run {
                    correctCount = it.user_info.correct_count
                }
                if (!TextUtils.isEmpty(it.ke_info?.title)) {
                    titleView?.text = it.ke_info?.title
                }
                if (!TextUtils.isEmpty(it.ke_info?.start_at) && !TextUtils.isEmpty(it.ke_info?.end_at)) {
                    val date = StrBuilder()
                    date.append(it.ke_info?.start_at)
                    date.append("-")
                    date.append(it.ke_info?.end_at)
                    dateView?.text = date.toString()
                }
                if (!TextUtils.isEmpty(it.ke_info?.lecture_num)) {
                    val classNum = StrBuilder()
                    classNum.append("共")
                    classNum.append(it.ke_info?.lecture_num)
                    classNum.append("节课")
                    classView?.text = classNum.toString()
                }

                it.ke_info?.run {
                    this.teacher_info?.let {
                        teacherList.clear()
                        teacherList = it as MutableList<TeacherIfoModel>
                        teacherInfoAdapter.setNewData(teacherList)
                    }
                }

                it.ke_info?.run {
                    shareEntity = this.share_info
                    courseKid = this.kid
                }
                it.lecture_list?.run {
                    lessonList.clear()
                    lessonList = this as MutableList<LessonModel>
                    //根据lecture_id对应查找打开第几个条目
                    for (i in lessonList.indices) {
                        if (null != lectureId && lectureId!! == lessonList[i].lecture_id) {
                            lessonList[i].run {
                                is_open = true
                            }
                            scrollPosition = i + 1
                        }

                    }
                    lessonListAdapter.setNewData(lessonList)
                    if (scrollPosition != -1) {
                        rl_lesson_list.scrollToPosition(scrollPosition)
                    }
                }
                val isLoggedIn = PassportManager.getInstance().isLogin
                if (isLoggedIn) {
                    it.user_info?.run {
                        if (correct_count > 0) {
                            layout_correction_package.visibility = View.GONE
                        } else {
                            layout_correction_package.visibility = View.VISIBLE
                        }
                    }
                } else {
                    layout_correction_package.visibility = View.GONE
                }
                ivShare.visibility = if ((it.ke_info?.pre_media_id ?: 0) > 0) View.VISIBLE else View.GONE

            })
    }

    private fun observeVideoInfo() {
        viewModel?.videoInfoData?.observe(this, Observer {
            BusinessTransfer.`$`().getiPlayer().pause()
            when (liveType) {
                1 -> {
                    val nickname = it.getInfo().getDbinfo().getNickname()
                    if (it.getInfo().getDbinfo().getPlay_type() == 0) {
                        //多贝云直播
                        val roomId = it.getInfo().getDbinfo().getRoomId()
                        BusinessTransfer.`$`().getLiveBusiness()
                            .goDuobeiLiveRoomPage(roomId, BusinessTransfer.`$`().getUserCenter().getStudentNo(), nickname, liveKid, liveId)
                    } else {
                        if (FloatWindowPermission.getInstance().hasPermission(this)) {
                            BusinessTransfer.`$`().getLiveBusiness().goDuobeiBigScreenLiveRoomPage(it.getInfo().getDbinfo().getApp_big_screen_url(), nickname)
                        } else {
                            FloatWindowPermission.getInstance().showPermissionDialog(this,
                                ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip),
                                ResourceUtil.getString(R.string.custom_dialog_permission_floating_window)
                            )
                        }
                    }
                }
                2 -> {
                    val nickname = it.getInfo().getDbinfo().getNickname()
                    val roomId = it.getInfo().getDbinfo().getRoomId()
                    if (!it.getInfo().getDbinfo().isVod()) {
                        if (it.getInfo().getDbinfo().getPlay_type() == 0) {
                            BusinessTransfer.`$`().getLiveBusiness()
                                .goDuobeiLivePlaybackRoomPage(roomId, BusinessTransfer.`$`().getUserCenter().getStudentNo(), nickname, liveKid, liveId)
                        } else {
                            if (FloatWindowPermission.getInstance().hasPermission(this)) {
                                BusinessTransfer.`$`().getLiveBusiness().goDuobeiBigScreenPlaybackRoomPage(it.getInfo().getDbinfo().getApp_big_screen_url(), nickname)
                            } else {
                                FloatWindowPermission.getInstance().showPermissionDialog(this,
                                    ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip), ResourceUtil.getString(
                                        R.string.custom_dialog_permission_floating_window
                                    )
                                )
                            }
                        }
                    } else {
                        //h5多贝回放
                        BusinessTransfer.`$`().getLiveBusiness()
                            .goDuobeiH5PlayBackPage(it.getInfo().getDbinfo().getH5_url())
                    }
                }
            }
        })
    }

    override fun onEvent(event: EventMessage?) {
        event?.run {
            when (getType()) {
                //收到这两类事件时重新加载课程详情
                EventConstants.EVENT_EXERCISE_STATE, EventConstants.EVENT_MATERIAL_STATE -> {
                    term?.let { viewModel?.getWritingCourseDetail(it) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_EXERCISE_STATE, this)
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_MATERIAL_STATE, this)
    }

}
