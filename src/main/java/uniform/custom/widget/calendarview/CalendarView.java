/*
 * Draws a month grid by rebuilding all child rows in build(): a row of weekday names, then weeks
 * of seven cells, with blank cells before the 1st and after the last day. Every state change
 * (month, week start, marks, selection, week-only mode) calls build, so the views always reflect
 * year, month, selected and schemes. day() makes each day object fresh, copying a mark from the
 * scheme map by its yyyyMMdd key and setting the today and current-month flags. Month navigation
 * updates year and month, rebuilds, then reports to the year, month and week listeners in that
 * order.
 */
package uniform.custom.widget.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month of days in weeks (starting Sunday, or Monday), each day showing its mark (scheme). A tap selects a day;
 * scrolling to the month before or after reports the month, and the year when it changes.
 */
public class CalendarView extends LinearLayout {

    /**
     * Indexed Sunday = 0 to Saturday = 6, matching DAY_OF_WEEK - 1 in getMonthStartOffset.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Today's date, taken once at construction.
     */
    private final int curYear, curMonth, curDay;
    /**
     * The month shown; month runs 1..12.
     */
    private int year, month;
    private boolean weekStartMonday;
    /**
     * Never null: setSchemeDate turns null into an empty map.
     */
    private Map<String, Calendar> schemes = new HashMap<>();
    /**
     * Kept across month changes; it is highlighted only while its own month is shown.
     */
    private Calendar selected;
    private boolean weekOnly;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnWeekChangeListener weekListener;
    private OnYearChangeListener yearListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        year = curYear;
        month = curMonth;
        build();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setWeekStarWithMon() {
        weekStartMonday = true;
        build();
    }

    /** Marks keyed by Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        // The map is held, not copied, so later changes to it show only after the next rebuild.
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        build();
    }

    public void scrollToPre() {
        // January steps back to December of the previous year.
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext() {
        // December steps on to January of the next year.
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    private void showMonth(int newYear, int newMonth) {
        // Compared before year is overwritten, so crossing between December and January reports a
        // year change.
        boolean yearChanged = newYear != year;
        year = newYear;
        month = newMonth;
        build();
        if (yearChanged && yearListener != null) yearListener.onYearChange(year);
        if (monthListener != null) monthListener.onMonthChange(year, month);
        // The week reported is always the one holding the 1st, not the selected day's week.
        if (weekListener != null) weekListener.onWeekChange(getWeekCalendars(weekOf(day(year, month, 1))));
    }

    /** The days of the month shown, with their marks. */
    private List<Calendar> getCurrentMonthCalendars() {
        List<Calendar> days = new ArrayList<>();
        int count = daysInMonth(year, month);
        for (int d = 1; d <= count; d++) days.add(day(year, month, d));
        return days;
    }

    /** How many empty cells come before the 1st in its first week. */
    private int getMonthStartOffset() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        // clear() drops the time fields, so only year, month and day decide the weekday.
        first.clear();
        first.set(year, month - 1, 1);
        int weekday = first.get(java.util.Calendar.DAY_OF_WEEK) - 1; // 0 = Sunday
        // A Monday start shifts the offset by six: a month starting on Sunday (0) gets offset 6,
        // and one starting on Monday (1) gets 0.
        return weekStartMonday ? (weekday + 6) % 7 : weekday;
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // getActualMaximum gives 28..31 for that month, with leap years taken into account.
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        // Only the scheme text, colour and status are copied; the map's own object is never handed
        // out.
        Calendar scheme = schemes.get(c.toString());
        if (scheme != null) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
            c.setStatus(scheme.getStatus());
        }
        c.setCurrentDay(y == curYear && m == curMonth && d == curDay);
        c.setCurrentMonth(y == year && m == month);
        return c;
    }

    private int weekOf(Calendar c) {
        // Zero-based week row: with offset 3, day 1 is in week 0 and day 5 in week (3 + 4) / 7 =
        // 1.
        return (getMonthStartOffset() + c.getDay() - 1) / 7;
    }

    private List<Calendar> getWeekCalendars(int week) {
        List<Calendar> days = new ArrayList<>();
        // Builds the whole month and keeps the days of that row.
        for (Calendar c : getCurrentMonthCalendars()) if (weekOf(c) == week) days.add(c);
        return days;
    }

    /** Selects a day and reports it. */
    private void select(Calendar calendar, boolean isClick) {
        // Selecting the day that is already selected reports it again.
        selected = calendar;
        build();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }

    /** Only the week of the selected day (or of the 1st) shows. */
    void setWeekOnly(boolean weekOnly) {
        this.weekOnly = weekOnly;
        build();
    }

    private void build() {
        removeAllViews();
        LinearLayout header = row();
        // A Monday start rotates the names by one, so column 0 shows index 1 and column 6 wraps to
        // index 0.
        for (int i = 0; i < 7; i++) header.addView(cell(WEEK_NAMES[(i + (weekStartMonday ? 1 : 0)) % 7], Color.GRAY));
        int offset = getMonthStartOffset();
        List<Calendar> days = getCurrentMonthCalendars();
        // The row visible in week-only mode: the selected day's row if that day is in this month,
        // otherwise the first row.
        int shownWeek = selected != null && selected.getYear() == year && selected.getMonth() == month ? weekOf(selected) : 0;
        LinearLayout week = null;
        // Cells run over the blanks and then the days; every multiple of 7 opens a new week row.
        for (int i = 0; i < offset + days.size(); i++) {
            if (i % 7 == 0) {
                week = row();
                // Hidden rows stay in the layout as GONE, so they take no space.
                if (weekOnly && i / 7 != shownWeek) week.setVisibility(GONE);
            }
            if (i < offset) {
                week.addView(cell("", 0));
                continue;
            }
            final Calendar c = days.get(i - offset);
            TextView cell = cell(c.hasScheme() ? c.getDay() + "\n" + c.getScheme() : String.valueOf(c.getDay()),
                    c.hasScheme() ? c.getSchemeColor() : Color.DKGRAY);
            // equals compares dates only, so a freshly built day matches the stored selection.
            if (c.equals(selected)) cell.setBackgroundColor(Color.parseColor("#ECE4FC"));
            if (c.isCurrentDay()) cell.setTypeface(null, Typeface.BOLD);
            // Each tap selects the day and rebuilds the whole grid, then reports it as a click.
            cell.setOnClickListener(v -> select(c, true));
            week.addView(cell);
        }
        while (week != null && week.getChildCount() < 7) week.addView(cell("", 0));
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        // Rows are appended in the order they are made, the weekday-name row first.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        cell.setText(text);
        cell.setTextColor(color);
        // Width 0 with weight 1 splits each row into seven equal columns.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public interface OnCalendarSelectListener {
        /** A day outside the allowed range was tapped. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
