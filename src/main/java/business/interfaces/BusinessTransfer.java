/*
 * Keeps one shared registry that maps module keys to implementation class names and hands out one
 * cached instance per module. Startup code calls setImpl(key, className) on the instance from $().
 * Each getter then passes its cached field and key to instaneImpl, which builds the object by
 * reflection only while that field is null. The getter stores the result back in the field. A key
 * must therefore be registered before its getter is first called.
 */
package business.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * description ：业务模块实现类的注册与获取
 */
public class BusinessTransfer {

    /**
     * Each BUSINESS_IMPL_ value is a case-sensitive key into implsMap, so setImpl must use exactly
     * the string the matching getter passes to instaneImpl.
     */
    public static final String BUSINESS_IMPL_FLOWREMIND = "flowRemind";
    /**
     * 软件更新模块
     */
    public static final String BUSINESS_IMPL_UPDATE_MANAGER = "updateManager";
    /**
     * 广告
     */
    public static final String BUSINESS_IMPL_AD_MANAGER = "admanager";
    /**
     * 音频播放器
     */
    public static final String BUSINESS_IMPL_PLAYER = "player";
    /**
     * 视频播放器
     */
    public static final String BUSINESS_IMPL_VIDEO_PLAYER = "videoPlayer";

    public static final String BUSINESS_IMPL_USERCENTER = "userCenter";
    /**
     * 直播类型
     */
    public static final String BUSINESS_IMPL_LIVE = "liveBusiness";
    /**
     * CRASH
     */
    public static final String BUSINESS_IMPL_CRASH = "crash";
    public static final String BUSINESS_IMPL_HOTFIX = "hotfix";
    /**
     * 找答案模块
     */
    public static final String BUSINESS_IMPL_FIND_ANSWER  = "findAnswer";
    /**
     * Maps a module key to a fully qualified class name. A repeated setImpl for the same key
     * replaces the name, but it has no effect once that module's getter has cached an instance.
     */
    private Map<String, String> implsMap = new HashMap<>();

    /**
     * 内建单例
     */
    private static class ServiceTransferLoader {
        /**
         * Built during holder class initialization on the first $() call, so there is exactly one
         * instance and it is never rebuilt.
         */
        private final static BusinessTransfer INSTANCE = new BusinessTransfer();
    }

    //各业务模块的实现，首次获取时实例化
    private IPlayer iPlayer;
    private IFlowRemind flowRemind;
    private IAdManager iAdManager;
    private IVideoManger iVideoManger;
    private IUserCenter userCenter;
    private IUpdateManager updateManager;
    private ILiveBusiness iLiveBusiness;
    private ICrashBusiness iCrashBusiness;
    private IHotfixBusiness iHotfixBusiness;

    //private构造函数：只能通过单例获取实例
    private BusinessTransfer() {

    }

    /**
     * 单例获取对象
     */
    public static BusinessTransfer $() {
        return ServiceTransferLoader.INSTANCE;
    }

    public void setImpl(String key, String impl) {
        implsMap.put(key, impl);
    }

    /**
     * 实例化对象：为空时按注册的类名反射创建
     */
    private <T> T instaneImpl(T impl, String implName) {
        // A non-null argument is the cached instance and is returned unchanged, so reflection runs
        // at most once per successful module.
        if (impl == null) {
            String className = implsMap.get(implName);
            try {
                // newInstance needs an accessible no-argument constructor. The cast is unchecked,
                // so a registered class of the wrong type fails with ClassCastException at the
                // calling getter's assignment, not here.
                impl = (T) Class.forName(className).newInstance();
            } catch (InstantiationException e) {
                // On any caught failure, only the stack trace is printed and null is returned. The
                // getter then returns null and tries again on its next call.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return impl;
    }

    public IFlowRemind getFlowRemind() {
        // Assigning the result back to the field is what fills the cache; returning it without
        // storing would reflect on every call.
        flowRemind = instaneImpl(flowRemind, BUSINESS_IMPL_FLOWREMIND);
        return flowRemind;
    }

    public IUpdateManager getUpdate() {
        updateManager = instaneImpl(updateManager, BUSINESS_IMPL_UPDATE_MANAGER);
        return updateManager;
    }

    public IAdManager getiAdManager() {
        iAdManager = instaneImpl(iAdManager, BUSINESS_IMPL_AD_MANAGER);
        return iAdManager;
    }

    public IPlayer getiPlayer() {
        iPlayer= instaneImpl(iPlayer,BUSINESS_IMPL_PLAYER);
        return iPlayer;
    }

    public IVideoManger getiVideoManager() {
        iVideoManger = instaneImpl(iVideoManger, BUSINESS_IMPL_VIDEO_PLAYER);
        return iVideoManger;
    }

    public IUserCenter getUserCenter(){
        userCenter = instaneImpl(userCenter, BUSINESS_IMPL_USERCENTER);
        return userCenter;
    }

    public ILiveBusiness getLiveBusiness() {
        iLiveBusiness = instaneImpl(iLiveBusiness, BUSINESS_IMPL_LIVE);
        return iLiveBusiness;
    }

    public ICrashBusiness getCrashBusiness() {
        iCrashBusiness = instaneImpl(iCrashBusiness, BUSINESS_IMPL_CRASH);
        return iCrashBusiness;
    }

    public IHotfixBusiness getHotfixBusiness() {
        iHotfixBusiness = instaneImpl(iHotfixBusiness, BUSINESS_IMPL_HOTFIX);
        return iHotfixBusiness;
    }


}
