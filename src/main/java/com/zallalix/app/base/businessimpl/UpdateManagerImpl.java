/*
 * Builds a force-update entity from the remote config service values and hands it to
 * ForceUpdateManager together with the caller's callback.
 */
package com.zallalix.app.base.businessimpl;

import business.interfaces.IUpdateManager;

import component.toolkit.utils.App;

import service.interfaces.zgxt.IConfigService;
import service.interfaces.zgxt.ZgxtServiceTransfer;

import zgxt.business.update.force.data.model.ForceUpdateEntity;
import zgxt.business.update.force.presentation.manager.ForceUpdateManager;

public class UpdateManagerImpl implements IUpdateManager {
    @Override
    public void checkUpdate(final UpdateManagerCallBack callBack) {

        final ForceUpdateEntity entity = new ForceUpdateEntity();
        // Any exception while reading config or checking, such as a null config service, is
        // printed and swallowed. The check then ends without an error reaching the caller.
        try {
            IConfigService iConfigService = ZgxtServiceTransfer
                    .$().getiConfig();
            // Every config getter receives the application context.
            entity.app_url = iConfigService.getApp_url(App.getInstance().app);
            entity.version = iConfigService.getApp_ver(App.getInstance().app);
            entity.startTime = iConfigService.getStart_time(App.getInstance().app);
            entity.endTime = iConfigService.getEnd_time(App.getInstance().app);
            entity.isForce = iConfigService.getIs_force(App.getInstance().app);
            entity.updateMsg = iConfigService.getZgxt_Msg(App.getInstance().app);
            entity.isEnable = iConfigService.getIs_enable(App.getInstance().app);
            entity.channelId = iConfigService.getChannel_id(App.getInstance().app);
            entity.timestamp = iConfigService.getTimeStamp(App.getInstance().app);
            entity.md5 = iConfigService.getMd5(App.getInstance().app);

            // The entity is handed over only after all ten fields have been filled.
            ForceUpdateManager.getInstance().checkUpdate(entity, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
