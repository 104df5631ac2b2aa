/*
 * Receives the plugin's class loader once it is ready and carries a pending plugin method call
 * through to it. On success it loads "<packageName>.PluginInvoker" from that loader, creates it
 * with its no-argument constructor, and reflectively calls invoke(Context, String, String, String,
 * ErrorCallback, InvokeListener[]) with the stored details. On a nonzero error code the
 * ErrorCallback gets -3 and the call is recorded with a computed code instead. Timing is logged
 * and stored at each stage.
 */
package com.baidu.searchbox.plugin.api;

import android.content.Context;
import android.util.Log;

import com.baidu.megapp.callback.GetClassLoaderCallback;
import com.baidu.megapp.util.AppDebugFlags;
import com.baidu.megapp.util.PluginInvokeSpeedLogger;
import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.activate.TargetActivatorProxy;
import com.baidu.searchbox.aps.invoker.report.PluginInvoker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ClassLoaderCallback implements GetClassLoaderCallback {
    final String packageName;
    final String methodName;
    final ErrorCallback callback;
    /**
     * sync decides how a load failure is coded: only when it is true is TargetActivatorProxy asked
     * for a code.
     */
    final boolean sync;
    final Object[] args;
    final String className;
    final int flags;
    final boolean checkFlag;
    final Context context;
    final String invokerClassName;
    final InvokeListener[] listeners;

    ClassLoaderCallback(String packageName, String methodName, ErrorCallback callback, boolean sync,
            Object[] args, String className, int flags, boolean checkFlag, Context context,
            String invokerClassName, InvokeListener[] listeners) {
        super();
        this.packageName = packageName;
        this.methodName = methodName;
        this.callback = callback;
        this.sync = sync;
        this.args = args;
        this.className = className;
        this.flags = flags;
        this.checkFlag = checkFlag;
        this.context = context;
        this.invokerClassName = invokerClassName;
        this.listeners = listeners;
    }

    @Override
    public void onGetClassLoader(int errorCode, final ClassLoader classLoader) {
        // Elapsed time is measured from PluginApi.startTime; for example, a start at 1000 ms and
        // arrival at 1250 ms logs 250.
        if (AppDebugFlags.isMonitorEnabled()) {
            long curMs = System.currentTimeMillis();
            Log.d("CallPluginSpeed", "包名(" +  packageName + ") "
                    + "方法名(" + methodName + ")获取到插件的classloader：" + (curMs - PluginApi.startTime));
        }
        // Stored on every arrival, success or failure, under stage tag "10"; the reflective call
        // below uses "11".
        PluginInvokeSpeedLogger.storeRecord(ApsEnvironment.getContext(), "PluginInvoker.handleLoadAndGetClassloaderInInvokePlugin",
                "获取到插件的classloader", packageName, methodName, "10");
        // A nonzero code means there is no usable loader, so the method reports and returns
        // without touching classLoader.
        if (errorCode != 0) {
            if (callback != null) {
                callback.onError(-3, "");
            }

            int errcode;
            if (sync) {
                errcode = TargetActivatorProxy.checkCallbackOpen(PluginApi.getAppContext(), packageName,
                        args);
            } else {
                // When sync is false, the activation check is skipped and the fixed code -1000000
                // is recorded.
                errcode = -1000000;
            }

            // The failed call is still recorded through PluginInvoker, with the code chosen above.
            PluginInvoker.invoke(PluginApi.getAppContext(), errcode, packageName, methodName, className,
                    flags, args, checkFlag);
            return;
        }

        boolean ok = true;
        try {
            // The plugin package must contain a class named PluginInvoker at its package root; if
            // it is absent, ClassNotFoundException is thrown.
            final Class<?> cls = classLoader.loadClass(packageName
                    + ".PluginInvoker");
            final Object invoker = cls.newInstance();
            // These parameter types must match the plugin's declared invoke method exactly, or
            // NoSuchMethodException is thrown.
            final Method method = cls.getDeclaredMethod("invoke",
                    new Class[] { Context.class, String.class, String.class, String.class,
                            ErrorCallback.class, InvokeListener[].class });
            // The plugin receives the caller's ErrorCallback and listeners directly and may report
            // through them itself.
            method.invoke(invoker, new Object[] { context, packageName, methodName,
                    invokerClassName, callback, listeners });
            
            // Logged only when the reflective call returned without throwing.
            if (AppDebugFlags.isMonitorEnabled()) {
                long curMs = System.currentTimeMillis();
                Log.d("CallPluginSpeed", "包名(" +  packageName + ") "
                        + "方法名(" + methodName + ")反射执行插件内的方法：" + (curMs - PluginApi.startTime));
            }
            PluginInvokeSpeedLogger.storeRecord(ApsEnvironment.getContext(), 
                    "PluginInvoker.handleLoadAndGetClassloaderInInvokePlugin", "反射执行插件内的方法", 
                    packageName, methodName, "11");
        } catch (ClassNotFoundException e) {
            // Every reflection failure only clears ok, including an exception thrown inside the
            // plugin's invoke (wrapped as InvocationTargetException) and a LinkageError; stack
            // traces print only in debug builds.
            ok = false;
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            ok = false;
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            ok = false;
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            ok = false;
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            ok = false;
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (InvocationTargetException e) {
            ok = false;
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (LinkageError e) {
            ok = false;
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }

        // Only reflection failures reach here, and the code -1 separates them from the -3 used for
        // a load failure.
        if (!ok) {
            if (callback != null) {
                // 插件内调用失败时，报错
                callback.onError(-1, "");
            }
        }
        // PluginInvoker gets code 0 whether or not the reflective call succeeded; ok affects only
        // the ErrorCallback.
        PluginInvoker.invoke(PluginApi.getAppContext(), 0, packageName, methodName, className, flags, args,
                checkFlag);
    }
}
