package com.zallalix.app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.zallalix.app.advertisement.AdvertisementActivity;
import com.zallalix.app.guide.GuidePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import component.interfaces.ComponentTransfer;
import component.route.AppRouterManager;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import service.interfaces.ServiceTransfer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The guide's five pages and the advertisement's countdown and link, with the registrations ZgxtAppProxy makes. */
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

    @Test
    public void advertisementRoutesItsLinkAndClosesAfterItsSeconds() throws Exception {
        Intent intent = new Intent().putExtra("advertisementInfo",
                "{\"pic\":\"https://app.example/h5/v2/ad.png\",\"second\":\"3\",\"url\":\"zgxt://com.zallalix.app/view/hotfix/test\"}");
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
        assertFalse(ad.isFinishing());
        ad.findViewById(R.id.ivAdvertisement).performClick();
        Intent next = null;
        for (int i = 0; next == null && i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("zgxt://com.zallalix.app/hotfix/test", next.getStringExtra(ARouter.RAW_URI));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(ad.isFinishing());
    }
}
