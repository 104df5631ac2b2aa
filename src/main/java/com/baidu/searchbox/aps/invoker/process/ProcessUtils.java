/*
 * Static helpers that convert callbacks and listeners between the local plugin API types and their
 * Binder counterparts in both directions. Local objects are wrapped in Binder stubs, and remote
 * proxies are wrapped in adapters; the listener adapters look up their entry on each call. It also
 * provides a lookup of the current process name and a helper that builds a Class array from an
 * argument array.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.baidu.searchbox.plugin.api.ErrorCallback;
import com.baidu.searchbox.plugin.api.InvokeListener;
import com.baidu.searchbox.plugin.api.PluginApi;
import com.baidu.searchbox.plugin.api.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessUtils {
    /**
     * Always returns an adapter, even for a null callback, because the adapter itself ignores
     * calls when its callback is null.
     */
    public static ErrorCallback toErrorCallback(InvokeCallback paramInvokeCallback) {
        return new ErrorCallbackAdapter(paramInvokeCallback);
    }

    /**
     * Scans the running app processes for the entry whose pid equals this process's pid, and
     * returns null when none matches.
     */
    public static String getProcessName(Context paramContext) {
        int i = Process.myPid();
        Iterator localIterator = ((ActivityManager) paramContext.getSystemService("activity")).getRunningAppProcesses().iterator();
        while (localIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) localIterator.next();
            if (localRunningAppProcessInfo.pid == i)
                return localRunningAppProcessInfo.processName;
        }
        return null;
    }

    public static InvokeCallback toInvokeCallback(ErrorCallback paramErrorCallback) {
        return new InvokeCallbackStub(paramErrorCallback);
    }

    /**
     * Returns null for a null list; otherwise it builds one adapter per index, each sharing the
     * list, so a list of three entries gives adapters for indexes 0, 1 and 2.
     */
    public static InvokeListener[] toListenerArray(List<InvokeListener2> paramList) {
        if (paramList == null)
            return null;
        int i = paramList.size();
        InvokeListener[] arrayOfInvokeListener = new InvokeListener[i];
        for (int j = 0; j < i; j++)
            arrayOfInvokeListener[j] = new InvokeListenerAdapter(paramList, j);
        return arrayOfInvokeListener;
    }

    /**
     * Unlike toListenerArray, a null array yields an empty list rather than null.
     */
    public static List<InvokeListener2> toListenerList(InvokeListener[] paramArrayOfInvokeListener) {
        ArrayList localArrayList = new ArrayList();
        if (paramArrayOfInvokeListener == null) {
            if (com.baidu.searchbox.aps.base.utils.DebugUtils.isDebug())
                Log.v("PluginUtility", "convertInvokeListener method, but the listeners is null.");
        } else {
            int i = paramArrayOfInvokeListener.length;
            for (int j = 0; j < i; j++)
                localArrayList.add(new InvokeListenerStub(paramArrayOfInvokeListener, j));
        }
        return localArrayList;
    }

    public static LoadContextCallback toLoadContextCallback(PluginApi.LoadListener paramLoadListener) {
        return new LoadContextCallbackStub(paramLoadListener);
    }

    /**
     * Elements that are themselves Class objects are kept and anything else becomes Object.class,
     * so {String.class, "x"} becomes {String.class, Object.class}; a null array returns null.
     */
    public static Class<?>[] toClassArray(Object[] paramArrayOfObject) {
        if (paramArrayOfObject == null)
            return null;
        Class[] arrayOfClass = new Class[paramArrayOfObject.length];
        for (int i = 0; i < paramArrayOfObject.length; i++)
            if ((paramArrayOfObject[i] instanceof Class)) {
                arrayOfClass[i] = ((Class) paramArrayOfObject[i]);
            } else
                arrayOfClass[i] = Object.class;
        return arrayOfClass;
    }

    /**
     * A null callback gives null rather than an adapter, so PluginApi.invokeMethod receives no
     * result callback.
     */
    public static ResultCallback toResultCallback(HostInvokeCallback paramHostInvokeCallback) {
        if (paramHostInvokeCallback == null)
            return null;
        return new ResultCallbackAdapter(paramHostInvokeCallback);
    }
}
