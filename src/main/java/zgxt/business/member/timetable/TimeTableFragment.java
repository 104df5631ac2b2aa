/*
 * Timetable tab showing a calendar whose weeks start on Monday, with a text button that expands or
 * shrinks the calendar layout. After finding its views, it builds eight marked days in the current
 * month with createScheme. It hands them to the calendar as a map keyed by each Calendar's
 * toString.
 */
package zgxt.business.member.timetable;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import uniform.custom.activity.BaseFragment;
import uniform.custom.widget.calendarview.Calendar;
import uniform.custom.widget.calendarview.CalendarLayout;
import uniform.custom.widget.calendarview.CalendarView;

import zgxt.business.member.R;

public class TimeTableFragment extends BaseFragment {


    private TextView todayButton;
    private CalendarLayout calendarLayout;
    private CalendarView calendarView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timetable;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);

        // Views come from rootView, so these lookups need the layout from getLayoutId inflated
        // first.
        calendarLayout = (CalendarLayout) rootView.findViewById(R.id.calendarLayout);
        todayButton = (TextView) rootView.findViewById(R.id.tv_today_time);
        calendarView = (CalendarView) rootView.findViewById(R.id.calendarView);

        // toggles the calendar between expanded and shrunk
        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarLayout.isExpanded()) {
                    calendarLayout.shrink();
                } else {
                    calendarLayout.expand();
                }
            }
        });

        calendarView.setWeekStarWithMon();
        // Year and month come from the calendar itself, so the marks land in whatever month is
        // current when the fragment starts.
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        // fixed sample marks on days of the current month
        Map<String, Calendar> map = new HashMap<>();
        // Each mark is built twice, once only to produce its key string and once as the stored
        // value. Both calls get the same year, month, day, color and text, so key and value
        // describe the same date.
        map.put(createScheme(year, month, 3, 0xFF40db25, "假").toString(),
                createScheme(year, month, 3, 0xFF40db25, "假"));
        map.put(createScheme(year, month, 6, 0xFFe69138, "事").toString(),
                createScheme(year, month, 6, 0xFFe69138, "事"));
        map.put(createScheme(year, month, 9, 0xFFdf1356, "议").toString(),
                createScheme(year, month, 9, 0xFFdf1356, "议"));
        map.put(createScheme(year, month, 13, 0xFFedc56d, "记").toString(),
                createScheme(year, month, 13, 0xFFedc56d, "记"));
        map.put(createScheme(year, month, 14, 0xFFedc56d, "记").toString(),
                createScheme(year, month, 14, 0xFFedc56d, "记"));
        map.put(createScheme(year, month, 18, 0xFFbc13f0, "记").toString(),
                createScheme(year, month, 18, 0xFFbc13f0, "记"));
        map.put(createScheme(year, month, 25, 0xFF13acf0, "假").toString(),
                createScheme(year, month, 25, 0xFF13acf0, "假"));
        map.put(createScheme(year, month, 27, 0xFF13acf0, "多").toString(),
                createScheme(year, month, 27, 0xFF13acf0, "多"));
        // The color ints and scheme texts are passed to the calendar as given.
        calendarView.setSchemeDate(map);
    }

    /**
     * Sets only date, scheme color and scheme text; every other Calendar field keeps its default.
     */
    private Calendar createScheme(int year, int month, int day, int color, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        return calendar;
    }


}
