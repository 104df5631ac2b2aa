/*
 * Checks that the tab bars build one TextView child per tab, in order. For CommonTabLayout it also
 * checks how a click on the selected tab differs from a click on another tab, and that a
 * programmatic setCurrentTab moves the selection and its colors without calling the listener. The
 * tab() helper supplies titles with zero icon ids, so only text is checked.
 */
package uniform.custom.widget.tablayout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uniform.custom.widget.tablayout.listener.OnTabSelectListener;
import uniform.custom.widget.tablayout.listener.TabEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonTabLayoutTest {

    private static TabEntity tab(String title) {
        // Icon ids of 0 stand for "no icon", so the tab's child is read as plain text.
        return new TabEntity() {
            public String getTabTitle() { return title; }
            public int getTabSelectedIcon() { return 0; }
            public int getTabUnselectedIcon() { return 0; }
        };
    }

    @Test
    public void tapSelectsAnotherTabOrReselectsTheCurrentOne() {
        List<String> events = new ArrayList<>();
        CommonTabLayout tabs = new CommonTabLayout(RuntimeEnvironment.getApplication());
        tabs.setTabData(new ArrayList<>(Arrays.asList(tab("同步"), tab("拓展"), tab("直播"))));
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) { events.add("select " + position); }
            public void onTabReselect(int position) { events.add("reselect " + position); }
        });

        // The first click changes the selection to 1. The second click on the same tab is reported
        // as a reselect, not as another select.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(1).performClick();
        // Selecting in code fires no listener event, as the two-item event list shows, but it does
        // move the current tab and the colors.
        tabs.setCurrentTab(2);

        assertEquals(Arrays.asList("select 1", "reselect 1"), events);
        assertEquals(2, tabs.getCurrentTab());
        TextView selected = (TextView) tabs.getChildAt(2);
        // Colors are compared through the TextView's current text color, so the selected and
        // unselected constants must be plain color ints.
        assertEquals(CommonTabLayout.SELECTED_COLOR, selected.getCurrentTextColor());
        assertEquals(CommonTabLayout.UNSELECTED_COLOR, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void segmentTabsComeFromTitles() {
        SegmentTabLayout tabs = new SegmentTabLayout(RuntimeEnvironment.getApplication());
        tabs.setTabData(new String[]{"课表", "日历"});
        assertEquals(2, tabs.getChildCount());
        assertEquals("日历", ((TextView) tabs.getChildAt(1)).getText().toString());
    }
}
