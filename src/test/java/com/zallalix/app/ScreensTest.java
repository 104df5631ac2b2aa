package com.zallalix.app;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.routes.RouteTables;
import com.zallalix.app.guide.GuidePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import component.interfaces.ComponentTransfer;
import component.route.AppRouterManager;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import service.interfaces.ServiceTransfer;

import static org.junit.Assert.*;

/** The guide's five pages, with the registrations ZgxtAppProxy makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        ThreadManager.init(app);
        RouteTables.cache(app);
        AppRouterManager.initialize(app, false, "", "", null);
        ComponentTransfer.$().setImpl("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        ServiceTransfer.$().setImplClassName("router", "com.zallalix.app.base.serviceimpl.RouterImpl");
    }

    @Test
    public void guideHasFivePagesAndTheLastHidesSkipAndDots() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        LinearLayout dots = guide.findViewById(R.id.dot_linear);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        pager.setCurrentItem(4, false);
        assertEquals(View.GONE, guide.findViewById(R.id.jump_iv).getVisibility());
        assertEquals(View.GONE, dots.getVisibility());
        pager.setCurrentItem(1, false);
        guide.findViewById(R.id.jump_iv).performClick();
        assertTrue(guide.isFinishing());
    }
}
