/*
 * Plain holder of one notification type's switch. It is compared by type only and has a copy
 * method for changing status on a separate object.
 */
package zgxt.business.usercenter.message.data.model;

import service.net.model.BaseModel;

/**
 * One notification type's switch (status 0 off, 1 on). Two switches are equal when their types are.
 */
public class NotificationSwitchEntity extends BaseModel<NotificationSwitchEntity> implements Cloneable {
    private int type;
    private int status;
    private String name;
    private String subTitle;
    private String icon;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }

    @Override
    public boolean equals(Object o) {
        // Status is left out, so an entry before and after switching still counts as the same
        // element.
        return o instanceof NotificationSwitchEntity && ((NotificationSwitchEntity) o).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }

    @Override
    public NotificationSwitchEntity clone() {
        try {
            // Field-by-field copy. This class's fields are ints and Strings, so calling setStatus
            // on the copy leaves the original as it was.
            return (NotificationSwitchEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this exception is not expected. It is rethrown
            // unchecked, so callers need no try.
            throw new AssertionError(e);
        }
    }
}
