/*
 * Process-wide registry that maps a string key to an implementation class name and builds one
 * instance per key on first request. Callers register names with setImplClassName; getImplClass
 * then creates the object through its no-argument constructor, caches it, and returns the cached
 * object on later calls.
 */
package service.interfaces.pass;

import java.util.HashMap;
import java.util.Map;

/**
 * Passport 模块服务实现类的注册与获取
 */
public final class PassportServiceTransfer {

    /**
     * A later registration under the same key replaces the name, but an instance already cached in
     * implsClassMap keeps being returned.
     */
    private final Map<String, String> implsClassNameMap = new HashMap<>();
    private final Map<String, Object> implsClassMap = new HashMap<>();

    private static class Loader {
        private static final PassportServiceTransfer INSTANCE = new PassportServiceTransfer();
    }

    private PassportServiceTransfer() {
    }

    public static PassportServiceTransfer $() {
        return Loader.INSTANCE;
    }

    public void setImplClassName(String implKey, String implClassName) {
        implsClassNameMap.put(implKey, implClassName);
    }

    public <T> T getImplClass(String implKey) {
        Object t = implsClassMap.get(implKey);
        if (t == null && implsClassNameMap.get(implKey) != null) {
            try {
                t = Class.forName(implsClassNameMap.get(implKey)).newInstance();
                implsClassMap.put(implKey, t);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return (T) t;
    }
}
