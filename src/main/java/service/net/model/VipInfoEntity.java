/*
 * VIP information model holding end time, grade, free-VIP flag, VIP status and expiry time behind
 * getters and setters. Its list item type comes from the type field inherited from BaseVipModel.
 */
package service.net.model;

public class VipInfoEntity extends BaseVipModel<VipInfoEntity> {

    /**
     * Read and written only through getEndTime and setEndTime; the other fields' accessors keep
     * the field names.
     */
    private String end_ime;
    private int grade_id;
    private String grade;
    private int is_receivefreevip;
    private int vip_status;
    private String vip_exp_time;

    public String getEndTime() {
        return end_ime;
    }

    public void setEndTime(String endTime) {
        end_ime = endTime;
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
}
