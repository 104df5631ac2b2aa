/*
 * Wraps the per-type notification switches returned by the settings request; subSwitchs has no
 * JSONField annotation, so it binds under its own property name.
 */
package zgxt.business.usercenter.message.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class NotificationSwitchHolderEntity extends BaseModel<NotificationSwitchHolderEntity> {
    private List<NotificationSwitchEntity> subSwitchs;

    public List<NotificationSwitchEntity> getSubSwitchs() {
        return subSwitchs;
    }

    public void setSubSwitchs(List<NotificationSwitchEntity> subSwitchs) {
        this.subSwitchs = subSwitchs;
    }

}
