/*
 * Fallback invoker used when no custom class is configured: it reports itself unavailable, and its
 * invokeMethod ignores every argument and returns null without calling anything.
 */
package com.baidu.searchbox.aps.invoker.callback.impl;

import com.baidu.searchbox.aps.invoker.callback.CallbackInvoker;
import com.baidu.searchbox.plugin.api.PluginInvokeException;

import java.lang.reflect.InvocationTargetException;

public class DefaultCallbackInvoker extends CallbackInvoker {
    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public Object invokeMethod(int i, String str, Class<?>[] clsArr, Object[] objArr, String str2) throws NoSuchMethodException, PluginInvokeException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        return null;
    }
}
