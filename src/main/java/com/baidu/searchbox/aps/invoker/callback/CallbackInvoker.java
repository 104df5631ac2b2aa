/*
 * Base type for a pluggable invoker that calls a method by name with typed arguments; subclasses
 * supply invokeMethod and isAvailable, while tryHandle declines every request by returning false
 * unless overridden.
 */
package com.baidu.searchbox.aps.invoker.callback;

import android.content.Context;

import com.baidu.searchbox.plugin.api.PluginInvokeException;

import java.lang.reflect.InvocationTargetException;

public abstract class CallbackInvoker {
    public boolean tryHandle(Context context, String str, String str2, String str3) {
        return false;
    }

    public abstract Object invokeMethod(int i, String str, Class<?>[] clsArr, Object[] objArr, String str2) throws NoSuchMethodException, PluginInvokeException, IllegalArgumentException, IllegalAccessException, InvocationTargetException;

    public abstract boolean isAvailable();
}
