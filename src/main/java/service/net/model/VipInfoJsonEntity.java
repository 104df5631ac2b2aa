/*
 * Serializable holder of VIP status, expiry time, grade and free-VIP flag. It is independent of
 * BaseModel, so it can be stored or passed on its own.
 */
package service.net.model;

import java.io.Serializable;

public class VipInfoJsonEntity implements Serializable{

    private int vip_status;//用户类型值
    private String vip_exp_time;//有效会员时间

    private int grade_id;
    private int is_receivefreevip;
    private String grade;

    /**
     * Leaves every int at 0 and every string null until the setters are called.
     */
    public VipInfoJsonEntity() {
    }

    /**
     * Sets only status and expiry time; grade and grade_id stay null and 0, and the free-VIP flag
     * stays 0.
     */
    public VipInfoJsonEntity(int vip_status, String vip_exp_time) {
        this.vip_status = vip_status;
        this.vip_exp_time = vip_exp_time;
    }

    /**
     * Delegates status and expiry to the two-argument constructor. Note that grade is passed
     * before grade_id here, unlike the field order.
     */
    public VipInfoJsonEntity(int vip_status, String vip_exp_time, String grade, int grade_id, int is_receivefreevip) {
        this(vip_status, vip_exp_time);
        this.grade = grade;
        this.grade_id = grade_id;
        this.is_receivefreevip = is_receivefreevip;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    public String getVip_exp_time() {
        return vip_exp_time;
    }

    public void setVip_exp_time(String vip_exp_time) {
        this.vip_exp_time = vip_exp_time;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getIs_receivefreevip() {
        return is_receivefreevip;
    }

    public void setIs_receivefreevip(int is_receivefreevip) {
        this.is_receivefreevip = is_receivefreevip;
    }
}
