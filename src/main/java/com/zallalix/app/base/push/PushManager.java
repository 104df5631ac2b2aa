/*
 * Singleton that sets up the push service and keeps its alias in step with the login state. init
 * stores the application and initializes the push implementation registered as push. It then
 * registers click and passthrough listeners, binds an alias, subscribes to login, logout and
 * forced logout events, and schedules the registration ID upload ten seconds later. Each
 * subscribed event rebinds the alias using the stored application, so bindAlias returns early if
 * init has not run.
 */
package com.zallalix.app.base.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.net.NetHelper;
import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;
import service.push.api.PushApi;
import service.push.dispatch.PushEventDispatcher;

import uniform.custom.constants.EventConstants;

public class PushManager implements EventListener {
    private PushManager() {}

    private static class SingletonHolder {
        /**
         * Created once, by class initialization, on the first getInstance call.
         */
        private static PushManager INSTANCE = new PushManager();
    }

    public static PushManager getInstance() {
        return PushManager.SingletonHolder.INSTANCE;
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        // Runs on an async thread for every subscribed event; the event's content is not read.
        PushApi pushService = (PushApi) ServiceTransfer.$().getImplClass("push");
        bindAlias(pushService, application);
    }

    private Application application;
    private final String setInfoPath = "message/mobile/setinfo";

    public void init(Application application) {
        this.application = application;

        final PushApi pushApi = (PushApi) ServiceTransfer.$().getImplClass("push");
        // Without a registered push implementation nothing else is set up, including event
        // subscriptions and the upload.
        if (pushApi == null) {
            return;
        }
        pushApi.initPush(application);
        pushApi.setDebugMode(false);

        PushEventDispatcher.getInstance().addNotificationClickListener(new PushClickListener());
        PushEventDispatcher.getInstance().addPushMessageListener(new PassthroughMsglistenerImpl()::onRecive);
        bindAlias(pushApi, application);



        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_LOGIN, this, EventDispatcher.PerformThread.Async);
        EventDispatcher.getInstance().subscribe(EventCommonConstants.EVENT_LOGOUT, this, EventDispatcher.PerformThread.Async);
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_FORCE_LOGOUT, this, EventDispatcher.PerformThread.Async);


        // 延迟10秒上传
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The stored application serves as the context for reading the registration ID.
                uploadRegistrationId(pushApi, PushManager.this.application);
            }
        }).executeDelayed(10000L);
    }

    private void bindAlias(PushApi pushApi, Application application) {
        if (application == null || pushApi == null) {
            return;
        }
        // A logged-in user gets the alias zgxt_ plus the uid, so uid 42 gives zgxt_42, and an
        // empty uid leaves the alias unchanged. A logged-out device uses the tracker's device ID
        // instead.
        if (PassportManager.getInstance().isLogin()) {
            //登录情况下设置用户别名
            String uid = BusinessTransfer.$().getUserCenter().getUid();
            if (!TextUtils.isEmpty(uid)) {
                pushApi.setAlias(application, "zgxt_" + uid);
            }
        } else {
            //未登录情况下设置标识别名
            pushApi.setAlias(PushManager.this.application, MtjTracker.getDeviceId(App.getInstance().app));
        }
    }

    private void uploadRegistrationId(PushApi pushApi, Context context) {
        String requestUrl = ServiceTransfer.$().getBaseApi().buildUrl(setInfoPath);
        Map<String, String> textParams = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        String registerId = pushApi.getRegistrationId(context);
        // The registration ID is added to the common parameter map under rid. The post carries the
        // passport authorization header, and both its result and its error are ignored.
        textParams.put("rid", registerId);

        NetHelper.getInstance()
                .doPost()
                .params(textParams)
                .addHeader("Authorization",  PassportManager.getInstance().getAuthorizationHeader())
                .url(requestUrl)
                .buildEvent()
                .enqueue(new ModelCallback<BaseModel>() {
                    @Override
                    public void onModelSuccess(BaseModel<BaseModel> result) {

                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }
}
