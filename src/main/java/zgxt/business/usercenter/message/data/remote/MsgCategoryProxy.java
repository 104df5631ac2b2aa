/*
 * Forwards category-list and mark-all-read calls unchanged to a MsgCategoryDataSourceImpl built in
 * the constructor; it adds no caching or checks of its own.
 */
package zgxt.business.usercenter.message.data.remote;

import java.util.Map;

import service.net.callback.ModelCallback;

import zgxt.business.usercenter.message.data.model.MsgCategoryHolderEntity;

/**
 * 消息分类代理 转嫁消息类别数据抽象实现类
 */

public class MsgCategoryProxy implements MsgCategoryDataSource {
    /**
     * Package-private delegate; other classes in this package may replace it.
     */
    MsgCategoryDataSource dataSource;

    public MsgCategoryProxy() {
        dataSource = new MsgCategoryDataSourceImpl();
    }

    @Override
    public void fetchCategoryList(Map<String, String> params, ModelCallback<MsgCategoryHolderEntity> modelCallback) {
        dataSource.fetchCategoryList(params, modelCallback);
    }

    @Override
    public void markAllRead(ModelCallback modelCallback) {
        dataSource.markAllRead(modelCallback);
    }
}
