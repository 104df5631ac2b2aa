/*
 * Supplies one process-wide NetCallback, built on first request. The class named under the
 * manifest meta-data key "aps.plugin.callback.net" is loaded by reflection and created with its
 * no-argument constructor. DefaultNetCallback is used when no name is set or any lookup step
 * throws. getInstance must be called with a Context before getCallback. Both methods are
 * synchronized, so the singleton and its callback are each created once.
 */
package com.baidu.searchbox.aps.net.callback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.net.callback.impl.DefaultNetCallback;

public class NetCallbackProvider {
    private static NetCallbackProvider instance;
    private NetCallback callback;
    private Context context;

    private NetCallbackProvider(Context context) {
        // Keeping the application context rather than the caller's context stops the singleton
        // from holding a short-lived Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * After the first call, the Context passed on later calls is ignored.
     */
    public synchronized static NetCallbackProvider getInstance(Context context) {
        if (instance == null) {
            instance = new NetCallbackProvider(context);
        }
        return instance;
    }

    public synchronized NetCallback getCallback() {
        if (callback == null) {
            try {
                ApplicationInfo info = context
                        .getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != info && null != info.metaData) {
                    String className = info.metaData.getString("aps.plugin.callback.net");
                    if (!TextUtils.isEmpty(className)) {
                        Class<?> cls = Class.forName(className);
                        if (null != cls) {
                            callback = (NetCallback) cls.newInstance();
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            } catch (InstantiationException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        // Reached both when no class was configured and when a lookup step failed. The fallback is
        // cached in callback too, so the manifest is read only on the first call.
        if (null == callback) {
            callback = new DefaultNetCallback();
        }
        return callback;
    }
}
