/*
 * Registry keyed by string: implementations are registered as class names or as ready instances.
 * getImplClass returns the cached instance, or on first request builds one by reflection with the
 * no-argument constructor and caches it. The typed getters only fix the key and the return type.
 * The singleton lives in a holder class, so it is created on the first call to $().
 */
package service.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务模块实现类的注册与获取：按 key 登记类名（或实例），首次获取时反射创建
 */
public final class ServiceTransfer {

    public static final String SERVICE_IMPL_BASEAPI = "baseApi";
    public static final String SERVICE_IMPL_ROUTER = "router";
    public static final String SERVICE_IMPL_PASSPORT = "passport";
    public static final String SERVICE_IMPL_QUICKPLAY = "quickPlay";
    public static final String SERVICE_IMPL_LIVE = "live";

    private final Map<String, String> implsClassNameMap = new HashMap<>();
    private final Map<String, Object> implsClassMap = new HashMap<>();

    private static class ServiceTransferLoader {
        private static final ServiceTransfer INSTANCE = new ServiceTransfer();
    }

    private ServiceTransfer() {
    }

    public static ServiceTransfer $() {
        return ServiceTransferLoader.INSTANCE;
    }

    public void setImplClassName(String implKey, String implClassName) {
        implsClassNameMap.put(implKey, implClassName);
        // Drops any cached instance so the next get builds the newly named class.
        implsClassMap.remove(implKey);
    }

    public void setImplClassInstance(String implKey, Object instance) {
        // A direct instance is returned ahead of any class name registered for the same key.
        implsClassMap.put(implKey, instance);
    }

    public <T> T getImplClass(String implKey) {
        Object t = implsClassMap.get(implKey);
        if (t == null) {
            String name = implsClassNameMap.get(implKey);
            if (name == null) {
                return null;
            }
            try {
                // Needs a public no-argument constructor; on failure the stack trace is printed
                // and null is returned with nothing cached, so later calls try again.
                t = Class.forName(name).newInstance();
                implsClassMap.put(implKey, t);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        // Unchecked cast: a wrong type shows up as a ClassCastException where the caller assigns
        // the result.
        return (T) t;
    }

    public IBaseApi getBaseApi() {
        return getImplClass(SERVICE_IMPL_BASEAPI);
    }

    public IRouter getRouter() {
        return getImplClass(SERVICE_IMPL_ROUTER);
    }

    public IPassport getPassport() {
        return getImplClass(SERVICE_IMPL_PASSPORT);
    }

    public IQuickPlay getQuickPlay() {
        return getImplClass(SERVICE_IMPL_QUICKPLAY);
    }

    public ILive getLive() {
        return getImplClass(SERVICE_IMPL_LIVE);
    }
}
