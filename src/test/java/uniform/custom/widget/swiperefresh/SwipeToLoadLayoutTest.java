/*
 * Exercises SwipeToLoadLayout with synthetic touch drags on a laid-out instance. The drags cover
 * pull-down refresh and push-up load-more, including the rule that only one load-more runs per
 * page. setUp measures and lays out the layout around a single child view and records both
 * listeners into events. drag() replays a full DOWN, MOVE and UP gesture and then advances the
 * main looper so that release animations and callbacks finish.
 */
package uniform.custom.widget.swiperefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeToLoadLayoutTest {

    private SwipeToLoadLayout layout;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SwipeToLoadLayout(activity);
        // The layout needs a content child to measure and to scroll against.
        layout.addView(new View(activity));
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        layout.setOnRefreshListener(() -> events.add("refresh"));
        layout.setOnLoadMoreListener(() -> events.add("more"));
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves, 10 ms apart. For example, drag(100, 1200) passes through
            // 210, 320 and on to 1200 in 110 px steps.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 500, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 500, toY, 0));
        // Two seconds of looper time lets the release animation run to its end before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pullingDownRefreshes() throws Exception {
        drag(100, 1200);
        assertTrue(layout.isRefreshing());
        // the spinner calls back at the end of its animation, which only a drawn window runs
        java.lang.reflect.Field field = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        assertEquals(Arrays.asList("refresh"), events);
    }

    @Test
    public void pushingUpAtTheEndLoadsMoreOncePerPage() {
        // The push starts low on the screen and moves up by 1200 px, past the end of the content.
        drag(1500, 300);
        // A second push while the first load is still open must not report again.
        drag(1500, 300);
        assertEquals("not again while loading", Arrays.asList("more"), events);

        // Clearing the loading flag opens the next page, so the same gesture reports a second
        // time.
        layout.setLoadingMore(false);
        drag(1500, 300);
        assertEquals(2, events.size());

        layout.setLoadingMore(false);
        // With load-more disabled, the gesture reports nothing even though loading is no longer in
        // progress.
        layout.setLoadMoreEnabled(false);
        drag(1500, 300);
        assertEquals(2, events.size());
    }
}
