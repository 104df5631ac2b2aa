/*
 * Carries one unit entry of a course index, which can hold video details, exercise details and
 * answer details at once, each field named after the key it holds. It implements ItemTypeEntity by
 * returning unit_type from getItemType, so the entry's kind is read straight from that field.
 * isTrial is the only method with logic: it compares is_audition with the VIDEO_TRIAL constant. A
 * nested TeacherInfoBean holds the teacher's picture, name and id for the teacher_info field.
 */
package zgxt.business.member.synchron.maintab.data.model;

import service.net.model.BaseModel;
import uniform.custom.widget.baserecycleview.entity.ItemTypeEntity;

public class CourseUnitTestModel
        extends BaseModel<CourseUnitTestModel>
        implements ItemTypeEntity {

    /**
     * Compared in text form against is_audition by isTrial, and is_audition is an int, so only the
     * value 1 can match.
     */
    public final static String VIDEO_TRIAL = "1"; // 试看
    private String msg;
    private int is_equal_grade;
    private String is_equal_grade_msg;

    /**
     * Read by isTrial, where 1 marks the entry as a trial and every other value, including the
     * default 0, does not.
     */
    private int is_audition;
    private String title;


    private String video_title;                 /*视频名称*/
    private int ktype;
    /**
     * Returned unchanged as the item type by getItemType, so whatever this holds decides how the
     * entry is classed wherever item types are read.
     */
    private int unit_type;                      /*单元 类型*/
    private String exercises_id;
    /*视频*/
    private String name;                       /*视频标题*/
    /**
     * Kept as text, so any parsing of the duration into a number happens outside this class.
     */
    private String duration;                   /*视频时长*/
    private String video_img;                  /*视频封面*/
    private String video_status;               /*视频状态*/
    private String video_size;

    /**
     * Stays null unless set, so callers reading the teacher's fields have to check it first.
     */
    private TeacherInfoBean teacher_info;

    /*作业逻辑*/
    private int answers_url_status;

    /**
     * The exercise name, source and tips have a matching answers set below; the class keeps the
     * two sets apart and never copies one into the other.
     */
    private String exercises_name;              /*作业*/
    private String exercises_source;
    private String exercises_tips;              /*作业提示*/

    /*答案*/
    private String answers_name;
    private String answers_source;
    private String answers_tips;


    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public int getIs_equal_grade() {
        return is_equal_grade;
    }

    public void setIs_equal_grade(int is_equal_grade) {
        this.is_equal_grade = is_equal_grade;
    }

    public String getIs_equal_grade_msg() {
        return is_equal_grade_msg;
    }

    public void setIs_equal_grade_msg(String is_equal_grade_msg) {
        this.is_equal_grade_msg = is_equal_grade_msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVideo_size() {
        return video_size;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    /**
     * Turns is_audition into a string and compares it with VIDEO_TRIAL; for example is_audition 1
     * gives "1" and returns true, while 0 gives "0" and returns false.
     */
    public boolean isTrial() {
        if (VIDEO_TRIAL.equals(String.valueOf(is_audition))) {
            return true;
        }
        return false;
    }

    public int getIs_audition() {
        return is_audition;
    }

    public void setIs_audition(int is_audition) {
        this.is_audition = is_audition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(int unit_type) {
        this.unit_type = unit_type;
    }

    public String getExercises_id() {
        return exercises_id;
    }

    public void setExercises_id(String exercises_id) {
        this.exercises_id = exercises_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExercises_name() {
        return exercises_name;
    }

    public void setExercises_name(String exercises_name) {
        this.exercises_name = exercises_name;
    }

    public String getAnswers_name() {
        return answers_name;
    }

    public void setAnswers_name(String answers_name) {
        this.answers_name = answers_name;
    }

    public String getExercises_source() {
        return exercises_source;
    }

    public void setExercises_source(String exercises_source) {
        this.exercises_source = exercises_source;
    }

    public String getAnswers_source() {
        return answers_source;
    }

    public void setAnswers_source(String answers_source) {
        this.answers_source = answers_source;
    }

    public String getExercises_tips() {
        return exercises_tips;
    }

    public void setExercises_tips(String exercises_tips) {
        this.exercises_tips = exercises_tips;
    }

    public String getAnswers_tips() {
        return answers_tips;
    }

    public void setAnswers_tips(String answers_tips) {
        this.answers_tips = answers_tips;
    }

    public int getAnswers_url_status() {
        return answers_url_status;
    }

    public void setAnswers_url_status(int answers_url_status) {
        this.answers_url_status = answers_url_status;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public TeacherInfoBean getTeacher_info() {
        return teacher_info;
    }

    public void setTeacher_info(TeacherInfoBean teacher_info) {
        this.teacher_info = teacher_info;
    }

    public int getKtype() {
        return ktype;
    }

    public void setKtype(int ktype) {
        this.ktype = ktype;
    }

    /**
     * Passes unit_type through with no mapping, so any int the data carries becomes the item type,
     * including the default 0 when the value was never set.
     */
    @Override
    public int getItemType() {
        return this.unit_type;
    }

    /**
     * Nested model for teacher_info; its three fields are plain strings, stored as given and null
     * until set.
     */
    public static class TeacherInfoBean extends BaseModel<TeacherInfoBean> {

        private String pic;
        private String name;
        private String tid;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
