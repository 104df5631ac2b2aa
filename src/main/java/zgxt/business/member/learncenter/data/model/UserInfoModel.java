/*
 * User profile flags and counters held as public fields with matching getters and setters. Each
 * accessor reads or writes its field directly, with no checks or conversion, so field access and
 * accessor calls always see the same value.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

public class UserInfoModel extends BaseModel<UserInfoModel> {
    /**
     * uid	String	用户id
     * student_no	String	学号
     * is_vip	int	是否是vip 1是vip 0不是vip
     * vip_grade	String	vip等级,当is_vip是1时，该字段才存在
     * grade_name	String	体验课年级没有
     * grade	String	体验课年级
     * user_type	int	1体验用户2付费用户
     * has_vip_record	int	是否有VIP等级评定记录 0无 1有
     * correct_count	int	获取答题正确结果数
     */

    public String uid;
    public String student_no;
    /**
     * An int flag here, whereas UserInfoEntity holds its is_vip as a String.
     */
    public int is_vip;
    /**
     * Can be null unless is_vip is 1, so check is_vip before reading it.
     */
    public String vip_grade;
    public String grade_name;
    public String grade;
    /**
     * Stays 0 when never set, which is neither of the documented values 1 and 2.
     */
    public int user_type;
    public int has_vip_record;
    /**
     * Stays 0 until a count is assigned.
     */
    public int correct_count;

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

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(String vip_grade) {
        this.vip_grade = vip_grade;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getHas_vip_record() {
        return has_vip_record;
    }

    public void setHas_vip_record(int has_vip_record) {
        this.has_vip_record = has_vip_record;
    }

    public int getCorrect_count() {
        return correct_count;
    }

    public void setCorrect_count(int correct_count) {
        this.correct_count = correct_count;
    }
}
