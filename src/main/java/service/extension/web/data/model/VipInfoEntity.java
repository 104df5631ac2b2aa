/*
 * Serializable VIP record holding an integer status and an expiry time kept as an unparsed string,
 * exposed through plain accessors.
 */
package service.extension.web.data.model;

import java.io.Serializable;

public class VipInfoEntity implements Serializable {
    private int vip_status;

    private String vip_exp_time;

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
