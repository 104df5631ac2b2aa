/*
 * Shows one course's detail: a horizontal teacher list, a two-tab pager, a term switch and a share
 * button. ARouter injects `term`, `lecture_id` and `current_tab` in `initView`, which then asks
 * `AccumulateViewModel` to load the detail for `term`. `observeCourseDetail` fills every view from
 * each `courseDetailLiveData` emission. It also stores the share data and course id for the share
 * click, and may rewrite `term`. The term switch, a login event and the initial setup all reload
 * through the same `loadAccumulateCourseDetail(term)` call. The observer then toasts only when
 * `termSwitching` marks the reload as a user switch.
 */
package zgxt.business.member.learncenter.activity

import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import component.event.EventCommonConstants
import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage
import component.mtj.MtjTracker
import component.toolkit.utils.App
import component.toolkit.utils.CommonFunctionUtils
import component.toolkit.utils.ToastUtils

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_course_detail.*

import org.apache.commons.lang3.text.StrBuilder

import service.net.base.BaseVMFragment
import service.share.ShareUtil

import uniform.custom.base.BaseLifeCycleVMActivity
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import uniform.custom.widget.tablayout.listener.TabEntity
import uniform.custom.widget.tablayout.listener.OnTabSelectListener

import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.CourseTeacherInfoAdapter
import zgxt.business.member.learncenter.adapter.MyViewPagerAdapter
import zgxt.business.member.learncenter.data.model.ShareEntity
import zgxt.business.member.learncenter.data.model.TeacherIfoModel
import zgxt.business.member.learncenter.fragment.LessonListFragment
import zgxt.business.member.learncenter.fragment.TestPagerFragment
import zgxt.business.member.learncenter.presenter.AccumulateViewModel
import zgxt.business.member.teacherdetail.tab.item.TabItem

@Route(path = "/learn/course_detail")
class CourseDetailActivity : BaseLifeCycleVMActivity<AccumulateViewModel>(),
        ViewPager.OnPageChangeListener, EventListener, OnTabSelectListener {

    var shareEntity: ShareEntity? = null
    var courseId: String? = null
    /**
     * Set just before a switch-triggered reload and cleared by the observer after its toast. A
     * login-triggered reload therefore shows no term toast.
     */
    var termSwitching = false  //正在切換學期

    var teacherInfoList: MutableList<TeacherIfoModel> = mutableListOf()
    lateinit var teacherInfoAdapter: CourseTeacherInfoAdapter

    /**
     * The toggle in `onClick` and the observer both rewrite this after injection, so it holds the
     * currently shown term rather than the launch value.
     */
    @Autowired(name = "term")
    @JvmField
    var term: String? = ""
    @Autowired(name = "lecture_id")
    @JvmField
    var lectureId: String? = ""
    //詳情默認顯示tab 0/1
    @Autowired(name = "current_tab")
    @JvmField
    var currentTab: Int = 0

    /**
     * Tab titles pair with `fragments` by index. Index 1 is `TestPagerFragment`, which is the
     * position `onTabSelect` and `onTabReselect` track.
     */
    private val tabEntities = arrayListOf<TabEntity>(
            TabItem(""),
            TabItem(""))
    private val fragments = arrayListOf<BaseVMFragment>(
            LessonListFragment(),
            TestPagerFragment()
    )

    override fun getContentRecyclerView(): View? {
        return null
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initView() {
        // Must run before `term` is read at the load call and `currentTab` in `setupTabLayout`.
        // Without it those stay at `""` and 0.
        ARouter.getInstance().inject(this)

        // `lateinit` field: any use before this assignment throws, and `initListener` attaches its
        // click listener to this instance.
        teacherInfoAdapter = CourseTeacherInfoAdapter()
        teacherInfoAdapter.setNewData(teacherInfoList)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rl_teacher.layoutManager = layoutManager
        rl_teacher.adapter = teacherInfoAdapter

        // The pager gets its adapter first because `setupTabLayout` binds the tab layout to that
        // pager and selects `currentTab` on it.
        setupViewPager()
        setupTabLayout()
        term?.let { viewModel?.loadAccumulateCourseDetail(it) }
        observeCourseDetail()
    }

    override fun getLayoutId(): Any? {
        return R.layout.activity_course_detail
    }

    override fun initListener() {
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Paired with the removal in `onDestroy`. Without that removal, the dispatcher would keep
        // calling a destroyed activity.
        EventDispatcher.getInstance().addEventListener(EventCommonConstants.EVENT_PASS_LOGIN, this)
        layout_switch_term.setOnClickListener(this)
        teacherInfoAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                MtjTracker.trackEvent(this@CourseDetailActivity, "", "")
                if (!CommonFunctionUtils.isFastDoubleClick()) {
                    // `position` indexes `teacherInfoList`, the same list last passed to the
                    // adapter. A blank `tid` shows a toast instead of navigating.
                    if (!TextUtils.isEmpty(teacherInfoList[position]?.tid)){
                        ARouter.getInstance().build("/member/teacher").withString("teacherid", teacherInfoList[position]?.tid).navigation(App.getInstance().app)
                    }else{
                        ToastUtils.showToast(this@CourseDetailActivity,"暂未上传老师信息")
                    }
                }
            }
        })
        commonTabLayout.setOnTabSelectListener(this)
        ivShare.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_switch_term -> {//切換學期
                MtjTracker.trackEvent(this,"","")
                termSwitching = true
                // Toggles between the two terms: `"1"` becomes `"2"`, while `"2"`, `"0"`, `""` or
                // null all become `"1"`.
                term = if ("1" == term) {
                    "2"
                } else {
                    "1"
                }
                term?.let { viewModel?.loadAccumulateCourseDetail(it) }

            }
            R.id.iv_left -> {//返回
                finish()
            }
            R.id.ivShare -> {
                // Stays null until the first detail arrives. A share click before that does
                // nothing.
                shareEntity?.let {
                    ShareUtil.showShareDialogWithType(this, it.share_name, it.share_desc, it.share_url, it.share_pic, "", ShareUtil.ShareType.LIVE, courseId)
                }
            }
        }

    }


    private fun setupTabLayout() {
        commonTabLayout.setViewPager(courseDetailViewPager)
        commonTabLayout.setCurrentTab(currentTab, true)
    }

    private fun setupViewPager() {
        courseDetailViewPager.adapter = MyViewPagerAdapter(tabEntities, fragments, supportFragmentManager)
        courseDetailViewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Keeps the tab indicator in step with swipes; `setViewPager` handles the tab-to-page
        // direction.
        commonTabLayout.currentTab = position
    }

    private fun observeCourseDetail() {
        viewModel?.courseDetailLiveData?.observe(this, Observer {
            // The switch entry shows only when the server flag is exactly 1; null or any other
            // value hides it.
            if (it.other_term_has_lectures == 1) {//判斷是否顯示另一個學期條目
                layout_switch_term.visibility = View.VISIBLE
            } else {
                layout_switch_term.visibility = View.GONE
            }
            // The toast reads `term` after the toggle. For example, switching from `"2"` sets
            // `term` to `"1"` and shows the first message.
            if (termSwitching) {
                if ("1" == term) {
                    ToastUtils.showToast(applicationContext, "已切换至上学期")
                } else {
                    ToastUtils.showToast(applicationContext, "已切换至下学期")
                }
                termSwitching = false
            }
            shareEntity = it.ke_info?.share_info
            courseId = it.ke_info?.kid
            //term存起來
            if (TextUtils.equals(term, "0")) {
                if (!it.lecture_list.isNullOrEmpty()){
                    term = it.lecture_list[0].term
                }
            }

            //課程名稱
            it.ke_info?.let {
                if (!TextUtils.isEmpty(it.title)) {
                    tv_course_details_title.text = it.title
                }
            }
            //日期
            it.ke_info?.let {
                if (!TextUtils.isEmpty(it.start_at) && !TextUtils.isEmpty(it.end_at)) {
                    val datePeriod = StrBuilder()
                            .append(it.start_at)
                            .append("-")
                            .append(it.end_at)
                    tv_course_date.text = datePeriod.toString()
                }
            }
            //班级数量
            if (!TextUtils.isEmpty(it.ke_info?.lecture_num)) {
                val classNumber = StrBuilder()
                        .append("")
                        .append(it.ke_info?.lecture_num)
                        .append("")
                tv_course_class.text = classNumber.toString()
            }

            //添加教师列表
            it.ke_info?.let {
                // 如果有老师 则加载老师列表
                it.teacher_info?.let { teacherInfo ->
                    teacherInfoList.clear()
                    // Replaces the field's reference with the server's list and hands it to the
                    // adapter. The click handler and adapter therefore read the same data.
                    teacherInfoList = teacherInfo as MutableList<TeacherIfoModel>
                    teacherInfoAdapter.setNewData(teacherInfoList)
                }
            }
            //分享按钮：pre_media_id 不大于0时不显示
            if ((it.ke_info?.pre_media_id ?: 0) > 0){
                ivShare.visibility = View.VISIBLE
            }else{
                ivShare.visibility = View.GONE
            }
        })
    }

    override fun onTabSelect(position: Int) {
        // Only the second tab is tracked, on both first selection and reselection.
        if (position == 1) {
            MtjTracker.trackEvent(this,"","")
        }
    }

    override fun onTabReselect(position: Int) {
        if (position == 1) {
            MtjTracker.trackEvent(this,"","")
        }
    }

    override fun onEvent(event: EventMessage?) {
        event?.let {
            when (it.type) {
                EventCommonConstants.EVENT_PASS_LOGIN -> {
                    // After login, reloads the current term so the page reflects the signed-in
                    // user; the `termSwitching` flag is untouched, so no term toast appears.
                    term?.let { viewModel?.loadAccumulateCourseDetail(it) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().removeEventListener(EventCommonConstants.EVENT_PASS_LOGIN, this)
    }

    override fun initData() {

    }

}
