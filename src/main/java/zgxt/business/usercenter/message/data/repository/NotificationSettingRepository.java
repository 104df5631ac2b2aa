/*
 * Notification settings repository that creates a NotificationSettingCloudDataSource in its
 * constructor and passes both switch calls straight through. The caller's parameter map is
 * therefore still merged in place by the cloud source.
 */
package zgxt.business.usercenter.message.data.repository;

import java.util.Map;

import service.net.callback.ZgxtCallback;

import zgxt.business.usercenter.message.data.model.ModifySwitchEntity;
import zgxt.business.usercenter.message.data.model.NotificationSwitchHolderEntity;

public class NotificationSettingRepository implements NotificationSettingDataSource {

    /**
     * Only the constructor assigns this private field, so each repository instance talks to its
     * own cloud source.
     */
    private NotificationSettingDataSource dataSource;

    public NotificationSettingRepository() {
        dataSource = new NotificationSettingCloudDataSource();
    }

    @Override
    public void loadSwitchList(ZgxtCallback<NotificationSwitchHolderEntity> callback) {
        dataSource.loadSwitchList(callback);
    }

    @Override
    public void modifyPushSwitch(Map<String, String> parmars, ZgxtCallback<ModifySwitchEntity> callback) {
        dataSource.modifyPushSwitch(parmars, callback);
    }
}
