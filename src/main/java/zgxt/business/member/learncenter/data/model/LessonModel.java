/*
 * One lesson as returned by the server. It mixes public fields with private ones, yet every field,
 * public or private, has a getter and setter pair. Nested data comes from several types: the work
 * status type of LiveModel, a TeacherIfoModel and a PermissionsBean. is_open starts false and is
 * the only field given an initial value.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

import zgxt.business.member.synchron.maintab.data.model.LiveModel;

public class LessonModel extends BaseModel<LessonModel> {

    /**
     * id, kid, lecture_id, unit, title, lecture_pic, course_title, class_at, class_start_at and
     * live_status are public and also reachable through accessors; the other fields are private.
     */
    public String id;
    public String kid;
    /**
     * course_id, term and week are private strings, set and read only through their accessors.
     */
    private String course_id;
    public String lecture_id;
    private String term;
    public String unit;
    private String week;
    /**
     * is_audition is an int that stays 0 unless set.
     */
    private int is_audition;
    public String title;
    public String lecture_pic;
    private String label;
    public String course_title;
    private String course_pic;
    public String class_at;
    public String class_start_at;
    private String class_end_at;
    /**
     * live_status is the only public int field; it keeps its default 0 when absent.
     */
    public int live_status;
    /**
     * has_work, work_pushed and source_sum are held as strings, not as numbers or booleans, so
     * readers must compare text.
     */
    private String has_work;
    private String work_pushed;
    private String source_sum;
    /**
     * Borrows the nested WorkStatusBean of LiveModel.ListBean rather than a type from this
     * package.
     */
    private LiveModel.ListBean.WorkStatusBean work_status;
    private TeacherIfoModel teacher_info;

    /**
     * has_material and writing_material_status are ints; the status also has a display string in
     * writing_material_status_str, and the material id is kept as a String.
     */
    private int has_material;
    private int writing_material_status;
    private String writing_material_status_str;
    private String writing_material_id;

    /**
     * PermissionsBean carries two ints, vip and express, each 0 when not set.
     */
    private PermissionsBean permissions;


    //是不是已经打开了
    public boolean is_open=false;

    public PermissionsBean getPermissions() {
        return permissions;
    }

    public void setPermissions(PermissionsBean permissions) {
        this.permissions = permissions;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getLecture_id() {
        return lecture_id;
    }

    public void setLecture_id(String lecture_id) {
        this.lecture_id = lecture_id;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getLecture_pic() {
        return lecture_pic;
    }

    public void setLecture_pic(String lecture_pic) {
        this.lecture_pic = lecture_pic;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public String getClass_at() {
        return class_at;
    }

    public void setClass_at(String class_at) {
        this.class_at = class_at;
    }

    public String getClass_start_at() {
        return class_start_at;
    }

    public void setClass_start_at(String class_start_at) {
        this.class_start_at = class_start_at;
    }

    public String getClass_end_at() {
        return class_end_at;
    }

    public void setClass_end_at(String class_end_at) {
        this.class_end_at = class_end_at;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getHas_work() {
        return has_work;
    }

    public void setHas_work(String has_work) {
        this.has_work = has_work;
    }

    public String getWork_pushed() {
        return work_pushed;
    }

    public void setWork_pushed(String work_pushed) {
        this.work_pushed = work_pushed;
    }

    public String getSource_sum() {
        return source_sum;
    }

    public void setSource_sum(String source_sum) {
        this.source_sum = source_sum;
    }

    public LiveModel.ListBean.WorkStatusBean getWork_status() {
        return work_status;
    }

    public void setWork_status(LiveModel.ListBean.WorkStatusBean work_status) {
        this.work_status = work_status;
    }

    public TeacherIfoModel getTeacher_info() {
        return teacher_info;
    }

    public void setTeacher_info(TeacherIfoModel teacher_info) {
        this.teacher_info = teacher_info;
    }

    public int getHas_material() {
        return has_material;
    }

    public void setHas_material(int has_material) {
        this.has_material = has_material;
    }

    public int getWriting_material_status() {
        return writing_material_status;
    }

    public void setWriting_material_status(int writing_material_status) {
        this.writing_material_status = writing_material_status;
    }

    public String getWriting_material_status_str() {
        return writing_material_status_str;
    }

    public void setWriting_material_status_str(String writing_material_status_str) {
        this.writing_material_status_str = writing_material_status_str;
    }

    public String getWriting_material_id() {
        return writing_material_id;
    }

    public void setWriting_material_id(String writing_material_id) {
        this.writing_material_id = writing_material_id;
    }

    /**
     * The getter is named isIs_open because the boolean property itself is called is_open,
     * following the is-prefix convention for boolean getters.
     */
    public boolean isIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }
}
