/*
 * Sends the two message-category requests as authorized POSTs: one fetches a page of categories,
 * the other marks all messages read. Each call resolves its relative path to a full URL through
 * the base API. It attaches the shared common parameters and the passport Authorization header,
 * then enqueues the request so the given callback receives the result on the main thread.
 */
package zgxt.business.usercenter.message.data.remote;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.passport.PassportManager;

import zgxt.business.usercenter.message.data.model.MsgCategoryHolderEntity;

/**
 * 消息分类数据实现类
 */

public class MsgCategoryDataSourceImpl implements MsgCategoryDataSource {
    //获取消息分类列表url
    private final String typeUrl = "message/mobile/type";
    //置消息为已读url
    private final String readUrl = "message/mobile/read";

    public MsgCategoryDataSourceImpl() {
    }

    @Override
    public void fetchCategoryList(Map<String, String> params, ModelCallback<MsgCategoryHolderEntity> modelCallback) {
        String realUrl = ServiceTransfer.$().getBaseApi().buildUrl(typeUrl);
        // Common parameters are merged into the caller's map, so that map must be mutable and is
        // changed by this call; on a shared key the common value wins.
        params.putAll(ServiceTransfer.$().getBaseApi().getCommonParamsMap());
        NetHelper.getInstance().doPost()
                .params(params)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .url(realUrl)
                .buildEvent()
                .backOnMain(true)
                .enqueue(modelCallback);
    }

    @Override
    public void markAllRead(ModelCallback modelCallback) {
        String realUrl = ServiceTransfer.$().getBaseApi().buildUrl(readUrl);
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        NetHelper.getInstance().doPost()
                .params(params)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .url(realUrl)
                .buildEvent()
                .backOnMain(true)
                .enqueue(modelCallback);
    }
}
