/*
 * Binder implementation of PluginInvokerInterface, tied to a PluginService, through which callers
 * activate plugins, invoke plugin methods and relay host calls. invokeWithCallbacks starts a
 * chain: a ContextLoadCallback receives the loaded context and asks this stub for a
 * PluginLoadCallback through createLoadCallback. That callback then calls into the plugin and
 * reports the outcome through PluginInvoker. invoke, dispatch and invokeWithListener throw in
 * debug builds when called outside the main process; release builds skip that check.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.baidu.megapp.callback.ClassLoaderCallback;
import com.baidu.searchbox.aps.center.activate.TargetActivatorProxy;
import com.baidu.searchbox.aps.invoker.report.PluginInvoker;
import com.baidu.searchbox.plugin.api.PluginApi;
import com.baidu.searchbox.plugin.api.PluginInvokeException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

class PluginInvokerStub extends PluginInvokerInterface.Stub {
    final PluginService service;

    PluginInvokerStub(PluginService paramPluginService) {
        this.service = paramPluginService;
    }

    /**
     * Argument roles are remapped for PluginLoadCallback: paramString1 is the plugin tag,
     * paramString2 the package, paramString3 the method and paramString4 the plugin class, which
     * is the order ContextLoadCallback uses.
     */
    ClassLoaderCallback createLoadCallback(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, boolean paramBoolean, InvokeCallback paramInvokeCallback, List<InvokeListener2> paramList, int paramInt, Object[] paramArrayOfObject) {
        return new PluginLoadCallback(this, paramInvokeCallback, paramString2, paramArrayOfObject, paramString3, paramString1, paramInt, paramBoolean, paramContext, paramString4, paramList);
    }

    public int getState()
            throws RemoteException {
        return PluginApi.getPluginProxy().getApiVersion();
    }

    public int invoke(String paramString, int paramInt, Object[] paramArrayOfObject)
            throws RemoteException {
        // The guard runs only when debugging is on, so in release builds activation proceeds in
        // any process.
        if ((com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug()) && (!PluginApi.isMainProcess()))
            throw new RuntimeException("Can't be called in Megapp process!");
        return TargetActivatorProxy.activatePackage(this.service, paramString, paramInt, paramArrayOfObject);
    }

    /**
     * Argument roles: paramString1 is the package, paramString2 the method, paramString3 the
     * plugin class and paramString4 the plugin tag. The return value is only the immediate status
     * of loadPluginWithCallback; later results arrive through the callbacks.
     */
    public int invokeWithCallbacks(String paramString1, String paramString2, String paramString3, String paramString4, boolean paramBoolean, InvokeCallback paramInvokeCallback, List<InvokeListener2> paramList, LoadContextCallback paramLoadContextCallback, int paramInt, Object[] paramArrayOfObject)
            throws RemoteException {
        if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
            Log.d("PluginService", "PluginInvokerInterface.Stub invokeMethod: packageName=" + paramString1 + ", methodName=" + paramString2);
        ContextLoadCallback localContextLoadCallback = new ContextLoadCallback(this, paramLoadContextCallback, paramInvokeCallback, paramString1, paramArrayOfObject, paramString2, paramString4, paramInt, paramBoolean, paramString3, paramList);
        return TargetActivatorProxy.loadPluginWithCallback(this.service, paramString1, localContextLoadCallback, paramInt, paramArrayOfObject, false);
    }

    public void dispatch(int paramInt1, String paramString1, String paramString2, String paramString3, int paramInt2, Object[] paramArrayOfObject, boolean paramBoolean)
            throws RemoteException {
        if ((com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug()) && (!PluginApi.isMainProcess()))
            throw new RuntimeException("Can't be called in Megapp process!");
        // Runs the report path directly in this process, using the application context rather than
        // the service.
        PluginInvoker.invokeDirect(PluginApi.getAppContext(), paramInt1, paramString1, paramString2, paramString3, paramInt2, paramArrayOfObject, paramBoolean);
    }

    /**
     * Runs PluginApi.invokeMethod with results routed back through a ResultCallbackAdapter, or
     * with no result callback when paramHostInvokeCallback is null.
     */
    public void invokeWithListener(int paramInt1, String paramString1, Class<?>[] paramArrayOfClass, Object[] paramArrayOfObject, String paramString2, final HostInvokeCallback paramHostInvokeCallback)
            throws RemoteException {
        if ((com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug()) && (!PluginApi.isMainProcess()))
            throw new RuntimeException("Can't be called in Megapp process!");
        // The five caught exception types are collected and rethrown below as one RuntimeException
        // carrying the original message and cause, because this method declares only
        // RemoteException.
        Exception localException = null;
        String localMessage = null;
        try {
            PluginApi.invokeMethod(paramInt1, paramString1, paramArrayOfClass, paramArrayOfObject, paramString2, ProcessUtils.toResultCallback(paramHostInvokeCallback));
        } catch (IllegalArgumentException localIllegalArgumentException) {
            localException = localIllegalArgumentException;
            localMessage = localIllegalArgumentException.getLocalizedMessage();
        } catch (NoSuchMethodException localNoSuchMethodException) {
            localException = localNoSuchMethodException;
            localMessage = localNoSuchMethodException.getLocalizedMessage();
        } catch (IllegalAccessException localIllegalAccessException) {
            localException = localIllegalAccessException;
            localMessage = localIllegalAccessException.getLocalizedMessage();
        } catch (InvocationTargetException localInvocationTargetException) {
            localException = localInvocationTargetException;
            localMessage = localInvocationTargetException.getLocalizedMessage();
        } catch (PluginInvokeException localPluginInvokeException) {
            localException = localPluginInvokeException;
            localMessage = localPluginInvokeException.getLocalizedMessage();
        }
        if (localException != null)
            throw new RuntimeException(localMessage, localException);
    }

    public void release()
            throws RemoteException {
        PluginApi.getPluginProxy().onReset();
    }
}
