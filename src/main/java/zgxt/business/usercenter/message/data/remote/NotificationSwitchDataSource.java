/*
 * Contract for notification settings: fetchSwitchList loads the current switch states, and
 * modifySwitch sends a change described by the given parameters and reports the outcome as a
 * ModifySwitchEntity.
 */
package zgxt.business.usercenter.message.data.remote;

import java.util.Map;

import zgxt.business.usercenter.message.data.model.ModifySwitchEntity;
import zgxt.business.usercenter.message.data.model.NotificationSwitchHolderEntity;
import service.net.callback.ModelCallback;

public interface NotificationSwitchDataSource {

    void fetchSwitchList(ModelCallback<NotificationSwitchHolderEntity> modelCallback);

    void modifySwitch(Map<String, String> params, ModelCallback<ModifySwitchEntity> modelCallback);

}
