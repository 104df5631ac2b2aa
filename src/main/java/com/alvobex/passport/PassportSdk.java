/*
 * Entry point for the host app: init stores the application, debug flag, product line and app id,
 * initialises FunctionalThread, then registers component implementations, starts ARouter and
 * registers service implementations. setHostUrl sets the online and offline hosts at any time, and
 * destory ends the PassportInstance login subscription and its presenter. init must succeed before
 * destory or any PassportInstance use.
 */
package com.alvobex.passport;

import android.app.Application;

import component.interfaces.ComponentTransfer;
import component.route.AppRouterManager;
import component.thread.FunctionalThread;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import business.interfaces.BusinessTransfer;
import pass.uniform.custom.constants.ConfigIsDebug;
import pass.uniform.custom.constants.ConfigUrl;

import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;

/**
 * 开放api
 */
public class PassportSdk {

    /**
     * Set only after every init step has succeeded. PassportInstance.getInstance throws while it
     * is false.
     */
    public static volatile boolean hasInit = false;

    public static void init(Application application, boolean isDebug, String product_line, String app_id) {

        // Calls made after a successful init do nothing, so their arguments are ignored.
        if (!hasInit) {
            try {
                // App holds the application for later steps; initARouter reads it back from here,
                // so it must be set before onAppCreate.
                App.getInstance().app = application;
                ConfigIsDebug.getInstance().setIsDebug(isDebug);

                SPUtils.getInstance("zgxt_sp_common_config").putStringRes("product_line", product_line);
                SPUtils.getInstance("zgxt_sp_common_config").putStringRes("app_id", app_id);

                FunctionalThread.init(application);

                onAppCreate(isDebug);
                // Set last, so an exception in any step above leaves it false and a later init
                // call runs every step again, including those that had already succeeded.
                hasInit = true;
            } catch (Exception e) {
                hasInit = false;
            }
        }
    }

    /**
     * Writes both hosts to ConfigUrl without checking hasInit, so it can be called before or after
     * init.
     */
    public static void setHostUrl(String online_host_Url, String offline_host_url) {
        ConfigUrl.getInstance().setOnline_host_url(online_host_Url);
        ConfigUrl.getInstance().setOffline_host_url(offline_host_url);
    }

    /**
     * Component implementations are registered before ARouter is initialised. Service
     * implementations are registered after it.
     */
    private static void onAppCreate(boolean isDebug){
        injectComponentImpl();
        // isDebug goes to AppRouterManager together with the fixed names pass_port and
        // com.alvobex.passport.
        initARouter(isDebug);
        injectServiceImpl();
    }

    private static void initARouter(boolean isDebug){
        AppRouterManager.initialize(App.getInstance().app,
                isDebug,
                "pass_port",
                "com.alvobex.passport",
                null);
    }

    /**
     *  实现Impl组件类和业务通信接口
     * */
    private static void injectComponentImpl(){
        /**
         * 生命周期实现类
         */
        ComponentTransfer.$().setImpl("passport_activityLifeCycle",
                "com.alvobex.passport.base.componentimpl.ActivityLifeCycleImpl");

        /** 业务通信 Passport 注入通信实现类 */
        BusinessTransfer.$().setImpl("passport_business_pass", "com.alvobex.passport.base.businessimpl.PassportImpl");
    }

    /**
     *  实现Service组件类跟业务通信接口
     * */
    private static void injectServiceImpl(){
        // Implementations are registered by class name under string keys, so renaming or moving a
        // class breaks lookup without a compile error.
        ServiceTransfer.$().setImplClassName("passport_baseApi",
                "com.alvobex.passport.base.serviceimpl.BaseApiImpl");

        ZgxtServiceTransfer.$().setImplClassName("passport_net_service",
                "com.alvobex.passport.base.serviceimpl.NetImpl");
    }

    /**
     * Requires a successful init, otherwise getInstance throws InitException.
     */
    public static void destory() {
        PassportInstance.getInstance().unsubscribeLoginEvent();
        PassportInstance.getInstance().presenterDestroy();
    }
}
