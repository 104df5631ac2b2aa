/*
 * Grade-change record carried inside GradeUpdateModel.getInfo(). It stores the old and target
 * grade and year, user and student identifiers, a timestamp, a type and a limit flag. Each field
 * is a String, so numeric or flag values arrive unparsed and any conversion is left to the caller.
 */
package com.zallalix.app.main.data.model;

import service.net.model.BaseModel;

public class GradeUpdateInfoModel extends BaseModel<GradeUpdateInfoModel> {

    /**
     * The history_ and target_ pairs hold the before and after values of one grade change.
     */
    private String history_grade;
    private String target_grade;
    private String uid;
    private String student_no;
    private String datetime;
    private String target_year;
    private String history_year;
    private String type;
    /**
     * A flag kept as text, so callers compare strings rather than booleans. A missing value stays
     * null, not "false".
     */
    private String is_limit_history_course;
    private String source;//来源

    /**
     * Accessors only read and write their field, with no validation or defaults, so null passes
     * straight through.
     */
    public String getHistory_grade() {
        return history_grade;
    }

    public void setHistory_grade(String history_grade) {
        this.history_grade = history_grade;
    }

    public String getTarget_grade() {
        return target_grade;
    }

    public void setTarget_grade(String target_grade) {
        this.target_grade = target_grade;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStudent_no() {
        return student_no;
    }

    public void setStudent_no(String student_no) {
        this.student_no = student_no;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTarget_year() {
        return target_year;
    }

    public void setTarget_year(String target_year) {
        this.target_year = target_year;
    }

    public String getHistory_year() {
        return history_year;
    }

    public void setHistory_year(String history_year) {
        this.history_year = history_year;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_limit_history_course() {
        return is_limit_history_course;
    }

    public void setIs_limit_history_course(String is_limit_history_course) {
        this.is_limit_history_course = is_limit_history_course;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
