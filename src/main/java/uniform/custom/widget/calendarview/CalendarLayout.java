/*
 * Vertical container that switches every CalendarView child between month display and single-week
 * display. expand and shrink return false when the layout is already in that state, so callers can
 * tell whether anything changed.
 */
package uniform.custom.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds a {@link CalendarView}: expanded it shows the whole month, shrunk only the week of the selected day.
 */
public class CalendarLayout extends LinearLayout {

    private boolean expanded = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean expand() {
        return setExpanded(true);
    }

    public boolean shrink() {
        return setExpanded(false);
    }

    private boolean setExpanded(boolean expand) {
        // Returns early on the current state, so views are not rebuilt needlessly.
        if (expanded == expand) return false;
        expanded = expand;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only direct CalendarView children are switched.
            if (child instanceof CalendarView) ((CalendarView) child).setWeekOnly(!expand);
        }
        return true;
    }
}
