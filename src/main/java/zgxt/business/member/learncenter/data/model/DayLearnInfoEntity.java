/*
 * Serializable daily item whose fields match DayLearnModel; every field, including
 * publish_datetime and is_vip, is a String.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class DayLearnInfoEntity implements Serializable {
    public String id;
    public String type;
    public String publish_datetime;
    public String tag;
    public String name;
    public String is_vip;
}
