/*
 * Starts routing on a bare Application, routes to the timetable, and drives the started screen:
 * the today button flips the calendar between folded and open, the pager moves to its second page,
 * and back closes the screen. The App instance, the route table and the router must be set up
 * before navigation, and both lifecycle implementations must be registered before the activity is
 * built.
 */
package zgxt.business.member.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;

import component.interfaces.ComponentTransfer;
import component.route.AppRouterManager;
import component.toolkit.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uniform.custom.widget.calendarview.CalendarLayout;
import zgxt.business.member.R;

/** The timetable opens from its route on the month calendar; "today" folds the calendar, the tabs switch pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeTableActivityTest {

    @Test
    public void routeOpensTheCalendarWhoseTodayButtonFoldsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's helpers read the application from App.getInstance(), so it is set before
        // anything else uses it.
        App.getInstance().app = app;
        // Routes are loaded from the cached table into the router before initialization and
        // navigation.
        RouteTables.cache(app);
        AppRouterManager.initialize(app, false, "", "", null);
        // as ZgxtAppProxy registers them
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        // Navigating with the application context records the start in the application's shadow,
        // where the loop below looks for it.
        ARouter.getInstance().build("/timetable/activity").navigation(app);
        Intent started = null;
        // At most 40 polls of 25 ms, about one second; if nothing starts, started stays null and
        // the next line throws.
        for (int i = 0; i < 40 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals(TimeTableActivity.class.getName(), started.getComponent().getClassName());

        // Building from the captured intent gives the activity the extras the route set.
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarLayout calendar = activity.findViewById(R.id.calendarLayout);
        // The current fold state is read rather than assumed, so the check only requires that the
        // tap flips it.
        boolean expanded = calendar.isExpanded();
        activity.findViewById(R.id.tv_today_time).performClick();
        assertEquals(!expanded, calendar.isExpanded());

        ViewPager pager = activity.findViewById(R.id.vp_pager);
        // The pager opens on its first page and must accept a move to the second.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        View back = activity.findViewById(R.id.iv_back);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
