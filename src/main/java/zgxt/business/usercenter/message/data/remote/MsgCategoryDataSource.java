package zgxt.business.usercenter.message.data.remote;

import java.util.Map;

import service.net.callback.ModelCallback;

import zgxt.business.usercenter.message.data.model.MsgCategoryHolderEntity;

/**
 * 消息分类数据抽象
 */

public interface MsgCategoryDataSource {
    /**
     * 获取消息类别列表
     *
     * @param params
     * @param modelCallback
     */
    void fetchCategoryList(Map<String, String> params, ModelCallback<MsgCategoryHolderEntity> modelCallback);

    /**
     * 置消息为已读
     *
     * @param modelCallback
     */
    void markAllRead(ModelCallback modelCallback);
}
