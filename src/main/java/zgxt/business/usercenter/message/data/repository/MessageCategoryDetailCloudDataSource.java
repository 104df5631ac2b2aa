/*
 * Loads the message detail list with a GET request. The base API turns the relative path into a
 * URL, and the common parameters are merged into the caller's map. The passport token goes in the
 * Authorization header, and the callback runs on the main thread.
 */
package zgxt.business.usercenter.message.data.repository;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.passport.PassportManager;

import zgxt.business.usercenter.message.data.model.MsgCategoryDetailHolderEntity;

/**
 * 消息详情 的请求接口
 */
public class MessageCategoryDetailCloudDataSource implements MessageCategoryDetailDataSource {

    private final String URL_MSG_CATEGORY_DETAIL_LIST = "message/mobile/index";

    @Override
    public void loadMsgTypeList(Map<String, String> parmars, ZgxtCallback<MsgCategoryDetailHolderEntity>
            callback) {
        //消息详情列表url
        String urlMsgCategory = ServiceTransfer.$().getBaseApi().buildUrl
                (URL_MSG_CATEGORY_DETAIL_LIST);
        Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi()
                .getCommonParamsMap();
        // putAll writes into the map passed in, and common values overwrite caller entries that
        // have the same key.
        parmars.putAll(commonParamsMap);
        NetHelper.getInstance()
                .doGet()
                .params(parmars)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .url(urlMsgCategory)
                .buildEvent()
                .backOnMain(true)
                .enqueue(callback);
    }
}
