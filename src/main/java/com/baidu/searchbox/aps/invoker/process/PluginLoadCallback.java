/*
 * Final step of an invocation started by PluginInvokerStub.invokeWithCallbacks. It receives the
 * plugin's class loader and, on success, calls the plugin's own PluginInvoker class by reflection,
 * handing it the context, method, plugin class, an error callback and the listeners. Results go
 * back to the caller through the remote InvokeCallback, and both branches end with a
 * PluginInvoker.invoke report to the service.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.content.Context;
import android.os.RemoteException;

import com.baidu.megapp.callback.ClassLoaderCallback;
import com.baidu.searchbox.aps.center.activate.TargetActivatorProxy;
import com.baidu.searchbox.aps.invoker.report.PluginInvoker;
import com.baidu.searchbox.plugin.api.ErrorCallback;
import com.baidu.searchbox.plugin.api.InvokeListener;
import com.baidu.searchbox.plugin.api.PluginApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

class PluginLoadCallback implements ClassLoaderCallback {
    final Object[] args;
    final InvokeCallback callback;
    final int callType;
    final Context context;
    final boolean flag;
    final List listeners;
    final String methodName;
    final String packageName;
    final String pluginClass;
    final String pluginTag;
    final PluginInvokerStub stub;

    PluginLoadCallback(PluginInvokerStub paramPluginInvokerStub, InvokeCallback paramInvokeCallback, String paramString1, Object[] paramArrayOfObject, String paramString2, String paramString3, int paramInt, boolean paramBoolean, Context paramContext, String paramString4, List paramList) {
        this.stub = paramPluginInvokerStub;
        this.callback = paramInvokeCallback;
        this.packageName = paramString1;
        this.args = paramArrayOfObject;
        this.methodName = paramString2;
        this.pluginTag = paramString3;
        this.callType = paramInt;
        this.flag = paramBoolean;
        this.context = paramContext;
        this.pluginClass = paramString4;
        this.listeners = paramList;
    }

    /**
     * paramInt is the load status, with zero meaning the class loader is ready; any other value
     * reports -3 with an empty message and skips the reflective call.
     */
    public void onClassLoaderLoaded(int paramInt, ClassLoader paramClassLoader) {
        int i;
        if (paramInt != 0) {
            if (this.callback != null)
                try {
                    this.callback.onInvokeResult(-3, "");
                } catch (RemoteException localRemoteException2) {
                    if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                        localRemoteException2.printStackTrace();
                }
            // The report code is chosen as in ContextLoadCallback: -1000000 outside the main
            // process, otherwise the result of checkCallbackOpen.
            i = -1000000;
            if (PluginApi.isMainProcess())
                i = TargetActivatorProxy.checkCallbackOpen(this.stub.service, this.packageName, this.args);
            PluginInvoker.invoke(this.stub.service, i, this.packageName, this.methodName, this.pluginTag, this.callType, this.args, this.flag);
        } else {
            // i works as a success flag: it starts at 1, and each caught failure sets it to 0,
            // which later triggers the -1 report.
            i = 1;
            // Call the plugin's own PluginInvoker.invoke entry point through reflection
            try {
                // The entry class name is the package name plus ".PluginInvoker"; for package
                // com.foo.bar it loads com.foo.bar.PluginInvoker through the plugin's class loader
                // rather than this class's loader.
                Class localClass = paramClassLoader.loadClass(this.packageName + ".PluginInvoker");
                Object localObject = localClass.newInstance();
                // getDeclaredMethod matches only a method declared on that class itself with
                // exactly this six-parameter signature; an inherited invoke is not found and ends
                // in NoSuchMethodException.
                Method localMethod = localClass.getDeclaredMethod("invoke", new Class[]{Context.class, String.class, String.class, String.class, ErrorCallback.class, InvokeListener[].class});
                // The error callback wraps the remote InvokeCallback, and the listener array is
                // built from the remote list, or is null when no list was passed.
                localMethod.invoke(localObject, new Object[]{this.context, this.packageName, this.methodName, this.pluginClass, ProcessUtils.toErrorCallback(this.callback), ProcessUtils.toListenerArray(this.listeners)});
            } catch (ClassNotFoundException localClassNotFoundException) {
                if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                    localClassNotFoundException.printStackTrace();
                i = 0;
            } catch (NoSuchMethodException localNoSuchMethodException) {
                if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                    localNoSuchMethodException.printStackTrace();
                i = 0;
            } catch (InstantiationException localInstantiationException) {
                if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                    localInstantiationException.printStackTrace();
                i = 0;
            } catch (IllegalAccessException localIllegalAccessException) {
                if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                    localIllegalAccessException.printStackTrace();
                i = 0;
            } catch (IllegalArgumentException localIllegalArgumentException) {
                if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                    localIllegalArgumentException.printStackTrace();
                i = 0;
            } catch (InvocationTargetException localInvocationTargetException) {
                // Exceptions thrown inside the plugin's invoke arrive wrapped in this type, so a
                // failure inside the plugin is handled the same way as a failed lookup.
                if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                    localInvocationTargetException.printStackTrace();
                i = 0;
            } catch (LinkageError localLinkageError) {
                if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                    localLinkageError.printStackTrace();
                i = 0;
            }
            if ((i == 0) && (this.callback != null))
                try {
                    this.callback.onInvokeResult(-1, "");
                } catch (RemoteException localRemoteException1) {
                    if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                        localRemoteException1.printStackTrace();
                }
            // On this branch the report always uses code 0, whether or not the reflective call
            // succeeded; a failure shows only through the -1 callback above.
            PluginInvoker.invoke(this.stub.service, 0, this.packageName, this.methodName, this.pluginTag, this.callType, this.args, this.flag);
        }
    }
}
