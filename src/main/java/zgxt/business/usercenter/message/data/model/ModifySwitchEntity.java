/*
 * Plain holder for the two ints of a switch change answer; both read 0 when never set.
 */
package zgxt.business.usercenter.message.data.model;

import service.net.model.BaseModel;

/**
 * The answer to a switch change: the notification type (id) and its new status.
 */
public class ModifySwitchEntity extends BaseModel<ModifySwitchEntity> {
    private int id;
    private int status;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
