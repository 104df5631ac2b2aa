package zgxt.business.member.learncenter.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewStub

import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import business.interfaces.BusinessTransfer
import business.interfaces.IUserCenter

import com.alibaba.android.arouter.launcher.ARouter

import component.event.EventCommonConstants
import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage
import component.mtj.MtjTracker
import component.toolkit.utils.CommonFunctionUtils
import component.toolkit.utils.ResourceUtil
import component.toolkit.utils.ToastUtils

import kotlinx.android.synthetic.main.fragment_task.*

import service.imageload.ImageLoader2
import service.interfaces.ServiceTransfer
import service.passport.PassportManager

import uniform.custom.base.status.LoadState
import uniform.custom.utils.DateUtil
import uniform.custom.widget.calendarview.Calendar
import uniform.custom.widget.calendarview.CalendarView

import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.TodayTaskAdapter
import zgxt.business.member.learncenter.adapter.WeekTaskAdapter
import zgxt.business.member.learncenter.data.model.CalendarTaskListModel
import zgxt.business.member.learncenter.data.model.TaskFinishDaysModel
import zgxt.business.member.learncenter.data.model.TaskListModel
import zgxt.business.member.learncenter.data.model.TaskModel
import zgxt.business.member.learncenter.presenter.TaskViewModel
import zgxt.business.member.permission.MemberPermissionChecker
import uniform.custom.constants.EventConstants
import uniform.custom.constants.PassportConstants

/**
 * Task fragment
 *
 */
class TaskFragment : BaseLearnFragment<TaskViewModel>(), EventListener,
    CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener,
    CalendarView.OnWeekChangeListener, CalendarView.OnYearChangeListener {


    var curYear: Int?=null
        private set
    var curMonth: Int?=null
        private set
    var selectedDate: String=""
        private set
    var dayTasks: MutableList<TaskModel> = ArrayList()
    lateinit var todayTaskAdapter: TodayTaskAdapter
    var weekTasks: MutableList<TaskModel> = ArrayList()
    lateinit var weekTaskAdapter: WeekTaskAdapter

    override fun getLayoutId(): Any? = R.layout.fragment_task
    
    override val contentView: View? get() = rootTask
    
    override fun onRetry() {
        curYear?.let { year ->
            curMonth?.let { month ->
                loadData(year, month)
            }
        }
    }

    override fun initListener() {
        iv_switch_month_left.setOnClickListener(this)
        iv_switch_month_right.setOnClickListener(this)
        layout_vip_view.setOnClickListener(this)
        swipeToLoadLayoutContent.setOnRefreshListener {
            curYear?.let { year ->
                curMonth?.let { month ->
                    loadData(year, month)
                }
            }
        }
        calendarView.setOnYearChangeListener(this)
        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(this)
        calendarView.setOnWeekChangeListener(this)
        todayTaskAdapter.setOnItemClickListener { adapter, view, position ->
            if (PassportManager.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(dayTasks[position]?.error_msg)) {
                    ToastUtils.t(dayTasks[position]?.error_msg)
                } else if (!TextUtils.isEmpty(dayTasks[position]?.msg)) {
                    ToastUtils.t(dayTasks[position]?.msg)
                } else {
                    when (dayTasks[position]?.type) {
                        1 -> {
                            MtjTracker.trackEvent(activity,"","")
                            if (!MemberPermissionChecker.checkVip(dayTasks[position].permissions, activity!!)) {
                                return@setOnItemClickListener
                            }
                            activity?.let {
                                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                        it, view.findViewById(R.id.layout_item_task), "item_task")
                                ARouter.getInstance().build("/videoView/page")
                                    .withString(
                                        "id",
                                        dayTasks[position].kid
                                    )
                                    .withString(
                                        "sub_kid",
                                        dayTasks[position].id
                                    )
                                    .withString("ktype", dayTasks[position].ktype)
                                    .withString(
                                        "videoPic",
                                        dayTasks[position].lecture_pic
                                    )
                                    .withString(
                                        "videoSize",
                                        dayTasks[position].video_size
                                    )
                                    .withString(
                                        "lecture_id",
                                        dayTasks[position].lecture_id
                                    )
                                    .withString("from_type", "1")
                                    .withOptionsCompat(options)
                                    .navigation(
                                        activity
                                    )
                            }
                        }
                        2 -> {
                            MtjTracker.trackEvent(activity,"","")
                            if (!MemberPermissionChecker.checkVip(dayTasks[position].permissions, activity!!)) {
                                return@setOnItemClickListener
                            }
                            ARouter.getInstance().build("/learn/course_detail")
                                .withString("term", dayTasks[position]?.term)
                                .withInt("current_tab", 0)
                                .withString("lecture_id", dayTasks[position]?.lecture_id)
                                .navigation()
                        }
                        3 -> {
                            MtjTracker.trackEvent(activity,"","")
                            if (!MemberPermissionChecker.checkPermission(dayTasks[position].permissions, activity!!)) {
                                return@setOnItemClickListener
                            }
                            ARouter.getInstance().build("/learn/writing_course_detail")
                                .withString("term", dayTasks[position]?.term)
                                .withString("lecture_id", dayTasks[position]?.lecture_id)
                                .navigation()
                        }
                        4 -> {
                            MtjTracker.trackEvent(activity,"","")
                            if (!MemberPermissionChecker.checkVip(dayTasks[position].permissions, activity)) {
                                return@setOnItemClickListener
                            }
                            if (!CommonFunctionUtils.isFastDoubleClick()) {
                                val url: String = ServiceTransfer.`$`().getBaseApi()
                                    .buildH5Url("extractInfo?type=") + dayTasks[position].article_type + "" + dayTasks[position]?.resource_id +
                                        "&judge=" + "0"
                                ARouter.getInstance()
                                    .build("/member/american_detail")
                                    .withString("url", url)
                                    .withString("id", dayTasks[position]?.resource_id)
                                    .withInt("type", dayTasks[position].article_type ?: 0)
                                    .navigation()
                            }
                        }
                        5 -> {
                            MtjTracker.trackEvent(activity,"","")
                            if (!MemberPermissionChecker.checkVip(dayTasks[position].permissions, activity)) {
                                return@setOnItemClickListener
                            }
                            val userInfo: IUserCenter = BusinessTransfer.`$`().getUserCenter()
                            val isVip = if (userInfo.isVip) 1 else 0
                            val webUrl: String =
                                ServiceTransfer.`$`().getBaseApi().buildH5Url(dayTasks[position]?.jump_url) +
                                        "?is_vip=" + isVip + "&date=" + selectedDate
                            ARouter.getInstance()
                                .build("/reciting/poetry")
                                .withInt("pageType", 1)
                                .withString("url", webUrl)
                                .navigation()
                        }
                        6 -> {
                            MtjTracker.trackEvent(activity,"","")
                            if (!MemberPermissionChecker.checkVip(dayTasks[position].permissions, activity)) {
                                return@setOnItemClickListener
                            }
                            val userInfo: IUserCenter = BusinessTransfer.`$`().getUserCenter()
                            val isVip = if (userInfo.isVip) 1 else 0
                            val webUrl: String =
                                ServiceTransfer.`$`().getBaseApi().buildH5Url(dayTasks[position]?.jump_url) +
                                        "?is_vip=" + isVip + "&date=" + selectedDate
                            ARouter.getInstance()
                                .build("/reciting/poetry")
                                .withInt("pageType", 1)
                                .withString("url", webUrl)
                                .navigation()
                        }
                    }
                }
            } else {
                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
            }
        }
        weekTaskAdapter.setOnItemClickListener { adapter, view, position ->
            if (PassportManager.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(weekTasks[position]?.error_msg)) {
                    ToastUtils.t(weekTasks[position]?.error_msg)
                } else if (!TextUtils.isEmpty(weekTasks[position]?.msg)) {
                    ToastUtils.t(weekTasks[position]?.msg)
                } else {
                    when (weekTasks[position]?.type) {
                        1 -> {
                            MtjTracker.trackEvent(activity,"","")
                            if (!MemberPermissionChecker.checkVip(weekTasks[position].permissions, activity!!)) {
                                return@setOnItemClickListener
                            }
                            ARouter.getInstance().build("/learn/read_more_detail")
                                .withString("kid", weekTasks[position]?.kid)
                                .navigation()
                        }
                        2 -> {
                            MtjTracker.trackEvent(activity,"","")
                            if (!MemberPermissionChecker.checkVip(weekTasks[position].permissions, activity!!)) {
                                return@setOnItemClickListener
                            }
                            if (!CommonFunctionUtils.isFastDoubleClick()) {
                                val url: String = ServiceTransfer.`$`().getBaseApi()
                                    .buildH5Url("extractInfo?type=") + weekTasks[position].article_type + "" + weekTasks[position]?.resource_id +
                                        "&judge=" + "0"
                                ARouter.getInstance()
                                    .build("/member/american_detail")
                                    .withString("url", url)
                                    .withString("id", weekTasks[position]?.resource_id)
                                    .withInt("type", weekTasks[position].article_type ?: 0)
                                    .navigation()
                            }
                        }
                        3 -> {
                            MtjTracker.trackEvent(activity,"","")
                            if (!MemberPermissionChecker.checkPermission(weekTasks[position].permissions, activity!!)) {
                                return@setOnItemClickListener
                            }
                            ARouter.getInstance().build("/learn/writing_course_detail")
                                .withString("term", weekTasks[position]?.term)
                                .withString("lecture_id", weekTasks[position]?.lecture_id)
                                .navigation()
                        }
                        4 -> {
                            MtjTracker.trackEvent(activity,"","")
                        }
                    }
                }
            } else {
                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
            }
        }
        viewModel?.error?.observe(this, Observer<Exception> {
            swipeToLoadLayoutContent.setRefreshing(false)
        })
    }

    override fun initView2() { // Initialize the interface
        initViews()
    }

    override fun initData2() {
        curYear = calendarView.curYear
        curMonth = calendarView.curMonth
        curYear?.let {
            curMonth?.let {
                loadData(curYear!!, curMonth!!)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_switch_month_left -> { // Switch the month to the last month
                calendarView.scrollToPre()
            }
            R.id.iv_switch_month_right -> { // Switch the month to Next month
                calendarView.scrollToNext()
            }
            R.id.layout_vip_view -> { // View details
                val userInfo: IUserCenter = BusinessTransfer.`$`().getUserCenter()
                userInfo.memberJump("2", "2")
            }
        }
    }

    /**
     * Shows the displayed year and month
     */
    private fun setYearMonthText(year: Int, moth: Int) {
        tv_year_month.text = year.toString() + "" + moth + ""
    }

    /**
     * Creates a calendar entry with a scheme
     */
    private fun createSchemeCalendar(year: Int, month: Int, day: Int, schemeColor: Int, scheme: String, status: Int): Calendar {
        val calendar = Calendar()
        calendar.setYear(year)
        calendar.setMonth(month)
        calendar.setDay(day)
        calendar.setSchemeColor(schemeColor)
        calendar.setScheme(scheme)
        calendar.setStatus(status)
        return calendar
    }

    override fun onMonthChange(year: Int, month: Int) {
        curYear = year
        curMonth = month
        this@TaskFragment.loadData(curYear!!, curMonth!!)
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (calendar != null) {
            val stringDate = calendar.toStringDate()
            if (stringDate != null) {
                selectedDate = stringDate
                if (PassportManager.getInstance().isLogin()) {
                    viewModel?.loadTaskList(BusinessTransfer.`$`().getUserCenter().getUid(),
                        BusinessTransfer.`$`().getUserCenter().getStudentNo(),
                        stringDate)
                } else {
                    viewModel?.loadTaskList("", "", stringDate)
                }
            }
        }
    }

    /**
     * Manual call at the time of initialization
     */
    private fun initViews() { // Loading ViewStub
        view!!.findViewById<ViewStub>(R.id.viewstubTask).inflate()
        EventDispatcher.getInstance().register(EventConstants.EVENT_EXERCISE_STATE, this)
        EventDispatcher.getInstance().register(EventConstants.EVENT_REFRESH_MY_EXCERPT, this)
        EventDispatcher.getInstance().register(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this)
        EventDispatcher.getInstance().register(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_LOGOUT, this)
        viewModel?.loadState?.postValue(LoadState.LOADING)
        updateVipView()
        swipeToLoadLayoutContent.setRefreshing(true)
        swipeToLoadLayoutContent.setLoadingMore(false)
        swipeToLoadLayoutContent.setLoadMoreEnabled(false)


        // Initialize the daily task list
        todayTaskAdapter = TodayTaskAdapter()
        todayTaskAdapter.setNewData(dayTasks)
        rl_today_task.isNestedScrollingEnabled = false
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rl_today_task.layoutManager = linearLayoutManager
        rl_today_task.adapter = todayTaskAdapter

        //Initialize the list of Weekly Tasks
        weekTaskAdapter = WeekTaskAdapter()
        weekTaskAdapter.setNewData(weekTasks)
        rl_week_task.isNestedScrollingEnabled = false
        val linearLayoutManager2 = LinearLayoutManager(activity)
        linearLayoutManager2.orientation = LinearLayoutManager.VERTICAL
        rl_week_task.layoutManager = linearLayoutManager2
        rl_week_task.adapter = weekTaskAdapter

        observeFinishDays()
        observeCalendarTasks()
        observeTaskLists()
    }

    /**
     * Load Head
     */
    private fun loadUserAvatar() {
        val userInfo: IUserCenter = BusinessTransfer.`$`().getUserCenter()
        val avatarUrl = userInfo.getStudentPic()
        if (!TextUtils.isEmpty(avatarUrl) && ServiceTransfer.`$`().getPassport().isLogin()) {
            ImageLoader2.getInstance().loadImageDefault(avatarUrl, 0, vipHead)
        } else {
            vipHead.setImageResource(R.drawable.member_default_avatar)
        }
    }

    /**
     *  Update layouts based on your membership status
     */
    private fun updateVipView() {
        if (PassportManager.getInstance().isLogin()) {
            if (BusinessTransfer.`$`().getUserCenter().vipStatus == 2 && BusinessTransfer.`$`()
                    .getUserCenter().isReceiveFreeVip == 1
            ) {
                loadUserAvatar()
                layout_vip_view.visibility = View.VISIBLE
            } else {
                layout_vip_view.visibility = View.GONE
            }
        } else {
            layout_vip_view.visibility = View.GONE
        }

    }

    /**
     * Loads the data for the given month
     */
    private fun loadData(year: Int, month: Int) {
        if (PassportManager.getInstance().isLogin()) {
            viewModel?.loadTaskFinishDays(BusinessTransfer.`$`().getUserCenter().getUid(),
                BusinessTransfer.`$`().getUserCenter().getStudentNo())
            viewModel?.loadCalendarTaskList(BusinessTransfer.`$`().getUserCenter().getUid(),
                BusinessTransfer.`$`().getUserCenter().getStudentNo(),
                DateUtil.getStingYearMonth(year, month))
            viewModel?.loadTaskList(BusinessTransfer.`$`().getUserCenter().getUid(),
                BusinessTransfer.`$`().getUserCenter().getStudentNo(),
                selectedDate)
        } else {
            tv_persistence_days.text = 0.toString()
            calendarView.setSchemeDate(null)
            viewModel?.loadTaskFinishDays("", "")
            viewModel?.loadTaskList("", "", selectedDate)
        }
        setYearMonthText(year, month)
    }


    /**
     * Observes the completed days
     */
    private fun observeFinishDays() {
        viewModel?.taskFinishDays?.observe(this, Observer<TaskFinishDaysModel> { finishDays ->
            if (!TextUtils.isEmpty(finishDays.task_count)) {
                swipeToLoadLayoutContent.setRefreshing(false)
                tv_persistence_days_left.text = getString(R.string.str_learn_task_persistence_days,
                    finishDays.grade)
                tv_persistence_days.text = finishDays.task_count
            }

        })
    }

    /**
     * Observes the marked calendar dates
     */
    private fun observeCalendarTasks() {
        viewModel?.calendarTaskList?.observe(this, Observer<CalendarTaskListModel> { calendarTasks ->
            swipeToLoadLayoutContent.setRefreshing(false)
            val map = HashMap<String, Calendar>()
            calendarTasks.list.forEach { model ->
                val calendar: java.util.Calendar = DateUtil.fromStringToCalendar(
                    model.date)
                map[createSchemeCalendar(
                    calendar[java.util.Calendar.YEAR],
                    calendar[java.util.Calendar.MONTH] + 1,
                    calendar[java.util.Calendar.DAY_OF_MONTH],
                    ResourceUtil.getColor(R.color.color_6159A0),
                    "",
                    model.status
                ).toString()] =
                    createSchemeCalendar(calendar[java.util.Calendar.YEAR],
                        calendar[java.util.Calendar.MONTH] + 1,
                        calendar[java.util.Calendar.DAY_OF_MONTH],
                        ResourceUtil.getColor(R.color.color_6159A0),
                        "",
                        model.status)
            }
            calendarView.setSchemeDate(map)
        })
    }


    /**
     * Observes the daily and weekly task lists
     */
    private fun observeTaskLists() {
        viewModel?.taskList?.observe(this, Observer<TaskListModel> { tasks ->
            swipeToLoadLayoutContent.setRefreshing(false)
            if (tasks.daytask != null) {
                if (tasks.daytask?.size!! > 0) {
                    dayTasks.clear()
                    dayTasks = tasks.daytask as MutableList<TaskModel>
                    todayTaskAdapter.setNewData(dayTasks)
                    rl_today_task.visibility = View.VISIBLE
                    iv_today_no_task.visibility = View.GONE
                    tv_today_no_task.visibility = View.GONE
                } else {
                    rl_today_task.visibility = View.GONE
                    iv_today_no_task.visibility = View.VISIBLE
                    tv_today_no_task.visibility = View.VISIBLE
                }
            }
            if (tasks.weektask != null) {
                if (tasks.weektask?.size!! > 0) {
                    weekTasks.clear()
                    weekTasks = tasks.weektask as MutableList<TaskModel>
                    weekTaskAdapter.setNewData(weekTasks)
                    rl_week_task.visibility = View.VISIBLE
                    iv_week_no_task.visibility = View.GONE
                    tv_week_no_task.visibility = View.GONE
                } else {
                    rl_week_task.visibility = View.GONE
                    iv_week_no_task.visibility = View.VISIBLE
                    tv_week_no_task.visibility = View.VISIBLE
                }
            }
        })
    }


    override fun onEvent(event: EventMessage?) {
        if (event == null) return
        when (event.getType()) {
            EventConstants.EVENT_EXERCISE_STATE, EventConstants.EVENT_BUY_MEMBER_SUCCESS, EventConstants.EVENT_LOGIN, EventConstants.EVENT_REFRESH_MY_EXCERPT, EventCommonConstants.EVENT_LOGOUT -> {
                updateVipView()
                this@TaskFragment.curYear?.let { year ->
                    curMonth?.let { month ->
                        this@TaskFragment.loadData(year, month)
                    }
                }
            }
        }

    }

    override fun onWeekChange(outCalendars: MutableList<Calendar>?) {
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onYearChange(year: Int) {
    }


    companion object {
        fun newInstance()= TaskFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_EXERCISE_STATE, this)
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_REFRESH_MY_EXCERPT, this)
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_BUY_MEMBER_SUCCESS, this)
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LOGIN, this)
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_LOGOUT, this)
    }
}
