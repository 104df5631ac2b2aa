/*
 * Contract for fetching the current push switch states and for changing a switch with
 * caller-supplied parameters, each replying through a typed ZgxtCallback.
 */
package zgxt.business.usercenter.message.data.repository;

import java.util.Map;

import service.net.callback.ZgxtCallback;

import zgxt.business.usercenter.message.data.model.ModifySwitchEntity;
import zgxt.business.usercenter.message.data.model.NotificationSwitchHolderEntity;

public interface NotificationSettingDataSource {

    void loadSwitchList(ZgxtCallback<NotificationSwitchHolderEntity> callback);

    void modifyPushSwitch(Map<String, String> parmars, ZgxtCallback<ModifySwitchEntity> callback);
}
