/*
 * Passes detail-list requests straight through to a MsgCategoryDetailDataSourceImpl that it
 * creates itself, so callers depend only on the interface.
 */
package zgxt.business.usercenter.message.data.remote;

import java.util.Map;

import service.net.callback.ModelCallback;

import zgxt.business.usercenter.message.data.model.MsgCategoryDetailHolderEntity;

/**
 * 消息详情代理 转嫁消息类别数据抽象实现类
 */

public class MsgCategoryDetailProxy implements MsgCategoryDetailDataSource {

    /**
     * Package-private, so code in this package can swap the delegate after construction.
     */
    MsgCategoryDetailDataSource dataSource;

    public MsgCategoryDetailProxy() {
        dataSource = new MsgCategoryDetailDataSourceImpl();
    }

    @Override
    public void fetchCategoryDetail(Map<String, String> params, ModelCallback<MsgCategoryDetailHolderEntity> modelCallback) {
        dataSource.fetchCategoryDetail(params, modelCallback);
    }
}
