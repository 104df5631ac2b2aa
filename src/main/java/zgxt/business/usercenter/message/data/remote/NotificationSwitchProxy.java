/*
 * Delegates both notification-setting calls to a NotificationSwitchDataSourceImpl created at
 * construction, so callers see only the data-source interface.
 */
package zgxt.business.usercenter.message.data.remote;

import java.util.Map;

import zgxt.business.usercenter.message.data.model.ModifySwitchEntity;
import zgxt.business.usercenter.message.data.model.NotificationSwitchHolderEntity;
import service.net.callback.ModelCallback;

/**
 * 少儿通知设置页面数据抽象实现类
 *
 */

public class NotificationSwitchProxy implements NotificationSwitchDataSource {

    /**
     * Unlike the other proxies, this delegate is private, so only this class can change it after
     * the constructor runs.
     */
    private NotificationSwitchDataSource dataSource;

    public NotificationSwitchProxy() {
        dataSource = new NotificationSwitchDataSourceImpl();
    }

    @Override
    public void fetchSwitchList(ModelCallback<NotificationSwitchHolderEntity> modelCallback) {
        dataSource.fetchSwitchList(modelCallback);
    }

    @Override
    public void modifySwitch(Map<String, String> params, ModelCallback<ModifySwitchEntity> modelCallback) {
        dataSource.modifySwitch(params, modelCallback);
    }
}
