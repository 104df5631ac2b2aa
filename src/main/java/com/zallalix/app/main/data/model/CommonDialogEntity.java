/*
 * Deserialized reply describing a dialog to show, with a numeric type and one shared info payload.
 * HomePresenter.loadDialog branches on getType(): types 1 and 5 read need_show, types 3 and 4 hand
 * the whole InfoBean to the view, and type 6 passes the full entity. Which InfoBean fields are
 * filled therefore depends on the type. UserGradeInfoBean nests grade data inside the info
 * payload.
 */
package com.zallalix.app.main.data.model;

import java.io.Serializable;
import java.util.List;

import service.net.model.BaseModel;

import uniform.custom.bean.GradesDetailEntity;
import uniform.custom.bean.StudentDetailEntity;

public class CommonDialogEntity extends BaseModel<CommonDialogEntity> {


    /**
     * Defaults to 0 when the payload omits it, and HomePresenter treats 0 like a missing dialog by
     * dispatching EVENT_SHOW_NEW_USER_GUIDE.
     */
    private int type;
    /**
     * May be null; HomePresenter checks for null before it reads need_show or shows the invite or
     * info dialogs.
     */
    private InfoBean info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * One bag of optional fields shared by every dialog type. Each consumer reads only the fields
     * its type needs, so most fields stay at 0 or null in a given reply.
     */
    public static class InfoBean implements Serializable{

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        private int correct_package;
        private int vip_day;
        private UserGradeInfoBean user_grade_info;
        private List<StudentDetailEntity> student;
        private List<GradesDetailEntity> grades;

        /**
         * HomePresenter opens the forced update route for types 1 and 5 only when this equals
         * exactly 1. Any other value, including the default 0, shows nothing.
         */
        private int need_show;

        /**
         * Public and read directly, with no accessor; it is null when the reply omits it.
         */
        public AgreementEntity aggrement;

        public int getCorrect_package() {
            return correct_package;
        }

        public void setCorrect_package(int correct_package) {
            this.correct_package = correct_package;
        }

        public int getVip_day() {
            return vip_day;
        }

        public void setVip_day(int vip_day) {
            this.vip_day = vip_day;
        }

        public UserGradeInfoBean getUser_grade_info() {
            return user_grade_info;
        }

        public void setUser_grade_info(UserGradeInfoBean user_grade_info) {
            this.user_grade_info = user_grade_info;
        }

        public List<StudentDetailEntity> getStudent() {
            return student;
        }

        public void setStudent(List<StudentDetailEntity> student) {
            this.student = student;
        }

        public List<GradesDetailEntity> getGrades() {
            return grades;
        }

        public void setGrades(List<GradesDetailEntity> grades) {
            this.grades = grades;
        }

        public int getNeed_show() {
            return need_show;
        }

        public void setNeed_show(int need_show) {
            this.need_show = need_show;
        }

        /**
         * Text fields for the dialog's picture, link and button. Setters store whatever they are
         * given, including null.
         */
        private String activity_name; // 文本名称
        private String pic;//图片
        private String link;//连接
        private String show_button;//按钮文本
        private int link_button;

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getShow_button() {
            return show_button;
        }

        public void setShow_button(String show_button) {
            this.show_button = show_button;
        }

        public int getLink_button() {
            return link_button;
        }

        public void setLink_button(int link_button) {
            this.link_button = link_button;
        }

    }

    /**
     * Grade details nested in the info payload. It pairs current and next grade values with their
     * display strings and a list of grade entries.
     */
    public static class UserGradeInfoBean extends BaseModel<UserGradeInfoBean> {

        private String next_grade;
        private String current_grade;
        private String current_grade_str;
        private String next_grade_str;
        private List<GradesDetailEntity> grade_list;

        public String getCurrent_grade() {
            return current_grade;
        }

        public void setCurrent_grade(String current_grade) {
            this.current_grade = current_grade;
        }

        public String getNext_grade() {
            return next_grade;
        }

        public void setNext_grade(String next_grade) {
            this.next_grade = next_grade;
        }

        public String getCurrent_grade_str() {
            return current_grade_str;
        }

        public void setCurrent_grade_str(String current_grade_str) {
            this.current_grade_str = current_grade_str;
        }

        public String getNext_grade_str() {
            return next_grade_str;
        }

        public void setNext_grade_str(String next_grade_str) {
            this.next_grade_str = next_grade_str;
        }

        public List<GradesDetailEntity> getGrade_list() {
            return grade_list;
        }

        public void setGrade_list(List<GradesDetailEntity> grade_list) {
            this.grade_list = grade_list;
        }
    }

}
