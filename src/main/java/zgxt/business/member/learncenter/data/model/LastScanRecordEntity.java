/*
 * Serializable record of the last scan, with id, title, kid, lecture id and course id, all as
 * strings.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class LastScanRecordEntity implements Serializable {

    public String id;
    public String title;
    public String kid;
    public String lecture_id;
    public String course_id;
}
