/*
 * Drives CalendarView the way a user would, by scrolling month by month, and reads the rendered
 * day-cell TextViews back as strings. The helpers shared by the tests are showing(), which scrolls
 * from the current month to a target month, cells(), which flattens the week rows, and
 * leadingBlanks(), which finds where day "1" falls. Because every check goes through the rendered
 * cells, the tests cover grid layout, week-start setting, listener callbacks, scheme marks and
 * click selection together. The last test checks the DateUtil date helpers on their own.
 */
package uniform.custom.widget.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uniform.custom.utils.DateUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {

    /** A view showing the given month, reached by scrolling from today's month. */
    private static CalendarView showing(int year, int month) {
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication());
        // Months are counted as year*12+month, so the difference works across year ends. For
        // example, showing 2024-2 while the current month is 2025-6 gives 24290-24306 = -16, which
        // means sixteen scrollToPre calls.
        int steps = (year * 12 + month) - (view.getCurYear() * 12 + view.getCurMonth());
        for (int i = 0; i < Math.abs(steps); i++) {
            if (steps > 0) view.scrollToNext(); else view.scrollToPre();
        }
        return view;
    }

    /** The texts of the day cells, week after week (blank before the 1st and after the last day). */
    private static List<String> cells(CalendarView view) {
        List<String> cells = new ArrayList<>();
        // The loop starts at child 1 because child 0 is not a week row. Only the children after it
        // hold the seven day cells.
        for (int w = 1; w < view.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) view.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) cells.add(((TextView) week.getChildAt(d)).getText().toString());
        }
        return cells;
    }

    private static int leadingBlanks(CalendarView view) {
        // The index of "1" is the number of blank cells before the 1st, that is, the weekday
        // column of the first day.
        return cells(view).indexOf("1");
    }

    private static Calendar day(int y, int m, int d, String scheme) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        c.setScheme(scheme);
        return c;
    }

    @Test
    public void monthsHaveTheirDaysAndStartOnTheirWeekday() {
        CalendarView view = showing(2024, 2);
        List<String> days = cells(view);
        // Removing the blank padding cells leaves only real days. For February 2024 that is 29,
        // because 2024 is a leap year.
        days.removeAll(List.of(""));
        assertEquals("leap February", 29, days.size());
        // 1 Feb 2024 was a Thursday
        assertEquals(4, leadingBlanks(view));
        // With a Sunday-first week, Thursday is column 4. Switching to Monday-first moves it to
        // column 3, and the grid rebuilds without a scroll.
        view.setWeekStarWithMon();
        assertEquals(3, leadingBlanks(view));
        // 1 Sep 2024 was a Sunday: last column of a Monday week
        view.scrollToNext();
        // One step plus six more moves seven months, from February to September, while keeping the
        // Monday-first setting.
        for (int i = 0; i < 6; i++) view.scrollToNext();
        assertEquals(6, leadingBlanks(view));
    }

    @Test
    public void scrollingAcrossTheYearReportsYearAndMonth() {
        CalendarView view = showing(2024, 12);
        List<String> events = new ArrayList<>();
        view.setOnYearChangeListener(year -> events.add("year " + year));
        view.setOnMonthChangeListener((year, month) -> events.add(year + "-" + month));
        // Stepping from December to January crosses a year. The year listener fires before the
        // month listener, and the same order holds on the way back.
        view.scrollToNext();
        view.scrollToPre();
        assertEquals(List.of("year 2025", "2025-1", "year 2024", "2024-12"), events);
    }

    @Test
    public void marksAndSelectionFollowTheDate() {
        CalendarView view = showing(2024, 3);
        Map<String, Calendar> marks = new HashMap<>();
        Calendar mark = day(2024, 3, 9, "议");
        // The map key is the mark's toString form, which is the yyyyMMdd string asserted further
        // down.
        marks.put(mark.toString(), mark);
        view.setSchemeDate(marks);
        int first = leadingBlanks(view);
        // The 9th is cell first+8. The row is 1 + (first+8)/7, skipping the non-week child 0, and
        // the column is (first+8)%7. For March 2024, first is 5, which gives row 2 and column 6.
        TextView ninth = (TextView) ((ViewGroup) view.getChildAt(1 + (first + 8) / 7)).getChildAt((first + 8) % 7);
        // A marked cell shows its day and its scheme on two lines. Unmarked cells such as "10"
        // show the day alone.
        assertEquals("9\n议", ninth.getText().toString());
        assertTrue(cells(view).contains("10"));
        assertEquals("20240309", mark.toString());
        assertEquals("2024-03-09", mark.toStringDate());

        List<String> selected = new ArrayList<>();
        view.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            public void onCalendarOutOfRange(Calendar calendar) { }
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                selected.add(calendar.toStringDate() + " " + calendar.getScheme() + " " + isClick);
            }
        });
        // Clicking the cell reports the marked Calendar itself, scheme included, with isClick
        // true.
        ninth.performClick();
        assertEquals(List.of("2024-03-09 议 true"), selected);
    }

    @Test
    public void dateHelpersCountDaysAcrossMonthAndYearEnds() {
        // formatDate drops any time part and adds days across month ends. February 28 plus 2 days
        // in the leap year 2024 gives March 1.
        assertEquals("2024-03-01", DateUtil.formatDate("2024-02-28 10:00:00", 2));
        assertEquals("2025-01-06", DateUtil.formatDate("2024-12-30", 7));
        // Text that does not parse is returned unchanged rather than throwing.
        assertEquals("not a date", DateUtil.formatDate("not a date", 1));
        assertEquals("2024-03", DateUtil.getStingYearMonth(2024, 3));
        assertEquals(java.util.Calendar.MARCH, DateUtil.fromStringToCalendar("2024-03-09").get(java.util.Calendar.MONTH));
    }
}
