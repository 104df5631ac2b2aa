/*
 * Keeps the stored records for one plugin package consistent when plugin events arrive, such as
 * network info, sync, install start and finish, removal, reset, control rules and outdating. Each
 * public handler reads the package's PluginGroup once. It walks firstInfo, secondInfo and
 * thirdInfo in that order, tracking the highest usable version (not broken, not needRemove) and a
 * candidate record. It also calls PluginDatabase with record types 1, 2 or 3. Most handlers finish
 * by saving the candidate as type 3 with its flags cleared; handleInstallStart saves it as type 2
 * instead. Every public handler locks the singleton, so one handler's read-then-write sequence
 * never interleaves with another's.
 */
package com.baidu.searchbox.aps.center.control.db;

import android.content.Context;
import android.util.Log;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.db.PluginDatabase;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery.PluginGroup;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

import java.util.Iterator;
import java.util.Set;

// Plugin record types used with PluginDatabase: 1 = installed, 2 = downloaded, 3 = pending update.
public class PluginDBManager {
    /**
     * Lazily created by getInstance under the class lock and shared by all callers.
     */
    private static PluginDBManager sInstance = null;
    private Context mContext = null;

    private PluginDBManager(Context context) {
        // Holding the application context rather than the caller's context keeps the long-lived
        // singleton from pinning an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized PluginDBManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PluginDBManager(context);
        }
        return sInstance;
    }

    /**
     * Called from handleSync after the plugin's own record has been deleted. The plugin is written
     * as type 1 when there is no first record or its version is at least the first's. Otherwise
     * the stored first version becomes the baseline and the plugin is not written. For example,
     * plugin version 5 against first version 7 gives a baseline of 7.
     */
    private void syncPluginInstall(PluginInfo plugin) {
        PluginGroup group = PluginGroupQuery.queryGroup(mContext, plugin.getPackageName());

        plugin.type = 1;
        plugin.broken = false;
        plugin.needRemove = false;

        long versionCode = plugin.version;
        if (group.firstInfo == null) {
            PluginDatabase.getInstance(mContext).savePlugin(plugin, true);
        } else {
            if (plugin.version >= group.firstInfo.version) {
                PluginDatabase.getInstance(mContext).updatePlugin(plugin, true);
            } else {
                versionCode = group.firstInfo.version;
            }
        }

        PluginInfo findPlugin = null;
        if (group.secondInfo != null) {
            // The type-2 call is made whenever a second record exists; the comparison below still
            // uses the values read before that call.
            PluginDatabase.getInstance(mContext).updatePluginType(plugin.getPackageName(), 2, true);
            // Example: baseline 5, usable second at 6, so the second becomes the candidate at 6; a
            // usable third at 8 would then replace it.
            if (versionCode < group.secondInfo.version && !group.secondInfo.broken && !group.secondInfo.needRemove) {
                versionCode = group.secondInfo.version;
                findPlugin = group.secondInfo;
            }
        }

        if (group.thirdInfo != null) {
            PluginDatabase.getInstance(mContext).updatePluginType(plugin.getPackageName(), 3, true);
            if (versionCode < group.thirdInfo.version && !group.thirdInfo.broken && !group.thirdInfo.needRemove) {
                versionCode = group.thirdInfo.version;
                findPlugin = group.thirdInfo;
            }
        }

        // Only a record strictly newer than the baseline reaches this point; if none beat it,
        // nothing is saved as type 3.
        if (findPlugin != null) {
            findPlugin.type = 3;
            findPlugin.broken = false;
            findPlugin.needRemove = false;
            PluginDatabase.getInstance(mContext).savePlugin(findPlugin, true);
        }

    }

    /**
     * Unlike the install path, the plugin itself becomes the candidate when there is no usable
     * first record or when it is newer than the first. An equal version is rewritten in place as
     * type 1 instead.
     */
    private void syncPluginUpdate(PluginInfo plugin) {
        PluginGroup group = PluginGroupQuery.queryGroup(mContext, plugin.getPackageName());

        PluginInfo findPlugin = null;
        long versionCode = plugin.version;
        if (group.firstInfo == null || group.firstInfo.broken || group.firstInfo.needRemove) {
            findPlugin = plugin;
        } else {
            // Older than the first record: the first version becomes the baseline and the plugin
            // is dropped.
            if (versionCode < group.firstInfo.version) {
                versionCode = group.firstInfo.version;
            } else if (versionCode == group.firstInfo.version) {
                plugin.type = 1;
                plugin.broken = false;
                plugin.needRemove = false;
                PluginDatabase.getInstance(mContext).updatePlugin(plugin, true);
            } else {
                findPlugin = plugin;
            }
        }

        if (group.secondInfo != null) {
            PluginDatabase.getInstance(mContext).updatePluginType(plugin.getPackageName(), 2, true);
            if (versionCode < group.secondInfo.version && !group.secondInfo.broken && !group.secondInfo.needRemove) {
                versionCode = group.secondInfo.version;
                findPlugin = group.secondInfo;
            }
        }

        if (group.thirdInfo != null) {
            PluginDatabase.getInstance(mContext).updatePluginType(plugin.getPackageName(), 3, true);
            if (versionCode < group.thirdInfo.version && !group.thirdInfo.broken && !group.thirdInfo.needRemove) {

                versionCode = group.thirdInfo.version;
                findPlugin = group.thirdInfo;
            }
        }

        if (findPlugin != null) {
            findPlugin.type = 3;
            findPlugin.broken = false;
            findPlugin.needRemove = false;
            PluginDatabase.getInstance(mContext).savePlugin(findPlugin, true);
        }

    }

    public void handleNet(PluginInfo plugin) {
        synchronized (this) {
            if (DebugUtils.isDebug() && (plugin != null)) {
                Log.d("PluginDBManager", "handleNet: " + plugin.toString());
            }
            // The delete runs before the flag check, so a broken, removed or disabled plugin still
            // has its matching record deleted before the method returns.
            PluginDatabase.getInstance(mContext).deletePlugin(plugin, true);
            if (plugin.broken || plugin.needRemove || !plugin.enable) {
                return;
            }
            PluginGroup group = PluginGroupQuery.queryGroup(mContext, plugin.getPackageName());

            PluginInfo findPlugin = null;
            long versionCode = plugin.version;
            if (group.firstInfo == null || group.firstInfo.broken || group.firstInfo.needRemove) {
                findPlugin = plugin;
            } else if (versionCode < group.firstInfo.version) {
                versionCode = group.firstInfo.version;
            } else if (versionCode == group.firstInfo.version) {
                // At equal versions the plugin overwrites the first record as type 1 only when its
                // updateVersion is strictly greater. For example, stored 2 against incoming 3 is
                // overwritten, while 3 against 3 is left alone. Either way no candidate is set.
                if (group.firstInfo.updateVersion < plugin.updateVersion) {
                    plugin.type = 1;
                    plugin.broken = false;
                    plugin.needRemove = false;
                    PluginDatabase.getInstance(mContext).updatePlugin(plugin, true);
                }
            } else {
                findPlugin = plugin;
            }

            // This step differs from the other handlers: it uses <= and makes no type-2 call. A
            // usable second record at the same or a higher version cancels the candidate. Example:
            // plugin 5 beats first 4 and becomes the candidate; second at 5 clears it and the
            // baseline stays 5.
            if (group.secondInfo != null && versionCode <= group.secondInfo.version
                    && !group.secondInfo.broken && !group.secondInfo.needRemove) {
                versionCode = group.secondInfo.version;
                findPlugin = null;
            }

            // The third record can still win, but only when it is strictly newer than the
            // baseline.
            if (group.thirdInfo != null) {
                PluginDatabase.getInstance(mContext).updatePluginType(plugin.getPackageName(), 3, true);
                if (versionCode < group.thirdInfo.version
                        && !group.thirdInfo.broken && !group.thirdInfo.needRemove) {
                    versionCode = group.thirdInfo.version;
                    findPlugin = group.thirdInfo;
                }
            }

            if (findPlugin != null) {
                findPlugin.type = 3;
                findPlugin.broken = false;
                findPlugin.needRemove = false;
                PluginDatabase.getInstance(mContext).savePlugin(findPlugin, true);
            }
        }
    }

    /**
     * Requires a second record. Without one, debug builds throw and release builds return without
     * touching the database.
     */
    public synchronized void handleInstalled(String packageName) {
        PluginGroup group = PluginGroupQuery.queryGroup(mContext, packageName);
        PluginInfo findPlugin = null;
        long versionCode = -1;
        if (group.secondInfo == null) {
            if (DebugUtils.isDebug()) {
                throw new RuntimeException(
                        "Handle installed db manager error: no download!");
            } else {
                return;
            }
        }

        // A usable first record starts as the candidate, so if nothing newer follows it is
        // re-saved as type 3 at the end.
        if (group.firstInfo != null && !group.firstInfo.broken && !group.firstInfo.needRemove) {
            PluginDatabase.getInstance(mContext).updatePluginType(packageName, 1, true);
            versionCode = group.firstInfo.version;
            findPlugin = group.firstInfo;
        }

        if (group.secondInfo != null) {
            // Called with 1 and 2 whenever a second record exists. A strictly newer usable second
            // then clears the candidate, since it becomes the installed version.
            PluginDatabase.getInstance(mContext).updatePluginStatus(
                    packageName, 1, 2, true);
            if (versionCode < group.secondInfo.version && !group.secondInfo.broken && !group.secondInfo.needRemove) {
                versionCode = group.secondInfo.version;
                findPlugin = null;
            }
        }

        if (group.thirdInfo != null) {
            PluginDatabase.getInstance(mContext).updatePluginType(packageName, 3, true);
            if (versionCode < group.thirdInfo.version && !group.thirdInfo.broken && !group.thirdInfo.needRemove) {
                versionCode = group.thirdInfo.version;
                findPlugin = group.thirdInfo;
            }
        }

        // Example: usable first 5, second 4, no third, so the first record itself is saved as type
        // 3 with cleared flags.
        if (findPlugin != null) {
            findPlugin.type = 3;
            findPlugin.broken = false;
            findPlugin.needRemove = false;
            PluginDatabase.getInstance(mContext).savePlugin(findPlugin, true);
        }
    }

    /**
     * Comparisons are strictly less-than, so a record whose version equals outVersion is kept.
     * Only the first record is flagged needRemove and rewritten; for the second and third only
     * updatePluginType is called.
     */
    public synchronized void markOutdated(String packageName, long outVersion) {
        PluginGroup group = PluginGroupQuery.queryGroup(mContext, packageName);
        if (group.firstInfo != null) {
            if (group.firstInfo.version < outVersion) {
                group.firstInfo.needRemove = true;
                PluginDatabase.getInstance(mContext).updatePlugin(group.firstInfo, true);
            }
        }
        if (group.secondInfo != null && group.secondInfo.version < outVersion) {
            PluginDatabase.getInstance(mContext).updatePluginType(packageName, 2, true);
        }
        if (group.thirdInfo != null && group.thirdInfo.version < outVersion) {
            PluginDatabase.getInstance(mContext).updatePluginType(packageName, 3, true);
        }
    }

    /**
     * disableSet must not be null, because contains is called on it unconditionally.
     */
    public void handleControl(String packageName, Set<Long> disableSet, long minVersion, long forceVersion) {
        synchronized (this) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginDBManager", "handleControl: packageName=" + packageName
                        + ", minVersion=" + minVersion + ", forceVersion=" + forceVersion);
                Iterator<Long> iterator = disableSet.iterator();
                while (iterator.hasNext()) {
                    Log.d("PluginDBManager", "handleControl: disableSet[i]=" + iterator.next());
                }
            }

            PluginGroup group = PluginGroupQuery.queryGroup(mContext, packageName);

            // -1 in the disable set disables every version
            boolean disableAll = disableSet.contains(-1L);
            if (group.firstInfo != null) {
                // enable is recomputed on every call, so a version dropped from disableSet becomes
                // enabled again. broken, in contrast, is only ever set here and never cleared.
                if (disableAll || disableSet.contains(group.firstInfo.version)) {
                    group.firstInfo.enable = false;
                } else {
                    group.firstInfo.enable = true;
                }

                // A negative forceVersion means no version is forced. Example with force 7 and min
                // 3: version 6 is marked broken and version 7 is not. With force -1 and min 3,
                // version 2 is marked broken.
                if ((forceVersion >= 0 && group.firstInfo.version != forceVersion) || group.firstInfo.version < minVersion) {
                    group.firstInfo.broken = true;
                }

                if (DebugUtils.isDebug()) {
                    Log.d("PluginDBManager", "handleControl: install -> " + group.firstInfo.toString());
                }

                PluginDatabase.getInstance(mContext).updatePlugin(group.firstInfo, true);
            }

            if (group.secondInfo != null) {
                if (disableAll || disableSet.contains(group.secondInfo.version)) {
                    group.secondInfo.enable = false;
                } else {
                    group.secondInfo.enable = true;
                }

                if ((forceVersion >= 0 && group.secondInfo.version != forceVersion) || group.secondInfo.version < minVersion) {
                    group.secondInfo.broken = true;
                }

                if (DebugUtils.isDebug()) {
                    Log.d("PluginDBManager", "handleControl: download -> " + group.secondInfo.toString());
                }

                PluginDatabase.getInstance(mContext).updatePlugin(group.secondInfo, true);
            }

            if (group.thirdInfo != null) {
                // The third record is not flagged. Any disable, force or minimum rule that hits it
                // leads to the type-3 call instead.
                if (disableAll || disableSet.contains(group.thirdInfo.version)
                        || (forceVersion >= 0 && group.thirdInfo.version != forceVersion)
                        || group.thirdInfo.version < minVersion) {
                    if (DebugUtils.isDebug()) {
                        Log.d("PluginDBManager", "handleControl: delete update!");
                    }

                    PluginDatabase.getInstance(mContext).updatePluginType(packageName, 3, true);
                }
            }
        }
    }

    /**
     * Does nothing when there is no first record or it is already marked needRemove.
     */
    public synchronized void handleRemove(String packageName, boolean removeFile) {
        PluginGroup group = PluginGroupQuery.queryGroup(mContext, packageName);
        PluginInfo findPlugin = null;
        long versionCode = -1;
        if (group.firstInfo == null || group.firstInfo.needRemove) {
            return;
        }

        if (group.firstInfo != null) {
            // With removeFile the type-1 call is made; otherwise the first record is kept in the
            // database but flagged needRemove.
            if (removeFile) {
                PluginDatabase.getInstance(mContext).updatePluginType(packageName, 1, true);
            } else {
                group.firstInfo.needRemove = true;
                PluginDatabase.getInstance(mContext).updatePlugin(group.firstInfo, true);
            }
            // A broken first record is never a candidate and leaves the baseline at -1, so any
            // usable second or third record will outrank it.
            if (!group.firstInfo.broken) {
                versionCode = group.firstInfo.version;
                findPlugin = group.firstInfo;
            }
        }

        // The second record is not written here; it only raises the baseline and cancels the first
        // record as candidate.
        if (group.secondInfo != null && !group.secondInfo.needRemove && !group.secondInfo.broken) {
            if (versionCode < group.secondInfo.version) {
                versionCode = group.secondInfo.version;
                findPlugin = null;
            }
        }

        if (group.thirdInfo != null) {
            PluginDatabase.getInstance(mContext).updatePluginType(packageName, 3, true);
            if (versionCode < group.thirdInfo.version && !group.thirdInfo.broken && !group.thirdInfo.needRemove) {
                versionCode = group.thirdInfo.version;
                findPlugin = group.thirdInfo;
            }
        }

        // If the first record is still the candidate, the needRemove flag set above is cleared on
        // that same object before it is saved as type 3.
        if (findPlugin != null) {
            findPlugin.type = 3;
            findPlugin.broken = false;
            findPlugin.needRemove = false;
            PluginDatabase.getInstance(mContext).savePlugin(findPlugin, true);
        }

    }

    /**
     * Unlike handleNet, a disabled plugin is not rejected here; only broken or needRemove stop the
     * sync after the delete.
     */
    public synchronized void handleSync(boolean isInstall, PluginInfo plugin) {
        PluginDatabase.getInstance(mContext).deletePlugin(plugin, true);
        if (plugin.broken || plugin.needRemove) {
            return;
        }

        if (isInstall) {
            syncPluginInstall(plugin);
        } else {
            syncPluginUpdate(plugin);
        }
    }

    /**
     * The first record only sets the baseline and never becomes the candidate. With no usable
     * first record the baseline is -1, so any usable second or third record wins.
     */
    public synchronized void handleReset(String packageName) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDBManager", "handleReset: packageName=" + packageName);
        }

        PluginGroup group = PluginGroupQuery.queryGroup(mContext, packageName);

        PluginInfo findPlugin = null;
        long versionCode = -1;
        if (group.firstInfo != null && !group.firstInfo.broken && !group.firstInfo.needRemove) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginDBManager", "handleReset: group.installPlugin.version=" + group.firstInfo.version);
            }

            versionCode = group.firstInfo.version;
        }

        if (group.secondInfo != null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginDBManager", "handleReset: group.downloadPlugin.version=" + group.secondInfo.version);
            }

            // Called with type 2 whenever a second record exists, before its version is compared.
            PluginDatabase.getInstance(mContext).updatePluginType(packageName, 2, true);
            if (versionCode < group.secondInfo.version && !group.secondInfo.broken && !group.secondInfo.needRemove) {
                versionCode = group.secondInfo.version;
                findPlugin = group.secondInfo;
            }
        }

        if (group.thirdInfo != null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginDBManager", "handleReset: group.updatePlugin.version=" + group.thirdInfo.version);
            }

            PluginDatabase.getInstance(mContext).updatePluginType(packageName, 3, true);
            if (versionCode < group.thirdInfo.version && !group.thirdInfo.broken && !group.thirdInfo.needRemove) {
                versionCode = group.thirdInfo.version;
                findPlugin = group.thirdInfo;
            }
        }

        if (findPlugin != null) {
            findPlugin.type = 3;
            findPlugin.broken = false;
            findPlugin.needRemove = false;
            PluginDatabase.getInstance(mContext).savePlugin(findPlugin, true);
        }
    }

    /**
     * Any existing second record becomes the candidate, whatever its version or flags; the version
     * check only raises the baseline.
     */
    public synchronized void handleInstallStart(String packageName) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDBManager", "handleInstallStart: packageName=" + packageName);
        }
        PluginGroup group = PluginGroupQuery.queryGroup(mContext, packageName);

        PluginInfo findPlugin = null;
        long versionCode = -1;

        if (group.firstInfo != null && !group.firstInfo.broken && !group.firstInfo.needRemove) {
            versionCode = group.firstInfo.version;
        }

        if (group.secondInfo != null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginDBManager", "handleInstallStart: downloadPlugin != null");
            }

            // The type-2 call happens before the second record is re-saved below as type 2.
            PluginDatabase.getInstance(mContext).updatePluginType(packageName, 2, true);
            findPlugin = group.secondInfo;
            if (versionCode < group.secondInfo.version && !group.secondInfo.broken && !group.secondInfo.needRemove) {
                versionCode = group.secondInfo.version;
            }
        }

        if (group.thirdInfo != null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginDBManager", "handleInstallStart: updatePlugin != null");
            }

            // With no second record, the type-3 call is made and the third becomes the candidate
            // only if it is usable and strictly newer. With a second record, the type-3 call is
            // made only when the third is not newer or not usable.
            if (findPlugin == null) {
                PluginDatabase.getInstance(mContext).updatePluginType(packageName, 3, true);
                if (versionCode < group.thirdInfo.version && !group.thirdInfo.broken && !group.thirdInfo.needRemove) {
                    findPlugin = group.thirdInfo;
                }
            } else {
                if (versionCode >= group.thirdInfo.version || group.thirdInfo.broken || group.thirdInfo.needRemove) {
                    PluginDatabase.getInstance(mContext).updatePluginType(packageName, 3, true);
                }
            }
        }

        // Unlike the other handlers, the candidate is saved as type 2 and its broken and
        // needRemove flags are left as they were.
        if (findPlugin != null) {
            findPlugin.type = 2;
            PluginDatabase.getInstance(mContext).savePlugin(findPlugin, true);
        }
    }
}
