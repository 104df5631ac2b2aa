/*
 * Runs after a package install and decides whether the host proxy handles the package or the
 * process must restart. For a restart, it posts a RestartTask to the main thread.
 */
package com.baidu.searchbox.aps.center.restart;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.callback.CallbackManager;
import com.baidu.searchbox.aps.base.callback.PluginProxy;

/**
 * 描述: 插件安装成功后调度重启
 * <p/>
 */
public class RestartScheduler {


    /**
     * 决策逻辑,
     * 1. 先通知宿主代理, 如果代理支持该插件则直接返回
     * 2. 否则延迟 (MI 2S 为 3s, 其余为 1s) 重启当前进程, 若代理提供了启动 Intent 则先启动它
     *
     * @param pkgName 刚刚安装成功的包名
     */
    public static void scheduleRestart(final String pkgName) {

        PluginProxy proxy = CallbackManager.getInstance(ApsEnvironment.getContext()).getProxy();
        long delay;
        // Sets how long after the process is killed the relaunch alarm fires: 3000 ms on this
        // model and 1000 ms on all others.
        if (TextUtils.equals("MI 2S", Build.MODEL)) {
            delay = 3000;
        } else {
            delay = 1000;
        }

        Intent launchIntent = null;
        // With no proxy, the restart always happens and has no launch intent. notifyPlugin runs
        // before the supportsFeature check, so the proxy is told even when no restart follows.
        if (proxy != null) {
            proxy.notifyPlugin(pkgName);
            if (proxy.supportsFeature(pkgName)) {
                return;
            }
            launchIntent = proxy.getLaunchIntent(pkgName);
        }

        RestartTask task = new RestartTask(launchIntent, delay);
        // The task runs later on the main thread, and once it runs the process ends.
        ApsEnvironment.getMainHandler().post(task);

    }


}
