/*
 * Holds one page of a category's message list as parsed from JSON: the page index, the total count
 * and the page's messages. Each field maps to the snake_case key named in its JSONField
 * annotation, and the class extends BaseModel typed on itself.
 */
package zgxt.business.usercenter.message.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import service.net.model.BaseModel;

/**
 * 消息详情列表数据持有类
 */

public class MsgCategoryDetailHolderEntity extends BaseModel<MsgCategoryDetailHolderEntity> {

    @JSONField(name = "current_page")
    private int currentPageIndex;
    @JSONField(name = "total")
    private int totalSize;
    /**
     * Stays null when the response has no message_list key, so check it before iterating.
     */
    @JSONField(name = "message_list")
    private List<MsgCategoryDetailEntity> messageList;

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

    public List<MsgCategoryDetailEntity> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MsgCategoryDetailEntity> messageList) {
        this.messageList = messageList;
    }
}
