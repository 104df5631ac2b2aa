/*
 * Contract for the message detail list request, taking caller parameters and answering through a
 * typed ZgxtCallback.
 */
package zgxt.business.usercenter.message.data.repository;

import java.util.Map;

import service.net.callback.ZgxtCallback;

import zgxt.business.usercenter.message.data.model.MsgCategoryDetailHolderEntity;

/**
 * 消息详情 的请求接口
 */
public interface MessageCategoryDetailDataSource {

    void loadMsgTypeList(Map<String, String> parmars, ZgxtCallback<MsgCategoryDetailHolderEntity>
            callback);

}
