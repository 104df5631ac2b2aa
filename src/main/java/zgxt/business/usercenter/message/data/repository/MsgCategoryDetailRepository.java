/*
 * Detail-list repository that forwards each call to a MessageCategoryDetailCloudDataSource built
 * in its constructor, without caching or changing parameters.
 */
package zgxt.business.usercenter.message.data.repository;

import java.util.Map;

import service.net.callback.ZgxtCallback;

import zgxt.business.usercenter.message.data.model.MsgCategoryDetailHolderEntity;

/**
 * 用户中心 - 消息中心 - 消息详情 的逻辑
 */
public class MsgCategoryDetailRepository implements MessageCategoryDetailDataSource {

    /**
     * Package-private, so classes in the same package can assign a different source.
     */
    MessageCategoryDetailDataSource messageCategoryDataSource;

    public MsgCategoryDetailRepository() {
        this.messageCategoryDataSource = new MessageCategoryDetailCloudDataSource();
    }

    @Override
    public void loadMsgTypeList(Map<String, String> parmars, ZgxtCallback<MsgCategoryDetailHolderEntity> callback) {
        messageCategoryDataSource.loadMsgTypeList(parmars, callback);
    }
}
