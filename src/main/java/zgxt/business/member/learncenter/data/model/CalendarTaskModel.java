/*
 * A Serializable holder with public fields only; date stays text and nothing here parses it.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

/** One marked calendar day: date (yyyy-MM-dd) and its task status. */
public class CalendarTaskModel implements Serializable {
    public String date;
    public int status;
}
