/*
 * Issues the two notification-setting requests as authorized POSTs: one reads the switch list and
 * the other submits a change. Both resolve a relative path to a full URL through the base API.
 * They send the shared common parameters with the passport Authorization header and deliver the
 * parsed model to the callback on the main thread.
 */
package zgxt.business.usercenter.message.data.remote;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.passport.PassportManager;

import zgxt.business.usercenter.message.data.model.ModifySwitchEntity;
import zgxt.business.usercenter.message.data.model.NotificationSwitchHolderEntity;

/**
 * 少儿通知设置页面数据实现类
 *
 */

public class NotificationSwitchDataSourceImpl implements NotificationSwitchDataSource{

    private String setUrl = "message/mobile/set";
    private String changeSetUrl = "message/mobile/changeset";

    @Override
    public void fetchSwitchList(ModelCallback<NotificationSwitchHolderEntity> modelCallback) {
        String realUrl = ServiceTransfer.$().getBaseApi().buildUrl(setUrl);
        // The read request carries only the common parameters and needs no input from the caller.
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        NetHelper.getInstance().doPost()
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .url(realUrl)
                .params(params)
                .buildEvent()
                .backOnMain(true)
                .enqueue(modelCallback);
    }

    @Override
    public void modifySwitch(Map<String, String> params, ModelCallback<ModifySwitchEntity> modelCallback) {
        String realUrl = ServiceTransfer.$().getBaseApi().buildUrl(changeSetUrl);
        // The change request merges the common parameters into the caller's map, so the map must
        // be mutable and still holds them after the call.
        params.putAll(ServiceTransfer.$().getBaseApi().getCommonParamsMap());
        NetHelper.getInstance().doPost()
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .url(realUrl)
                .params(params)
                .buildEvent()
                .backOnMain(true)
                .enqueue(modelCallback);
    }

}
