/*
 * Routes an invocation report either straight to PluginStatsReporter or, in a secondary process of
 * a multi-process host, through an InvokeTask handed to the host. invokeDirect drops reports that
 * lack a package or method name, so on this path plugin loads and intent launches, whose method
 * name is empty, are never reported.
 */
package com.baidu.searchbox.aps.invoker.report;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.plugin.PluginStatsReporter;
import com.baidu.searchbox.aps.invoker.process.HostEnvironment;
import com.baidu.searchbox.aps.invoker.process.PluginBindingManager;
import com.baidu.searchbox.plugin.api.PluginApi;

public class PluginInvoker {

    public static void invoke(final Context context, final int i, final String str, final String str2, final String str3, final int i2, final Object[] objArr, final boolean z) {
        // outside the main process the event is forwarded through the bound host service
        if (HostEnvironment.isMultiProcess() && !PluginApi.isMainProcess()) {
            PluginBindingManager.Callback invokeTask = new InvokeTask(context, i, str, str2, str3, i2, objArr, z);
            // When bindOrEnqueue returns true the task runs at once on the calling thread; on
            // false it is not run here.
            if (HostEnvironment.bindOrEnqueue(invokeTask)) {
                invokeTask.run();
            }
        } else {
            invokeDirect(context, i, str, str2, str3, i2, objArr, z);
        }
    }

    public static void invokeDirect(Context context, int i, String str, String str2, String str3, int i2, Object[] objArr, boolean z) {
        if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(str2))) {
            PluginStatsReporter.getInstance(context).reportDetailedEvent(i, str, str2, str3, i2, objArr, z);
        }
    }
}
