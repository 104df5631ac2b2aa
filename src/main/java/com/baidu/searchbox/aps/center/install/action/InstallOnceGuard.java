/*
 * Calls PluginInstallManager.init(true) only on the first start call; the flag is set under the
 * class lock, and init then runs outside that lock.
 */
package com.baidu.searchbox.aps.center.install.action;

import android.content.Context;

import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;

public class InstallOnceGuard {
    private static boolean initialized = false;

    public static void start(Context context) {
        synchronized (InstallOnceGuard.class) {
            if (initialized) return;
            initialized = true;
        }
        PluginInstallManager.getInstance(context).init(true);
    }
}
