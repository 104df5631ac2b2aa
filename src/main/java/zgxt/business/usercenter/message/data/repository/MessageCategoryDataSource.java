/*
 * Contract for loading message categories with caller parameters and for marking all messages
 * read, each answering through a ZgxtCallback.
 */
package zgxt.business.usercenter.message.data.repository;

import java.util.Map;

import service.net.callback.ZgxtCallback;

import zgxt.business.usercenter.message.data.model.MsgCategoryHolderEntity;

/**
 * 消息类型 的请求接口
 */
public interface MessageCategoryDataSource {

    void loadMsgTypeList(Map<String, String> parmars, ZgxtCallback<MsgCategoryHolderEntity>
            callback);

    void readAllMsg(ZgxtCallback callback);


}
