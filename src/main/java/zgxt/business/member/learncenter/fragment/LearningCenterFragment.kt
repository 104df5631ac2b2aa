package zgxt.business.member.learncenter.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import component.mtj.MtjTracker
import kotlinx.android.synthetic.main.fragment_learning_home.*
import service.net.base.BaseLifeCycleVMFragment
import service.net.base.BaseVMFragment
import service.passport.PassportManager
import uniform.custom.widget.tablayout.listener.CustomTabEntity
import uniform.custom.widget.tablayout.listener.OnTabSelectListener
import zgxt.business.member.R
import zgxt.business.member.learncenter.presenter.LearningCenterViewModel
import zgxt.business.member.teacherdetail.tab.item.TabItem as TabItemModel

@Route(path = "/learn/homepage")
class LearningCenterFragment : BaseLifeCycleVMFragment<LearningCenterViewModel>(), OnTabSelectListener {

    private val tabEntities = ArrayList<CustomTabEntity>()

    private val fragments : ArrayList<BaseVMFragment> by lazy {
        arrayListOf<BaseVMFragment>(
                TaskFragment.newInstance(),
                ReadingFragment.newInstance(),
                AccumulationFragment.newInstance(),
                ApplyingFragment.newInstance(),
                ExpressionFragment.create())
    }

    override fun getLayoutId(): Any? {
        return R.layout.fragment_learning_home
    }

    /**
     * route传参
     */
    private var routeParams: HashMap<String,String>? = HashMap()

    override fun onRetry() = Unit

    override val contentView: View? get() = null

    override fun initData() {

        switchToOldVersion.setOnClickListener(this@LearningCenterFragment)
    }


    private fun setupTabs() {
        tabEntities.add(TabItemModel(""))
        tabEntities.add(TabItemModel(""))
        tabEntities.add(TabItemModel(""))
        tabEntities.add(TabItemModel(""))
        tabEntities.add(TabItemModel(""))

        commonTabLayout.setTabData(tabEntities)
        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) = Unit

        })
    }

    private fun setupViewPager() {
        viewPager.offscreenPageLimit = 5
        viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageSelected(position: Int) {
                commonTabLayout.currentTab = position
            }

        })
    }

    override fun initView() {

        setupTabs()
        setupViewPager()
        if (PassportManager.getInstance().isLogin) {
            when (BusinessTransfer.`$`().getUserCenter().getVipStatus()) {

                2 -> selectPage("learnReadingPage")

                3, 4 ->  selectPage("learnTaskPage")
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.switchToOldVersion -> {
                MtjTracker.trackEvent(activity, "", "")
                ARouter.getInstance().build("/learn/oldMember").navigation()
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * tab 选择状态回调
     * @param position
     */
    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> MtjTracker.trackEvent(activity, "", "")
            1 -> MtjTracker.trackEvent(activity, "", "")
            2 -> MtjTracker.trackEvent(activity, "", "")
            3 -> MtjTracker.trackEvent(activity, "", "")
            4 -> MtjTracker.trackEvent(activity, "", "")
        }
    }

    /**
     * tab 复选状态回调
     * @param position
     */
    override fun onTabReselect(position: Int) {
        when (position) {
            0 -> MtjTracker.trackEvent(activity, "", "")
            1 -> MtjTracker.trackEvent(activity, "", "")
            2 -> MtjTracker.trackEvent(activity, "", "")
            3 -> MtjTracker.trackEvent(activity, "", "")
            4 -> MtjTracker.trackEvent(activity, "", "")
        }
    }

    /**
     * 路由跳转传参
     * @param hashMap
     */
    fun setParams(hashMap: HashMap<String,String>?) {
        routeParams = hashMap
        val thirdLevelViewK = hashMap?.get("thirdLevelViewK")
        thirdLevelViewK?.let {
            when (it) {
                "learnTaskPage" -> {
                    commonTabLayout.currentTab = 0
                    viewPager.setCurrentItem(0, false)
                    return
                }
                "learnReadingPage" -> {
                    commonTabLayout.currentTab = 1
                    viewPager.setCurrentItem(1, false)
                    return
                }
                "learnAccumulatePage" -> {
                    commonTabLayout.currentTab = 2
                    viewPager.setCurrentItem(2, false)
                    return
                }
                "learnApplyingPage" -> {
                    commonTabLayout.currentTab = 3
                    viewPager.setCurrentItem(3, false)
                    return
                }
                "learnExpressingPage" -> {
                    commonTabLayout.currentTab = 4
                    viewPager.setCurrentItem(4, false)
                    return
                }
            }
        }
        commonTabLayout.currentTab = 0
        viewPager.setCurrentItem(0, false)
    }

    /**
     * 选择选项卡
     * @param thirdLevelViewK
     */
    fun selectPage(thirdLevelViewK: String) {
        when (thirdLevelViewK) {
            "learnTaskPage" -> {
                commonTabLayout?.let { commonTabLayout.currentTab = 0 }
                viewPager.setCurrentItem(0, false)
                return
            }
            "learnReadingPage" -> {
                commonTabLayout?.let { commonTabLayout.currentTab = 1 }
                viewPager.setCurrentItem(1, false)
                return
            }
            "learnAccumulatePage" -> {
                commonTabLayout?.let { commonTabLayout.currentTab = 2 }
                viewPager.setCurrentItem(2, false)
                return
            }
            "learnApplyingPage" -> {
                commonTabLayout?.let { commonTabLayout.currentTab = 3 }
                viewPager.setCurrentItem(3, false)
                return
            }
            "learnExpressingPage" -> {
                commonTabLayout?.let { commonTabLayout.currentTab = 4 }
                viewPager.setCurrentItem(4, false)
                return
            }
            else -> {
                commonTabLayout?.let { commonTabLayout.currentTab = 0 }
                viewPager.setCurrentItem(0, false)
            }

        }
    }


}
