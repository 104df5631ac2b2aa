/*
 * Service locator singleton that builds service implementations by reflection from class names
 * registered at runtime. A caller first maps a key, such as one of the SERVICE_IMPL constants, to
 * a fully qualified class name with setImplClassName. getImplClass or a typed getter then loads
 * that class with Class.forName and calls its no-argument constructor. getImplClass caches
 * instances per key in a map, while each typed getter caches in its own field, so the two paths
 * hold separate instances for the same key.
 */
package service.interfaces.zgxt;

import java.util.HashMap;
import java.util.Map;

public final class ZgxtServiceTransfer {

    /**
     * Keys for setImplClassName and the typed getters; their string values serve only as map keys.
     */
    public static final String SERVICE_IMPL_NETSERVICE = "netservice";
    public static final String SERVICE_IMPL_SHARE = "shareservice";
    public static final String SERVICE_IMPL_CONFIG = "configservice";
    public static final String SERVICE_IMPL_SPEECH = "speechservice";
    public static final String SERVICE_IMPL_THROWING_SCREEN = "throwingscreenservice";
    public static final String SERVICE_IMPL_VIDEO = "videoservice";

    /**
     * Maps key to class name; an entry must be set before the first lookup of that key.
     */
    private Map<String, String> implsClassNameMap = new HashMap<>();
    /**
     * Instance cache for getImplClass, created on first use.
     */
    private Map<String, Object> implsClassMap;

    private INetService iNetService;
    private IShareService iShareService;
    private IConfigService iConfigService;
    private ISpeechService iSpeechService;
    private IThrowScreenService screenPlayService;
    private IVideoPlayerService videoPlayerService;

    /**
     * Holder class: INSTANCE is built when $() first touches this class, and class initialization
     * runs only once.
     */
    private static class ServiceTransferLoader {
        private static final ZgxtServiceTransfer INSTANCE = new ZgxtServiceTransfer();
    }

    private ZgxtServiceTransfer() {

    }

    public static ZgxtServiceTransfer $() {
        return ServiceTransferLoader.INSTANCE;
    }


    public void setImplClassName(String implKey, String implClassName) {
        this.implsClassNameMap.put(implKey, implClassName);
    }

    public <T> T getImplClass(String implKey) {
        if (implsClassMap == null) {
            implsClassMap = new HashMap<>();
        }
        T t = null;
        // Unchecked cast, so a wrong T for the key shows up as a ClassCastException at the
        // caller's assignment, not here.
        t = (T) implsClassMap.get(implKey);
        if (t == null) {
            // On a miss instaneImpl creates the object; a failed creation returns null, which is
            // stored, and since a null lookup counts as a miss every later call retries.
            t = instaneImpl(t, implKey);
            //保存当前实例
            implsClassMap.put(implKey, t);
        }
        return t;
    }
    /**
     * Returns t unchanged when already set; otherwise looks up the class name for implKey and
     * instantiates it, printing and swallowing reflection failures so the result stays null.
     */
    private <T> T instaneImpl(T t, String implKey) {
        if (t == null) {
            //创建实例
            String userServiceName = implsClassNameMap.get(implKey);
            try {
                Class<?> userServiceClz = Class.forName(userServiceName);
                // newInstance needs an accessible no-argument constructor; without one it ends in
                // InstantiationException or IllegalAccessException, both caught below.
                t = (T) userServiceClz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * Each typed getter passes its field back in, so the object is built on the first successful
     * call and reused afterwards; a failed creation leaves the field null and the next call tries
     * again.
     */
    public INetService getiNetService() {
        iNetService = instaneImpl(iNetService, SERVICE_IMPL_NETSERVICE);
        return iNetService;
    }

    public IShareService getiShare() {
        iShareService = instaneImpl(iShareService, SERVICE_IMPL_SHARE);
        return iShareService;
    }

    public IConfigService getiConfig() {
        iConfigService = instaneImpl(iConfigService, SERVICE_IMPL_CONFIG);
        return iConfigService;
    }

    public ISpeechService getSpeechService() {
        iSpeechService = instaneImpl(iSpeechService, SERVICE_IMPL_SPEECH);
        return iSpeechService;
    }

    public IThrowScreenService getThrowScreenService() {
        screenPlayService = instaneImpl(screenPlayService, SERVICE_IMPL_THROWING_SCREEN);
        return screenPlayService;
    }

    public IVideoPlayerService getVideoPlayerService() {
        videoPlayerService = instaneImpl(videoPlayerService, SERVICE_IMPL_VIDEO);
        return videoPlayerService;
    }


}
