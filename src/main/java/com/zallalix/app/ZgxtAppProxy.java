/*
 * Runs app startup as the Tinker application delegate. onBaseContextAttached installs MultiDex and
 * Tinker. onCreate then runs only in the main process. It fills the shared App holder, the thread
 * manager and the market channel, and then onAppCreate registers implementation class names with
 * the business, component and service registries and starts the SDKs. Later steps read what
 * earlier ones set, so the order of calls inside onCreate and onAppCreate matters. The same object
 * listens to every activity's lifecycle to pause, stop and release video playback, and it clears
 * image memory when the system asks it to trim.
 */
package com.zallalix.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.routes.RouteTables;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.tinker.entry.ApplicationLike;
import com.zallalix.app.base.push.PushServiceImpl;
import com.zallalix.app.base.push.PushManager;
import com.zallalix.app.base.serviceimpl.BaseApiImpl;
import com.alvobex.passport.PassportSdk;
import com.alvobex.payment.PayManager;

import component.imageload.core.ImageLoader;
import component.interfaces.ComponentTransfer;
import component.mtj.MtjTracker;
import component.net.util.OkHttpUtil;
import component.route.AppRouterManager;
import component.thread.ThreadManager;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.debugtool.DebugToolManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import service.config.ConfigManager;
import service.database.DBManager;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.imageload.ImageLoader2;
import service.live.LiveManager;
import service.media.movie.view.VideoPlayerUtil;
import service.net.receiver.NetworkReceiver;
import service.passport.PassportManager;
import service.share.ShareManager;
import service.speech.SpeechManager;
import service.throwscreen.ThrowScreenManager;
import service.tsui.view.ThrowScreenViewManager;
import service.web.constants.UAConstants;

import uniform.custom.utils.ProcessInfoUtils;
import uniform.custom.utils.ProcessNameUtils;

import zgxt.business.hotfix.HotfixManager;

public class ZgxtAppProxy extends ApplicationLike implements Application.ActivityLifecycleCallbacks {

    public ZgxtAppProxy(Application application, int tinkerFlags, boolean
            tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        String mainProcessName = ProcessNameUtils.getProcessName(getApplication());
        String currentProcessName = ProcessNameUtils.getAppProcessName(getApplication());
        // Secondary processes return here, before super.onCreate and every init below, so nothing
        // is set up in them.
        if (!mainProcessName.equals(currentProcessName)) {
            return;
        }
        super.onCreate();
        // This must come first, because initPassport and initARouter read App.getInstance().app
        // later in onAppCreate.
        App.getInstance().app = getApplication();
        // This is initialised before onAppCreate, which passes its last three inits to
        // ThreadManager.getInstance().
        ThreadManager.init(getApplication().getApplicationContext());
        // The channel is stored before onAppCreate so that initMtj can read it back from
        // MarketChannelHelper.
        initMarketChannel();//渠道设置
        DebugToolManager.initialize(getApplication(), false);
        OkHttpUtil.IS_DEBUG = false;
        onAppCreate();
        DBManager.getInstance().setDatabase("zgxt_android.db", "com.zallalix.app.base.db.ZgxtSQLiteOpenHelper");
        ShareManager.getInstance().init(getApplication());
        // Config setup runs after the registries are filled, and its common params come from a
        // static BaseApiImpl call.
        ConfigManager.getInstance().init(getApplication(), BaseApiImpl.buildCommonMapParams(false));
        ImageLoader.init(getApplication());
        // initMtj, queued inside onAppCreate, also calls MtjTracker, using the other init overload
        // plus the channel ID.
        MtjTracker.init(getApplication(), "", "");
        initUA();   //修改UA
    }

    /**
     * 修改webview的ua
     */
    private void initUA() {
        // Writes two private fields of the UAConstants singleton by reflection. Any exception,
        // such as a renamed field, is swallowed so startup continues, and a field that was already
        // written stays written.
        try {
            UAConstants uaConstants = UAConstants.getInstance();
            Class clazz = uaConstants.getClass();
            Field coreDesc = clazz.getDeclaredField("coreDesc");
            coreDesc.setAccessible(true);
            coreDesc.set(uaConstants, "");
            Field uaDesc = clazz.getDeclaredField("uaDesc");
            uaDesc.setAccessible(true);
            uaDesc.set(uaConstants, " zgxt-android");
        } catch (Exception e) {
        }
    }

    private void onAppCreate() {
        // A second process check compares the package name with the current process name; outside
        // that process no registries or SDKs are set up.
        if (getApplication().getPackageName().equals(ProcessInfoUtils.getProcessName(getApplication()))) {
            // Registry injection runs before the SDK inits because initPassport resolves baseApi
            // through ServiceTransfer, and baseApi is registered in injectServiceImpl.
            injectBusinessImpl();
            initARouter();
            // Registers this object for every activity's lifecycle, and that drives the video
            // calls at the bottom of the class.
            getApplication().registerActivityLifecycleCallbacks(this);
            injectComponentImpl();
            injectServiceImpl();
            initPassport();
            initHotFix();
            initPay();
            stopDaemon();
            initUtils();
            initSapiAccountManager();
            initSpeech();
            initPush();
            // These three inits are passed to ThreadManager as one Runnable instead of being
            // called inline, and inside it they run in this order: mtj, live, throw-screen.
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    initMtj();
                    initLive();
                    initThrowingScreen();
                }
            }).then().start();
        }
    }

    private void initPassport() {
        PassportSdk.init(App.getInstance().app, false, "PASSPORT_APP_ID", "");
        PassportManager.getInstance().setXPageIdentifyTimes(6);
        List<String> phoneNums = new ArrayList<>();
        phoneNums.add("");
        phoneNums.add("");
        PassportManager.getInstance().setThemeColor(ResourceUtil.getColor(R.color.color_6159A0),
                ResourceUtil.getColor(R.color.color_5a5299));
        PassportManager.getInstance().setIsShowNotLogin(false);
        PassportManager.getInstance().setPhoneNum(phoneNums);
        PassportManager.getInstance().addLoginLoseListener();//token失效监听
        PassportManager.getInstance().setAgreementText("示例应用用户协议");
        // Depends on injectServiceImpl having registered baseApi earlier in onAppCreate.
        String agreementUrl = ServiceTransfer.$().getBaseApi().buildH5Url("agreementContent");
        PassportManager.getInstance().setAgreementUrl(agreementUrl);
    }

    private void initThrowingScreen() {
        ThrowScreenManager.getInstance().connect("THROW_SCREEN_APP_ID", "");
        ThrowScreenViewManager.getInstance().init();
    }

    private void initSpeech() {
        SpeechManager.getInstance().init(getApplication());
    }

    private void initLive() {
        LiveManager.getInstance().initLiveSdk(getApplication());
    }

    private void initUtils() {
        LogUtils.FILEABLE = true;
        LogUtils.LEVEL = Log.ERROR;
    }

    private void initMtj() {
        MtjTracker.init(getApplication());
        // Reads the channel ID that initMarketChannel stored during onCreate.
        MtjTracker.initChannel(getApplication(), MarketChannelHelper.getInstance(getApplication()).getChannelID());
    }

    /**
     * component注入
     */
    private void injectComponentImpl() {
        // Implementations are registered as fully qualified class-name strings, so moving or
        // renaming an impl class means updating the string here; the trailing comments only repeat
        // the simple names.
        ComponentTransfer componentTransfer = ComponentTransfer.getInstance();
        componentTransfer.setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");//ActivityLifeCycleImpl
        componentTransfer.setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");//FragmentLifeCycleImpl
        componentTransfer.setImplClassName("appContext", "com.zallalix.app.base.componentimpl.AppContextImpl");//AppContextImpl
    }


    /**
     * service注入
     */
    private void injectServiceImpl() {
        // Registered the same way, by class-name string under a key.
        ServiceTransfer serviceTransfer = ServiceTransfer.$();
        serviceTransfer.setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");//BaseApiImpl
        serviceTransfer.setImplClassName("router", "com.zallalix.app.base.serviceimpl.RouterImpl");//RouterImpl
        serviceTransfer.setImplClassName("passport", "com.zallalix.app.base.serviceimpl.PassportImpl");//PassportImpl
        serviceTransfer.setImplClassName("quickPlay", "com.zallalix.app.base.serviceimpl.QuickPlayImpl");//QuickPlayImpl
        serviceTransfer.setImplClassName("live", "com.zallalix.app.base.serviceimpl.LiveImpl");//LiveImpl
        // push is the only entry in this method registered as a ready instance rather than as a
        // class name.
        serviceTransfer.setImplClassInstance("push", new PushServiceImpl());

        // A second registry, filled the same way by class name.
        ZgxtServiceTransfer zgxtServiceTransfer = ZgxtServiceTransfer.$();
        zgxtServiceTransfer.setImplClassName("netservice", "com.zallalix.app.base.serviceimpl.NetImpl");//NetImpl
        zgxtServiceTransfer.setImplClassName("shareservice", "com.zallalix.app.base.serviceimpl.ShareImpl");
        zgxtServiceTransfer.setImplClassName("configservice", "com.zallalix.app.base.serviceimpl.ConfigImpl");
        zgxtServiceTransfer.setImplClassName("speechservice", "com.zallalix.app.base.serviceimpl.SpeechImpl");
        zgxtServiceTransfer.setImplClassName("throwingscreenservice", "com.zallalix.app.base.serviceimpl.ThrowingScreenImpl");
        zgxtServiceTransfer.setImplClassName("videoservice", "com.zallalix.app.base.serviceimpl.VideoPlayerImpl");//VideoPlayerImpl
        // This must follow the netservice registration above, because it fetches that service to
        // register a NetworkReceiver.
        zgxtServiceTransfer.getiNetService().registerReceiver(new NetworkReceiver());
    }

    /**
     * 业务包注入
     */
    private void injectBusinessImpl() {
        // This is the first registry filled in onAppCreate, ahead of routing and the other
        // registries.
        BusinessTransfer businessTransfer = BusinessTransfer.$();
        businessTransfer.setImpl("updateManager", "com.zallalix.app.base.businessimpl.UpdateManagerImpl");//UpdateManagerImpl
        businessTransfer.setImpl("admanager", "com.zallalix.app.base.businessimpl.AdManagerImpl");
        businessTransfer.setImpl("flowRemind", "com.zallalix.app.base.businessimpl.FlowRemindImpl");//FlowRemindImpl
        businessTransfer.setImpl("userCenter", "com.zallalix.app.base.businessimpl.UserCenterImpl");
        businessTransfer.setImpl("player", "com.zallalix.app.base.businessimpl.PlayerImpl");//PlayerImpl
        businessTransfer.setImpl("liveBusiness", "com.zallalix.app.base.businessimpl.LiveBusinessImpl");//LiveBusinessImpl
        businessTransfer.setImpl("videoPlayer", "com.zallalix.app.base.businessimpl.VideoManagerImpl");//VideoManagerImpl
        businessTransfer.setImpl("hotfix", "com.zallalix.app.base.businessimpl.HotfixBusinessImpl");//热更新

    }

    /**
     * ARouter初始化
     */
    private void initARouter() {
        // The route tables are cached before AppRouterManager is initialised.
        RouteTables.cache(App.getInstance().app);
        AppRouterManager.initialize(App.getInstance().app, false, "", "", null);
    }

    private void initPush() {
        PushManager.getInstance().init(getApplication());
    }


    private void initHotFix() {

    }

    private void initSapiAccountManager() {
    }

    private void initPay() {
        PayManager.init(getApplication(), false);
    }

    private void initMarketChannel() {
        // Reads the channel that Walle embedded in the installed APK and stores it for later
        // readers such as initMtj.
        String channelId = WalleChannelReader.getChannel(getApplication(), "");
        MarketChannelHelper.getInstance(getApplication()).setChannelId(channelId);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed on the application before HotfixManager starts Tinker.
        MultiDex.install(this.getApplication());
        HotfixManager.initTinker(this);
    }

    //--------------------视频需要的--------------
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Every newly created activity stops whatever video is playing.
        VideoPlayerUtil.stopPlay();
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This runs for every activity, so leaving any screen pauses the shared player.
        VideoPlayerUtil.pausePlay();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Stop and then release, for every destroyed activity.
        VideoPlayerUtil.stopPlay();
        VideoPlayerUtil.releasePlay();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        //已经处于traim的状态
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            // Reached only when level >= TRIM_MEMORY_MODERATE (60). For example,
            // TRIM_MEMORY_COMPLETE (80) clears the image memory cache, while TRIM_MEMORY_UI_HIDDEN
            // (20) leaves it.
            ImageLoader2.getInstance().clearMemory();
        }
    }

    /**
     * 关闭系统的监视进程
     */
    public void stopDaemon() {
        // Looks up the runtime's FinalizerWatchdogDaemon class, takes the stop method declared on
        // its superclass and invokes it on the static INSTANCE. Any Throwable, for example on a
        // runtime without that class, is printed and startup goes on.
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object o = field.get(null);
            method.invoke(o);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
