/*
 * Keeps per-package state codes, the latest install progress and the registered state listeners in
 * one process-wide instance. Each state lives in two tables. The transient table is always written
 * for codes above 3, while the persistent table, read by getCurrentState, is written only when the
 * caller allows. Codes 0 to 3 clear both tables, so reads fall back to a value computed from the
 * plugin cache, and restoreState copies a transient value across. Notifications iterate over a
 * copy of the listener list.
 */
package com.baidu.searchbox.aps.center.install.manager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录插件的状态、安装信息与状态监听器
 */
public class PluginStateStore {

    private static PluginStateStore instance;

    private Context context;

    private Map<String, List<PluginStateChangeListener>> listenersMap; // 监听器列表
    private Map<String, Integer> persistentStates; // 持久状态表
    private Map<String, Integer> transientStates; //临时状态表
    private Map<String, PluginInstallManager.InstallResult> installInfos; // 安装信息表

    public static synchronized PluginStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new PluginStateStore(context);
        }
        return instance;
    }

    private PluginStateStore(Context context) {
        this.context = context.getApplicationContext();
        this.listenersMap = new HashMap<>();
        this.installInfos = new HashMap<>();
        this.persistentStates = new HashMap<>();
        this.transientStates = new HashMap<>();
    }

    /**
     * For example, setState(p, 20, true) stores 20 only in the transient table. getState(p, false)
     * then returns 20, while getState(p, true) still returns the old persistent value or the
     * computed one. Empty names are ignored.
     */
    public synchronized void setState(String packageName, int stateCode, boolean removeTransient) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        switch (stateCode) {
            case 0:
            case 1:
            case 2:
            case 3:
                persistentStates.remove(packageName);
                transientStates.remove(packageName);
                break;

            default:
                if (!removeTransient) {
                    persistentStates.put(packageName, stateCode);
                }
                transientStates.put(packageName, stateCode);
                break;
        }
    }

    /**
     * 从transientState中回写到persistentState
     */
    public synchronized void restoreState(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // With no transient entry the persistent one is removed too, so both tables agree after
        // the call.
        if (transientStates.containsKey(packageName)) {
            int toStateCode = transientStates.get(packageName);
            persistentStates.put(packageName, toStateCode);
        } else {
            persistentStates.remove(packageName);
        }
    }

    public synchronized void setInstallInfo(String packageName, PluginInstallManager.InstallResult info) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        installInfos.put(packageName, info);
    }

    /**
     * Returns a new InstallResult built from the stored one, so callers never hold the stored
     * instance. Returns null for empty names or unknown packages.
     */
    public synchronized PluginInstallManager.InstallResult getInstallInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PluginInstallManager.InstallResult info = null;
        if (installInfos.containsKey(packageName)) {
            info = installInfos.get(packageName);
            if (info != null) {
                info = new PluginInstallManager.InstallResult(info);
            }
        }
        return info;
    }

    public synchronized void removeInstallInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (installInfos.containsKey(packageName)) {
            installInfos.remove(packageName);
        }
    }

    /**
     * needPersist selects the table. A package missing from it gets the computed code from 0 to 3
     * instead.
     */
    public synchronized int getState(String packageName, boolean needPersist) {
        Map<String, Integer> states = (needPersist ? persistentStates : transientStates);
        if (states.containsKey(packageName)) {
            return states.get(packageName);
        }
        return computeState(packageName);
    }

    /**
     * Not synchronized; it reads the cache directly. A version of 0 or more counts as present, and
     * either the third or the sub version counts as another version.
     */
    public int computeState(String packageName) {
        PluginCache cache = PluginCache.getInstance(packageName);
        boolean suc1 = (cache.getMainVersion(context) >= 0);
        boolean suc2 = ((cache.getThirdVersion(context) >= 0) || (cache.getSubVersion(context) >= 0));
        // 3：两者都有；2：仅主版本；1：仅其他版本；0：都没有
        int newStateCode;
        if (suc1 && suc2) {
            newStateCode = 3;
        } else if (suc1 && !suc2) {
            newStateCode = 2;
        } else if (!suc1 && suc2) {
            newStateCode = 1;
        } else {
            newStateCode = 0;
        }
        return newStateCode;
    }

    public void addListener(String packageName, PluginStateChangeListener listener) {
        if (TextUtils.isEmpty(packageName) || listener == null) {
            return;
        }
        synchronized (this) {
            List<PluginStateChangeListener> listeners = null;
            if (listenersMap.containsKey(packageName)) {
                listeners = listenersMap.get(packageName);
            } else {
                listeners = new ArrayList<PluginStateChangeListener>();
                listenersMap.put(packageName, listeners);
            }
            // Listeners are deduplicated by identity.
            for (PluginStateChangeListener l : listeners) {
                if (l == listener) {
                    return;
                }
            }
            listeners.add(listener);
        }
    }

    public void removeListener(String packageName, PluginStateChangeListener listener) {
        if (TextUtils.isEmpty(packageName) || listener == null) {
            return;
        }
        synchronized (this) {
            if (listenersMap.containsKey(packageName)) {
                List<PluginStateChangeListener> listeners = listenersMap.get(packageName);
                listeners.remove(listener);
            }
        }
    }

    /**
     * The copy is taken under the lock, so notifications run without holding it and a pass is not
     * affected by listeners added or removed meanwhile.
     */
    public List<PluginStateChangeListener> getListeners(String packageName) {
        List<PluginStateChangeListener> listeners = new ArrayList<PluginStateChangeListener>();
        synchronized (this) {
            if (listenersMap.containsKey(packageName)) {
                for (PluginStateChangeListener l : listenersMap.get(packageName)) {
                    listeners.add(l);
                }
            }
        }
        return listeners;
    }

    public void notifyStateChange(String packageName, String toPackageName, int newState, boolean silenceDisabled) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        for (PluginStateChangeListener listener : getListeners(packageName)) {
            // Disabled listeners are skipped only when silenceDisabled is true, which the
            // dependence manager passes for non-front installs.
            if (!listener.isEnabled() && silenceDisabled) {
                continue;
            }
            listener.onPluginStateChanged(toPackageName, newState);
        }
    }

    public void notifyInstallInfoChange(String packageName, String toPackageName, PluginInstallManager.InstallResult newInfo, boolean silenceDisabled) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        for (PluginStateChangeListener listener : getListeners(packageName)) {
            if (!listener.isEnabled() && silenceDisabled) {
                continue;
            }
            listener.onPluginInfoChanged(toPackageName, newInfo);
        }
    }

    /**
     * Reads the persistent table, so a state written with removeTransient true is not reported
     * here until restoreState copies it.
     */
    public int getCurrentState(String packageName) {
        return getState(packageName, true);
    }

}
