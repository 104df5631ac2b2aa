/*
 * Timetable screen, reached by its router path, that shows two fragments in a pager under a
 * segment tab bar. handleIntent finds the views and builds the pager. initData3 then wires the
 * listeners, so it relies on those views already being found. Tab selection moves the pager and
 * page selection moves the tab, keeping both on one index, and the back icon finishes the
 * activity.
 */
package zgxt.business.member.timetable;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.activity.BaseFragment;
import uniform.custom.widget.tablayout.SegmentTabLayout;
import uniform.custom.widget.tablayout.listener.OnTabSelectListener;

import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.presentation.view.widget.NoScrollViewPager;
import zgxt.business.member.teacherdetail.presentation.view.adapter.MyPagerAdapter;

/**
 * 课程表
 */
@Route(path = "/timetable/activity")
public class TimeTableActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ImageView backButton;

    private NoScrollViewPager viewPager;

    private SegmentTabLayout tabLayout;

    /**
     * Tab labels in page order: index 0 titles timeTableFragment and index 1 titles
     * absentCourseFragment.
     */
    private String[] titles = {"课程表", "缺课课程"};

    /**
     * The adapter keeps this same list, so it must not be altered behind the pager.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private TimeTableFragment timeTableFragment;
    private AbsentCourseFragment absentCourseFragment;


    @Override
    protected Object getContentLayout() {
        return R.layout.activity_timetable;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        backButton = (ImageView) findViewById(R.id.iv_back);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_pager);
        tabLayout = (SegmentTabLayout) findViewById(R.id.tab_layout);

        initViews();
    }

    private void initViews() {
        // fragments is never cleared here, so running this twice would add a second pair of pages.
        timeTableFragment = new TimeTableFragment();
        absentCourseFragment = new AbsentCourseFragment();

        fragments.add(timeTableFragment);
        fragments.add(absentCourseFragment);
        // titles and fragments must stay the same length, since the adapter reads titles by page
        // position.
        viewPager.setAdapter(new MyPagerAdapter(fragments,titles,getSupportFragmentManager()));
        tabLayout.setTabData(titles);
        viewPager.setNoScroll(true);
        // Pager and tab bar both start at index 0 so they agree before any listener fires.
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }


    @Override
    protected void initData3() {
        backButton.setOnClickListener(this);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps are how pages change here; onPageSelected below mirrors the pager back
                // to the tab bar.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
