/*
 * Fetches one page of a category's messages with an authorized GET to the index path, which the
 * base API resolves to a full URL. The parsed holder is handed to the callback on the main thread.
 */
package zgxt.business.usercenter.message.data.remote;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.passport.PassportManager;

import zgxt.business.usercenter.message.data.model.MsgCategoryDetailHolderEntity;

/**
 * 消息详情列表数据实现类
 */

public class MsgCategoryDetailDataSourceImpl implements MsgCategoryDetailDataSource {

    private final String indexUrl = "message/mobile/index";

    @Override
    public void fetchCategoryDetail(Map<String, String> params, ModelCallback<MsgCategoryDetailHolderEntity> modelCallback) {
        String realUrl = ServiceTransfer.$().getBaseApi().buildUrl(indexUrl);
        // Adds the common parameters into the caller's map, which must be mutable; on a shared key
        // the common value wins.
        params.putAll(ServiceTransfer.$().getBaseApi().getCommonParamsMap());
        NetHelper.getInstance().doGet()
                .params(params)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .url(realUrl)
                .buildEvent()
                .backOnMain(true)
                .enqueue(modelCallback);
    }
}
