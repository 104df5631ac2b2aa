/*
 * Reads and changes push notification switches through NetHelper. Both methods turn a relative
 * path into a URL through the base API and send a POST carrying the passport token as
 * Authorization. Results are delivered to the callback on the main thread.
 */
package zgxt.business.usercenter.message.data.repository;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.passport.PassportManager;

import zgxt.business.usercenter.message.data.model.ModifySwitchEntity;
import zgxt.business.usercenter.message.data.model.NotificationSwitchHolderEntity;

public class NotificationSettingCloudDataSource implements NotificationSettingDataSource {

    /**
     * These are non-final instance fields, unlike the final paths in the message sources, though
     * nothing here reassigns them.
     */
    private String URL_NOTIFICATION_SWITCHSTATE = "message/mobile/set";    //初始开关状态
    private String URL_MODIFY_PUSHSWITCH = "message/mobile/changeset";    //修改接收推送开关

    @Override
    public void loadSwitchList(ZgxtCallback<NotificationSwitchHolderEntity> callback) {
        //获取开关状态URL
        String url = ServiceTransfer.$().getBaseApi().buildUrl(URL_NOTIFICATION_SWITCHSTATE);
        Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi()
                .getCommonParamsMap();
        // The switch-state request sends only the common parameters; the caller supplies none.
        NetHelper.getInstance()
                .doPost()
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .url(url)
                .params(commonParamsMap)
                .buildEvent()
                .backOnMain(true)
                .enqueue(callback);
    }

    @Override
    public void modifyPushSwitch(Map<String, String> parmars, ZgxtCallback<ModifySwitchEntity> callback) {
        //修改推送开关URL
        String url = ServiceTransfer.$().getBaseApi().buildUrl(URL_MODIFY_PUSHSWITCH);
        Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi()
                .getCommonParamsMap();
        // The common parameters are merged into the caller's map in place, overwriting any caller
        // entry with the same key, before the map is sent.
        parmars.putAll(commonParamsMap);
        NetHelper.getInstance()
                .doPost()
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .url(url)
                .params(parmars)
                .buildEvent()
                .backOnMain(true)
                .enqueue(callback);
    }
}
