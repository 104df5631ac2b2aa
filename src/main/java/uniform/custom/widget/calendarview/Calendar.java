/*
 * Value type for one calendar day and the mark it may carry. Identity, ordering and hashing all go
 * through the yyyyMMdd string, so two days with the same date are equal whatever their marks or
 * flags. The today and current-month flags have package-private setters, so only the calendar view
 * sets them.
 */
package uniform.custom.widget.calendarview;

import java.io.Serializable;
import java.util.Locale;

/**
 * A day of the calendar view, with the mark (scheme text, colour, status) it may carry.
 */
public class Calendar implements Serializable, Comparable<Calendar> {

    private int year;
    /** 1..12 */
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private int status;
    private boolean currentDay;
    private boolean currentMonth;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A day counts as marked whenever its scheme text is non-null; colour and status alone do not
     * mark it.
     */
    public boolean hasScheme() {
        return scheme != null;
    }

    /** Today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /**
     * Package-private: CalendarView sets it when it builds a day.
     */
    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /** In the month the view shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** The date as yyyy-MM-dd. */
    public String toStringDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** The date as yyyyMMdd: the key of the view's scheme map. */
    @Override
    public String toString() {
        // A four-digit year and two-digit month and day give every date a string of the same
        // length, so comparing the strings as text orders them by date.
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    @Override
    public int compareTo(Calendar other) {
        return toString().compareTo(other.toString());
    }

    @Override
    public boolean equals(Object o) {
        // Equal by date only, ignoring scheme, colour, status and flags.
        return o instanceof Calendar && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
