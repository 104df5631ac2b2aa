/*
 * Abstraction for fetching one page of messages in a category; the result arrives as a
 * MsgCategoryDetailHolderEntity through the callback.
 */
package zgxt.business.usercenter.message.data.remote;

import java.util.Map;

import service.net.callback.ModelCallback;

import zgxt.business.usercenter.message.data.model.MsgCategoryDetailHolderEntity;

/**
 * 消息分类详情列表数据抽象
 */

public interface MsgCategoryDetailDataSource {
    void fetchCategoryDetail(Map<String, String> params, ModelCallback<MsgCategoryDetailHolderEntity> modelCallback);
}
