/*
 * Serializable lecture entry. Duration and media processing status and rate are stored as int with
 * a display string beside each, and sort and ktype are ints. term, unit and the ids stay strings.
 * teacher_info uses TeacherInfo, not the TeacherIfoModel of LessonModel.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class LectureX implements Serializable {

    public int duration;
    public String thumbnailList;
    public TeacherInfo teacher_info;
    public int is_audition;
    public String duration_str;
    public String title;
    public String term;
    public String unit;
    public String lecture_pic;
    public String kid;
    public int media_process_status;
    public String media_process_status_str;
    public int media_process_rate;
    public String media_process_rate_str;
    public String lecture_id;
    public String course_id;
    public String id;
    public int ktype;
    public int sort;
    public String video_size;
}
