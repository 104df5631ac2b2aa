/*
 * Plain holder of one category's display fields, with identity by type alone. A list or set
 * therefore treats a category with fresh counts and text as the same element as an older copy.
 */
package zgxt.business.usercenter.message.data.model;

import service.net.model.BaseModel;

/**
 * One message category: its type, title, subtitle, icon, latest time and unread count. Two categories are equal when
 * their types are.
 */
public class MsgCategoryEntity extends BaseModel<MsgCategoryEntity> {
    private int type;
    private String name;
    private String icon;
    private String subTitle;
    private String updatedDate;
    private int unreadCount;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getUpdatedDate() { return updatedDate; }
    public void setUpdatedDate(String updatedDate) { this.updatedDate = updatedDate; }
    public int getUnreadCount() { return unreadCount; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }

    @Override
    public boolean equals(Object o) {
        // Only type is compared, so two entries of type 3 with unread counts 2 and 0 are equal. A
        // null or an object of another class gives false.
        return o instanceof MsgCategoryEntity && ((MsgCategoryEntity) o).type == type;
    }

    @Override
    public int hashCode() {
        // Returns type itself, which matches equals, so hashed sets and maps find entries by type.
        return type;
    }
}
