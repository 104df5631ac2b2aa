/*
 * Category repository that builds a MessageCategoryCloudDataSource in its constructor. It forwards
 * both the list load and the mark-all-read call to it unchanged, so parameters and callbacks reach
 * the network layer as given.
 */
package zgxt.business.usercenter.message.data.repository;

import java.util.Map;

import service.net.callback.ZgxtCallback;

import zgxt.business.usercenter.message.data.model.MsgCategoryHolderEntity;

/**
 * 用户中心 - 消息中心 - 消息类型 的逻辑
 */
public class MsgCategoryRepository implements MessageCategoryDataSource {

    /**
     * Package-private, so classes in this package can swap in another MessageCategoryDataSource.
     */
    MessageCategoryDataSource messageCategoryDataSource;

    public MsgCategoryRepository() {
        messageCategoryDataSource = new MessageCategoryCloudDataSource();
    }

    @Override
    public void loadMsgTypeList(Map<String, String> parmars, ZgxtCallback<MsgCategoryHolderEntity> callback) {
        messageCategoryDataSource.loadMsgTypeList(parmars, callback);
    }

    @Override
    public void readAllMsg(ZgxtCallback callback) {
        messageCategoryDataSource.readAllMsg(callback);
    }
}
