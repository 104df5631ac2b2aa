/*
 * Records which plugin packages the user uninstalled by hand. It stores the string "1" under each
 * package name in the private preferences file "aps_manual_uninstall", so the mark survives
 * restarts. All access goes through one process-wide instance that holds the application context.
 */
package com.baidu.searchbox.aps.center.init.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PluginSilentInstallManager {

    private static PluginSilentInstallManager instance;
    private Context context;
    private SilentInstallState state = SilentInstallState.NONE;
    private Map<String, SilentInstallState> states;

    private PluginSilentInstallManager(Context context) {
        this.context = context.getApplicationContext();
        states = new HashMap<String, SilentInstallState>();
    }

    public static synchronized PluginSilentInstallManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginSilentInstallManager(context);
        }
        return instance;
    }

    public void markManualUninstall(String packageName) {
        // Empty or null names are ignored; commit writes the flag synchronously before returning.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        SharedPreferences sp = this.context.getSharedPreferences("aps_manual_uninstall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(packageName, "1");
        editor.commit();
    }

    public boolean isManualUninstall(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            // Returns false for an empty name or an unmarked package; only the exact value "1"
            // counts as a manual uninstall.
            return false;
        }
        SharedPreferences sp = this.context.getSharedPreferences("aps_manual_uninstall", Context.MODE_PRIVATE);
        String value = sp.getString(packageName, null);
        return "1".equals(value);
    }

    private enum SilentInstallState {
        NONE, RUNNING
    }
}
