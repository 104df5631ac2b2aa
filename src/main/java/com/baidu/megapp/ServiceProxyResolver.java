/*
 * Assigns each plugin service class a host proxy service class from a pool of numbered names: ten
 * for intent services and ten for plain services. The first request for a class name takes the
 * next number and caches the loaded proxy class, and later requests return the cached one. Numbers
 * are never given back, so the pool for a kind runs out after ten distinct classes.
 */
package com.baidu.megapp;

import com.baidu.megapp.ma.IntentServiceKind;
import com.baidu.megapp.ma.ServiceKind;

import java.util.HashMap;

public class ServiceProxyResolver {
    private static ServiceProxyResolver instance;
    /**
     * Keyed by class name only, not by hostTheme, so a class first resolved without the host theme
     * keeps its non-Ext proxy on later calls with hostTheme true.
     */
    private HashMap<String, Class<?>> proxyClassCache;
    /**
     * Both counters are shared by the Ext and non-Ext branches, so an Ext assignment also uses up
     * a number for the plain names.
     */
    private int serviceCount = 0;
    private int intentServiceCount = 0;

    private ServiceProxyResolver() {
        proxyClassCache = new HashMap<String, Class<?>>();
    }

    public synchronized static ServiceProxyResolver getInstance() {
        if (instance == null) {
            instance = new ServiceProxyResolver();
        }
        return instance;
    }

    public synchronized Class<?> getProxyClass(Class<?> clazz, boolean hostTheme) throws Exception {
        String proxyCls = "";
        Class<?> proxyClazz = proxyClassCache.get(clazz.getName());
        if (proxyClazz != null) {
            return proxyClazz;
        }

        if (!hostTheme) {
            // Intent services are tested first, so a class of both kinds is treated as an intent
            // service. Example: the third new intent-service class gets IntentServiceProxy3, or
            // IntentServiceProxyExt3 with hostTheme.
            if (IntentServiceKind.class.isAssignableFrom(clazz)) {
                if (intentServiceCount == 10) {
                    throw new Exception("can not find service,Has started 10 Intentservice");
                }
                proxyCls = ("com.baidu.megapp.proxy.service.IntentServiceProxy" + (++intentServiceCount) + "");
            } else if (ServiceKind.class.isAssignableFrom(clazz)) {
                if (serviceCount == 10) {
                    throw new Exception("can not find service,Has started 10 service");
                }
                proxyCls = ("com.baidu.megapp.proxy.service.ServiceProxy" + (++serviceCount) + "");
            }
        } else {
            if (IntentServiceKind.class.isAssignableFrom(clazz)) {
                if (intentServiceCount == 10) {
                    throw new Exception("can not find service,Has started 10 Intentservice");
                }
                proxyCls = ("com.baidu.megapp.proxy.service.IntentServiceProxyExt" + (++intentServiceCount) + "");
            } else if (ServiceKind.class.isAssignableFrom(clazz)) {
                if (serviceCount == 10) {
                    throw new Exception("can not find service,Has started 10 service");
                }
                proxyCls = ("com.baidu.megapp.proxy.service.ServiceProxyExt" + (++serviceCount) + "");
            }
        }
        proxyClazz = Class.forName(proxyCls);
        proxyClassCache.put(clazz.getName(), proxyClazz);
        return proxyClazz;
    }

}
