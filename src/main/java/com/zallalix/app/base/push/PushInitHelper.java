/*
 * Sets up push: init records the Application, initialises the "push" service from ServiceTransfer
 * with debug off, registers the click and receive listeners, and sets the device alias. It also
 * subscribes to login and logout events and schedules a delayed upload of the push registration
 * id. The singleton is itself the EventHandler, so each of those events re-runs the alias logic
 * with the stored Application. The alias is "zgxt_" plus the user id when logged in, or the
 * statistics CUID otherwise.
 */
package com.zallalix.app.base.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.event.Event;
import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventHandler;
import component.mtj.MtjStatistics;
import component.net.NetHelper;
import component.thread.FunctionalThread;
import component.toolkit.utils.App;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;
import service.push.api.IPushApi;
import service.push.manager.PushEventCallBackManager;

import uniform.custom.constants.EventConstants;

/**
 * push基本初始化
 *
 */
public class PushInitHelper implements EventHandler {

    /**
     * Relative path; buildUrl on the base API turns it into the full endpoint.
     */
    private final String URL_SET_MOBILE_INFO = "message/mobile/setinfo";

    /**
     * Set by init and read later by onEvent, the logged-out alias branch and the delayed upload;
     * before init it is null, so onEvent changes nothing.
     */
    private Application applicationContext;

    private PushInitHelper(){}

    public static PushInitHelper getInstance(){
        return PushInitHelperHolder.INSTANCE;
    }

    private static class PushInitHelperHolder{
        /**
         * Holder idiom: the instance is created when getInstance first touches the holder class,
         * and JVM class initialisation makes that thread-safe.
         */
        private static PushInitHelper INSTANCE = new PushInitHelper();
    }

    @Override
    public void onEvent(Event event) {
        // Ignores which event fired; login, logout and forced logout all recompute the alias from
        // the current login state.
        setPushAlia((IPushApi) ServiceTransfer.$().getImplClass("push"),applicationContext);
    }

    public void init(Application application) {
        applicationContext = application;
        IPushApi pushApi = (IPushApi) ServiceTransfer.$().getImplClass("push");
        // Without a push service, init stops here: no listeners, no event subscriptions and no
        // mobile-info upload.
        if (pushApi == null) {
            return;
        }
        pushApi.init(application);
        pushApi.setDebugMode(false);

        //实现通知,通知点击，的跳转行为
        PushEventCallBackManager.getInstance().addNotificationClickListener(new NotificationClickListenerImpl());
        PushEventCallBackManager.getInstance().addNotifiCationReciveListener(new NotificationReciveListenerImpl());

        setPushAlia(pushApi,application);

        //这些事件触发后重新设置别名
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_LOGIN,this, EventDispatcher.PerformThread.Async);
        EventDispatcher.getInstance().subscribe(EventCommonConstants.EVENT_LOGOUT, this, EventDispatcher.PerformThread.Async);
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_FORCE_LOGOUT, this, EventDispatcher.PerformThread.Async);

        // The upload is scheduled with a 10*1000 delay rather than run inline; it uses pushApi
        // from init's scope and the stored applicationContext.
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                setPushMobileInfo(pushApi,applicationContext);
            }
        }).schedule(10*1000);

    }

    /**
     * 设置设备别名
     */
    private void setPushAlia(
            IPushApi pushApi,
            Application context){
        if (context == null || pushApi == null){
            return;
        }
        // When logged in, the alias is "zgxt_" plus the uid, so uid 123 gives "zgxt_123"; an empty
        // uid leaves the alias as it was.
        if (PassportManager.getInstance().isLogin()) {
            String uid = BusinessTransfer.$().getUserCenter().getUid();
            if (!TextUtils.isEmpty(uid)) {
                pushApi.setAlias(context, "zgxt_" + uid);
            }
        } else {
              // When not logged in, the statistics CUID becomes the alias; this branch uses the
              // stored field, which init has already set to the same Application.
              pushApi.setAlias(applicationContext,MtjStatistics.getCuid(App.getInstance().app));
        }
    }



    /**
     * 设置移动设备信息, 注册到服务端
     */
    private void setPushMobileInfo(final IPushApi pushapi, final Context context) {

        String url = ServiceTransfer.$().getBaseApi().buildUrl(URL_SET_MOBILE_INFO);
        // Common request parameters plus rid, the push SDK's id (the registration ID for JPush).
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        params.put("rid", pushapi.getPushSdkId(context));

        // POSTs with the current passport token in the Authorization header; both callbacks are
        // empty, so the outcome is ignored.
        NetHelper.getInstance()
                .doPost()
                .params(params)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .url(url)
                .buildEvent()
                .enqueue(new ZgxtCallback<BaseModel>() {
                    @Override
                    public void handleException(Exception e) {

                    }

                    @Override
                    public void handleSuccess(BaseModel<BaseModel> obj) {
                    }
                });

    }

}
