/*
 * Holds a single flag, read through getIsHasUnreadMsg. It is false unless set, so missing data
 * reads as no unread messages.
 */
package zgxt.business.usercenter.mylisten.data.model;

import service.net.model.BaseModel;

/**
 * Whether the user has unread messages.
 */
public class MsgReadStateEntity extends BaseModel<MsgReadStateEntity> {
    private boolean isHasUnreadMsg;

    public boolean getIsHasUnreadMsg() {
        return isHasUnreadMsg;
    }

    public void setIsHasUnreadMsg(boolean isHasUnreadMsg) {
        this.isHasUnreadMsg = isHasUnreadMsg;
    }
}
