package zgxt.business.member.learncenter.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.launcher.ARouter
import component.mtj.MtjTracker
import component.toolkit.utils.ResourceUtil
import kotlinx.android.synthetic.main.fragment_lesson_list.*
import service.net.base.BaseLifeCycleVMFragment
import service.net.viewmodel.BaseViewModel
import service.passport.PassportManager
import uniform.custom.utils.FloatWindowPermission
import zgxt.business.member.R
import zgxt.business.member.learncenter.activity.CourseDetailActivity
import zgxt.business.member.learncenter.adapter.LessonListAdapter
import zgxt.business.member.learncenter.data.model.LessonModel
import uniform.custom.constants.PassportConstants

/**
 * @description 课程详情列表
 */

class LessonListFragment : BaseLifeCycleVMFragment<BaseViewModel>() {
    private var lessons = mutableListOf<LessonModel>()
    private var liveStatus: Int = -1
    private var kid: String = ""
    private var lessonId: String = ""
    private var scrollPosition = -1
    private lateinit var lessonListAdapter: LessonListAdapter

    override fun initView() {
        lessonListAdapter = LessonListAdapter(1)
        lessonListAdapter.setNewData(lessons)

        val lessonLayoutManager = LinearLayoutManager(activity)
        lessonLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rl_lesson.layoutManager = lessonLayoutManager
        rl_lesson.adapter = lessonListAdapter
        (activity as CourseDetailActivity).viewModel?.courseDetailLiveData?.observe(viewLifecycleOwner, Observer {
            it.lecture_list?.let { lectures ->
                getLessons().clear()
                lessons = lectures.toMutableList()
                for (i in getLessons().indices) {
                    if ((activity as CourseDetailActivity).lectureId != null && (activity as CourseDetailActivity).lectureId == getLessons()[i].lecture_id) {
                        getLessons()[i].setIs_open(true)
                        scrollPosition = i
                    }
                }
                getLessonListAdapter().setNewData(getLessons())
                if (scrollPosition != -1) {
                    rl_lesson.scrollToPosition(scrollPosition)
                }
            }
        })
        observeVideoInfo()
    }

    override fun initData() {
        lessonListAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.layout_open_title -> {
                    getLessons()[position].is_open = !(getLessons()[position].is_open)
                    getLessonListAdapter().notifyItemChanged(position)
                }
                R.id.layout_course_practice -> {
                    getLessons()[position]?.kid?.let { kid = it }
                    getLessons()[position]?.id?.let { lessonId = it }
                    val map = HashMap<String, String>()
                    when (getLessons()[position]?.live_status) {
                        2 -> {
                            map["state"] = "1"
                            MtjTracker.trackEvent(activity, "", "", 1, map)
                            liveStatus = 1
                            if (PassportManager.getInstance().isLogin) {
                                if (getLessons()[position]?.is_audition == 1) {
                                    getLessons()[position]?.lecture_id?.let {

                                        (activity as CourseDetailActivity).viewModel?.loadVideoInfo(it)
                                    }
                                } else {
                                    if (BusinessTransfer.`$`().userCenter.isVip()) {

                                        getLessons()[position]?.lecture_id?.let {

                                            (activity as CourseDetailActivity).viewModel?.loadVideoInfo(it)
                                        }
                                    } else {
                                        BusinessTransfer.`$`().userCenter.newMemberJump("2", "", activity)
                                    }
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                        4 -> {
                            map["state"] = "2"
                            MtjTracker.trackEvent(activity, "", "", 1, map)
                            liveStatus = 2
                            if (PassportManager.getInstance().isLogin) {
                                if (getLessons()[position]?.is_audition == 1) {
                                    getLessons()[position]?.lecture_id?.let {

                                        (activity as CourseDetailActivity).viewModel?.loadVideoInfo(it)
                                    }
                                } else {
                                    if (BusinessTransfer.`$`().userCenter.isVip()) {

                                        getLessons()[position]?.lecture_id?.let {

                                            (activity as CourseDetailActivity).viewModel?.loadVideoInfo(it)
                                        }
                                    } else {
                                        BusinessTransfer.`$`().userCenter.newMemberJump("2", "", activity)
                                    }
                                }
                            } else {
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    }
                }
                R.id.layout_doc -> {
                    if (PassportManager.getInstance().isLogin) {
                        if (getLessons()[position]?.is_audition == 1) {
                            ARouter.getInstance().build("/learn/data").withString("lecture_id", getLessons()[position]?.lecture_id).navigation()
                        } else {
                            if (BusinessTransfer.`$`().userCenter.isVip()) {
                                ARouter.getInstance().build("/learn/data").withString("lecture_id", getLessons()[position]?.lecture_id).navigation()
                            } else {
                                BusinessTransfer.`$`().userCenter.newMemberJump("2", "", activity)
                            }
                        }
                    } else {
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                    }
                }
            }
        }
    }


    private fun observeVideoInfo() {
        (activity as CourseDetailActivity).viewModel?.videoInfoLiveData?.observe(viewLifecycleOwner, Observer {
            when (liveStatus) {
                1 -> { //直播中
                    //开始直播 - ”进入直播间“
                    BusinessTransfer.`$`().getiPlayer().pause()
                    val userName = it.info.dbinfo.nickname

                    if (it.info.dbinfo.play_type == 0) {
                        val roomId = it.info.dbinfo.roomId
                        val userId = BusinessTransfer.`$`().userCenter.getStudentNo()
                        BusinessTransfer.`$`().liveBusiness.goDuobeiLiveRoomPage(roomId, userId, userName, kid, lessonId)
                    } else {
                        if (FloatWindowPermission.getInstance().hasPermission(activity)) {
                            BusinessTransfer.`$`().liveBusiness.goDuobeiBigScreenLiveRoomPage(it.info.dbinfo.app_big_screen_url, userName)
                        } else {
                            FloatWindowPermission.getInstance().showPermissionDialog(activity, ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip), ResourceUtil.getString(R.string.custom_dialog_permission_floating_window))
                        }
                    }
                }
                2 -> {//直播回看
                    val userName = it.info.dbinfo.nickname
                    val roomId = it.info.dbinfo.roomId
                    val userId = BusinessTransfer.`$`().userCenter.getStudentNo()
                    BusinessTransfer.`$`().getiPlayer().pause()
                    if (it.info.dbinfo.isVod) {
                        BusinessTransfer.`$`().liveBusiness.goDuobeiH5PlayBackPage(it.info.dbinfo.h5_url)
                    } else {

                        if (it.info.dbinfo.play_type == 0) {
                            BusinessTransfer.`$`().liveBusiness.goDuobeiLivePlaybackRoomPage(roomId, userId, userName, kid, lessonId)
                        } else {
                            if (FloatWindowPermission.getInstance().hasPermission(activity)) {
                                BusinessTransfer.`$`().liveBusiness.goDuobeiBigScreenPlaybackRoomPage(it.info.dbinfo.app_big_screen_url, userName)
                            } else {
                                FloatWindowPermission.getInstance().showPermissionDialog(activity, ResourceUtil.getString(R.string.custom_dialog_permission_floating_window_tip), ResourceUtil.getString(R.string.custom_dialog_permission_floating_window))
                            }
                        }
                    }
                }
                else -> {
                }
            }
            liveStatus = -1
        })
    }

    override val contentView: View? get() = null

    override fun onRetry() {
    }

    override fun getLayoutId(): Any? = R.layout.fragment_lesson_list

    fun setLessons(value: MutableList<LessonModel>) {
        lessons = value
    }

    fun getLessons(): MutableList<LessonModel> {
        return lessons
    }

    fun getLessonListAdapter(): LessonListAdapter {
        return lessonListAdapter
    }

    fun setLiveStatus(value: Int) {
        liveStatus = value
    }

    fun getLiveStatus(): Int {
        return liveStatus
    }

    fun setKid(value: String) {
        kid = value
    }

    fun getKid(): String {
        return kid
    }

    fun setLessonId(value: String) {
        lessonId = value
    }

    fun getLessonId(): String {
        return lessonId
    }

    fun setScrollPosition(value: Int) {
        scrollPosition = value
    }

    fun getScrollPosition(): Int {
        return scrollPosition
    }

}
