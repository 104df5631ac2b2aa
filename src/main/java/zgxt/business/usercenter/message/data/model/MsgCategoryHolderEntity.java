/*
 * Holds one page of message categories parsed from JSON, together with paging data and the overall
 * unread count. Each field maps to a snake_case key through its JSONField annotation.
 */
package zgxt.business.usercenter.message.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import service.net.model.BaseModel;

/**
 * 消息分类数据持有类
 */

public class MsgCategoryHolderEntity extends BaseModel<MsgCategoryHolderEntity> {

    @JSONField(name = "current_page")
    private int currentPageIndex;
    @JSONField(name = "total")
    private int totalSize;
    /**
     * Categories on this page, read from msg_types; stays null when the key is missing.
     */
    @JSONField(name = "msg_types")
    private List<MsgCategoryEntity> msgTypeList;
    /**
     * Unread total read from all_unread and exposed through getUnreadCount; an absent key leaves
     * it at zero.
     */
    @JSONField(name = "all_unread")
    private int unReadCount;

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public List<MsgCategoryEntity> getMsgTypeList() {
        return msgTypeList;
    }

    public void setMsgTypeList(List<MsgCategoryEntity> msgTypeList) {
        this.msgTypeList = msgTypeList;
    }

    public int getUnreadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
