/*
 * A Serializable holder with public fields only. lecture_num, start_at and end_at stay strings
 * that nothing here parses, and teacher_info holds TeacherIfoModel entries.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;
import java.util.List;

/** course/course/videoinfo ke_info: the course and its teachers. */
public class CourseInfoModel implements Serializable {
    public String kid;
    public String title;
    public String lecture_num;
    public int pre_media_id;
    public String start_at;
    public String end_at;
    public ShareEntity share_info;
    public List<TeacherIfoModel> teacher_info;
}
