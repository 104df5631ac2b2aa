/*
 * A two-tab screen that pairs a tab strip with a ViewPager, where each tab shows one fragment.
 * initContent fills the title list and the fragment list in matching order, then finds the views
 * and wires up the tabs and the pager, so tab index i shows fragments.get(i). Selection is kept in
 * step both ways: tapping a tab moves the pager, and swiping the pager highlights the tab. The
 * back icon closes the activity.
 */
package zgxt.business.member.learncenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

import service.interfaces.ServiceTransfer;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.activity.BaseFragment;
import uniform.custom.widget.tablayout.CommonTabLayout;
import uniform.custom.widget.tablayout.listener.OnTabSelectListener;
import uniform.custom.widget.tablayout.listener.TabEntity;

import zgxt.business.member.R;
import zgxt.business.member.benefits.list.presentation.view.fragment.MemberBenefitsFragment;
import zgxt.business.member.masterpiece.presentation.view.fragment.MemberMasterpieceFragment;
import zgxt.business.member.teacherdetail.tab.item.TabItem;

@Route(path = "/learn/literacy")
public class LiteracyActivity extends BaseAppCompatActivity {
    /**
     * Tab titles in display order. Each index must line up with the same index in fragments.
     */
    private ArrayList<TabEntity> tabTitles = new ArrayList<>();//tab名
    /**
     * Fragments in tab order. The pager adapter reads directly from this list, so the list must be
     * filled before setupViewPager runs.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;

    @Override
    protected void initContent(Intent intent) {
        //设置tab名
        TabItem videoCourseTab = new TabItem("素养视频课");
        tabTitles.add(videoCourseTab);
        TabItem audioCourseTab = new TabItem("素养音频课");
        tabTitles.add(audioCourseTab);

        //装fragment的集合
        MemberBenefitsFragment memberBenefitsFragment = new MemberBenefitsFragment();
        fragments.add(memberBenefitsFragment);

        // The second tab's web fragment gets an H5 address built through the base API for the path
        // member-class-new?type=0, plus a hideheader flag of false.
        MemberMasterpieceFragment masterpieceFragment = new MemberMasterpieceFragment();
        masterpieceFragment.setArgument("url",
                ServiceTransfer.$().getBaseApi().buildH5Url("member-class-new?type=0"))
                .setArgument("hideheader", false);
        fragments.add(masterpieceFragment);

        // The views are looked up only after both lists are filled, and the tabs are set up before
        // the pager.
        initViews();
        setupTabs();
        setupViewPager();
    }


    private void initViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        backButton = findViewById(R.id.ivBack);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_literacy;
    }


    /**
     * backButton is assigned only in initViews, so this needs initContent to have run first;
     * otherwise backButton is null here.
     */
    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置导航栏
     */
    private void setupTabs() {
        tabLayout.setTabData(tabTitles);

        // Tapping a tab scrolls the pager to the same index with animation. Reselecting the
        // current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //vp的当前页面
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 设置vp
     */
    private void setupViewPager() {
        // The adapter returns the fragment instances already held in fragments rather than
        // creating new ones, and its count follows the list size, which is two here.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Only onPageSelected is used: after a swipe it moves the tab indicator to the new page. A
        // setCurrentItem call made by a tab tap also triggers it, which just selects the tab that
        // is already current.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(final int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
