/*
 * Shows a five-page swipeable intro with indicator dots, a skip button and a final open button,
 * and leaves for the root page when either button is tapped. handleIntent stores false under the
 * first-entry key, inflates the pages, builds the adapter and dots, and registers the page
 * listener. initListener then wires the two buttons, so it relies on handleIntent having already
 * looked them up. The storage permission handler also serves as the presenter: createPresenter
 * makes it lazily, handleIntent registers this activity as its listener, and onStart asks for
 * storage and phone permission every time the activity starts.
 */
package com.zallalix.app.guide;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallalix.app.R;
import com.zallalix.app.guide.adapter.GuidePageAdapter;

import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.utils.permission.StorageDevicePermissionHandler;

@Route(path = "/guide/page")
public class GuidePageActivity extends BaseAppCompatActivity implements View.OnClickListener, PermissionListener {

    /**
     * Created on the first createPresenter call; handleIntent, onStart and onDenied use it through
     * that call or directly, so they rely on it having happened first.
     */
    private StorageDevicePermissionHandler helper;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_guide_page;
    }

    private ViewPager viewPager;
    private GuidePageAdapter adapter;
    /**
     * Page views in swipe order; its size decides how many dots initDots creates.
     */
    private List<View> views = new ArrayList<>();

    private ImageView openNowView;

    private LinearLayout dotContainer;
    private ImageView dot;
    /**
     * One indicator per page, at the same index as in views; onPageSelected recolors them by
     * position.
     */
    private ImageView[] dots;
    private ImageView jumpView;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        getPresenter().setListener(this);
        // The flag is cleared as soon as the guide opens, before the user skips or finishes it.
        SPUtils.getInstance("zgxt_sp_common_config").put("first_entry_app", false, true);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        jumpView = (ImageView) findViewById(R.id.jump_iv);
        dotContainer = (LinearLayout) findViewById(R.id.dot_linear);

        // The order in which these five pages are added below is the order the user swipes through
        // them.
        View taskView = getLayoutInflater().inflate(R.layout.guide_task_layout, null);
        View readView = getLayoutInflater().inflate(R.layout.guide_read_layout, null);
        View accumulationView = getLayoutInflater().inflate(R.layout.guide_accumulation_layout, null);
        View applyView = getLayoutInflater().inflate(R.layout.guide_apply_layout, null);
        View expressionView = getLayoutInflater().inflate(R.layout.guide_expression_layout, null);

        // The open button lives only in the last page's layout, so it is looked up inside that
        // page's view rather than the activity layout.
        openNowView = expressionView.findViewById(R.id.iv_open_now);
        // Clearing first keeps pages from being appended twice if handleIntent runs again on this
        // instance.
        views.clear();
        views.add(taskView);
        views.add(readView);
        views.add(accumulationView);
        views.add(applyView);
        views.add(expressionView);

        adapter = new GuidePageAdapter(views);
        viewPager.setAdapter(adapter);

        // Must come after the list is filled, because the dot count is taken from views.size();
        // called earlier it would make no dots.
        initDots();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot at position and resets every other one; for example position
                // 2 with five dots leaves dots 0, 1, 3 and 4 in the unselected image.
                for (int i = 0; i < dots.length; i++) {
                    dots[position].setImageResource(R.drawable.select_5f5aa0_radius);
                    if (position != i) {
                        dots[i].setImageResource(R.drawable.eae4fd_radius);
                    }
                }

                // the last page shows its own entry button, so skip button and dots are hidden
                if (position == 4) {
                    jumpView.setVisibility(View.GONE);
                    dotContainer.setVisibility(View.GONE);
                } else {
                    jumpView.setVisibility(View.VISIBLE);
                    dotContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initDots() {
        // One dot per page, so five pages give five dots; dot 0 starts highlighted to match the
        // pager's first page.
        dots = new ImageView[views.size()];
        for (int i = 0; i < dots.length; i++) {
            // The dot field only ever holds the most recently built dot; later code reads the
            // array instead.
            dot = new ImageView(this);
            dot.setPadding(10, 0, 10, 0);
            dot.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dots[i] = dot;
            if (i == 0) {
                dots[i].setImageResource(R.drawable.select_5f5aa0_radius);
            } else {
                dots[i].setImageResource(R.drawable.eae4fd_radius);
            }
            dotContainer.addView(dots[i]);
        }
    }

    /**
     * Depends on handleIntent having assigned openNowView and jumpView; if it has not, these calls
     * throw a NullPointerException.
     */
    @Override
    protected void initListener() {
        super.initListener();
        openNowView.setOnClickListener(this);
        jumpView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons lead to the same place: open the root route, then finish so that going back
        // does not return to the guide.
        switch (v.getId()) {
            case R.id.iv_open_now:
            case R.id.jump_iv:
                ARouter.getInstance().build("/root/page").navigation(this);
                finish();
                break;
        }
    }

    @Override
    public PermissionHandler createPresenter() {
        // Lazy creation hands back the same handler on every call, so the listener set in
        // handleIntent and the request made in onStart act on one instance.
        if (helper == null) {
            helper = new StorageDevicePermissionHandler(this);
        }
        return helper;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the permission request
        // is made again each time the guide comes back into view.
        helper.requestStorageAndPhonePermission();
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // On denial the handler shows its settings dialog; because onStart requests again,
        // returning to the guide repeats the request.
        helper.showSettingDialog();
    }
}
