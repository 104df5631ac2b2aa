/*
 * Lazily resolves a single CallbackInvoker for the process. A singleton loader reads a class name
 * from the application meta-data key aps.plugin.callback.invoker, creates that class through its
 * no-argument constructor, and caches the result. When the key is absent or empty, or the class
 * cannot be found or created, it falls back to DefaultCallbackInvoker, so callers always receive a
 * non-null invoker. Both the singleton and the cached invoker are guarded by synchronization.
 */
package com.baidu.searchbox.aps.invoker.callback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.invoker.callback.impl.DefaultCallbackInvoker;

public class CallbackInvokerLoader {
    private static CallbackInvokerLoader instance = null;
    private CallbackInvoker callbackInvoker;
    private Context appContext;

    private CallbackInvokerLoader(Context context) {
        // Only the application context is stored; calls to getInstance after the first ignore
        // their context argument.
        this.appContext = context.getApplicationContext();
    }

    public static synchronized CallbackInvokerLoader getInstance(Context context) {
        CallbackInvokerLoader callbackInvokerLoader;
        synchronized (CallbackInvokerLoader.class) {
            if (instance == null) {
                instance = new CallbackInvokerLoader(context);
            }
            callbackInvokerLoader = instance;
        }
        return callbackInvokerLoader;
    }

    public synchronized CallbackInvoker getCallbackInvoker() {
        if (this.callbackInvoker == null) {
            try {
                ApplicationInfo applicationInfo = ApsEnvironment.getApplicationInfo2();
                if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                    String string = applicationInfo.metaData.getString("aps.plugin.callback.invoker");
                    if (!TextUtils.isEmpty(string)) {
                        Class<?> clsLoadClass = Class.forName(string);
                        if (clsLoadClass != null) {
                            this.callbackInvoker = (CallbackInvoker) clsLoadClass.newInstance();
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            } catch (InstantiationException e2) {
                if (DebugUtils.isDebug()) {
                    e2.printStackTrace();
                }
            } catch (IllegalAccessException e3) {
                if (DebugUtils.isDebug()) {
                    e3.printStackTrace();
                }
            }
        }
        // This also runs after a failed lookup, so the default becomes the cached value and the
        // meta-data is never read again.
        if (this.callbackInvoker == null) {
            this.callbackInvoker = new DefaultCallbackInvoker();
        }
        return this.callbackInvoker;
    }
}
