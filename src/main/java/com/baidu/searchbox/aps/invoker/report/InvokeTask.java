/*
 * Carries one invocation report to the host process. It captures the result code, package, method,
 * source, flag, arguments and blacklist state, and when run it fetches the host invoker from
 * PluginBindingManager and dispatches them to it. If no host invoker is available the report is
 * dropped, and a RemoteException from the call is printed only in debug builds.
 */
package com.baidu.searchbox.aps.invoker.report;

import android.content.Context;
import android.os.RemoteException;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.invoker.process.PluginBindingManager;
import com.baidu.searchbox.aps.invoker.process.PluginInvokerInterface;

final class InvokeTask implements PluginBindingManager.Callback {
    final Object[] args;
    final Context context;
    final String packageName;
    final int resultCode;
    final boolean blacklisted;
    final String methodName;
    final int flag;
    final String from;

    InvokeTask(Context context, int i, String str, String str2, String str3, int i2, Object[] objArr, boolean z) {
        this.context = context;
        this.resultCode = i;
        this.packageName = str;
        this.methodName = str2;
        this.from = str3;
        this.flag = i2;
        // The argument array is held by reference, not copied.
        this.args = objArr;
        this.blacklisted = z;
    }

    @Override
    public void run() {
        try {
            PluginInvokerInterface pluginInvokerInterface = PluginBindingManager.getInstance(this.context).getHostInvoker();
            if (pluginInvokerInterface != null) {
                pluginInvokerInterface.dispatch(this.resultCode, this.packageName, this.methodName, this.from, this.flag, this.args, this.blacklisted);
            }
        } catch (RemoteException e2) {
            if (DebugUtils.isDebug()) {
                e2.printStackTrace();
            }
        }
    }
}
