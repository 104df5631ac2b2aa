/*
 * Sends the message centre's category requests through NetHelper. Both methods build the URL from
 * a relative path through the base API and attach the app's common parameters. They send the
 * passport token as the Authorization header and post the request, with results delivered to the
 * given callback on the main thread.
 */
package zgxt.business.usercenter.message.data.repository;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.passport.PassportManager;

import zgxt.business.usercenter.message.data.model.MsgCategoryHolderEntity;

/**
 * 消息类型 的请求接口
 */
public class MessageCategoryCloudDataSource implements MessageCategoryDataSource {

    /**
     * These paths are relative; buildUrl turns them into full addresses.
     */
    private final String URL_MSG_CATEGORY_LIST = "message/mobile/type";
    private final String URL_MSG_READ_ALL = "message/mobile/read";

    @Override
    public void loadMsgTypeList(Map<String, String> parmars, ZgxtCallback<MsgCategoryHolderEntity>
            callback) {
        //消息分类列表url
        String urlMsgCategory = ServiceTransfer.$().getBaseApi().buildUrl(URL_MSG_CATEGORY_LIST);
        Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi()
                .getCommonParamsMap();
        // The common parameters are merged into the caller's own map, so the caller sees them
        // afterwards, and on a shared key the common value replaces the caller's.
        parmars.putAll(commonParamsMap);
        NetHelper.getInstance()
                .doPost()
                .params(parmars)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .url(urlMsgCategory)
                .buildEvent()
                .backOnMain(true)
                .enqueue(callback);
    }

    @Override
    public void readAllMsg(ZgxtCallback callback) {
        //全部已读url
        String urlReadAllMsg = ServiceTransfer.$().getBaseApi().buildUrl(URL_MSG_READ_ALL);
        Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi()
                .getCommonParamsMap();
        // The common parameter map is sent as is; no request-specific parameters are added for
        // marking all messages read.
        NetHelper.getInstance()
                .doPost()
                .params(commonParamsMap)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .url(urlReadAllMsg)
                .buildEvent()
                .backOnMain(true)
                .enqueue(callback);
    }
}
