/*
 * Answers numbered install-condition queries for one package: check maps indexes 1 and 5 to an
 * unconditional true, indexes 2, 3 and 4 to one plugin-group lookup, and any other index to false.
 * The context is converted to the application context at construction, so the checker keeps the
 * application context rather than the caller's.
 */
package com.baidu.searchbox.aps.center.install.action;

import android.content.Context;

import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;

public final class InstallConditionChecker {
    private Context context;
    private String packageName;

    public InstallConditionChecker(Context context, String packageName) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
    }

    private boolean hasDownloadInfo() {
        return hasDownloadUrl();
    }

    private boolean hasDownloadInfoForRetry() {
        return hasDownloadUrl();
    }

    private boolean alwaysTrue() {
        return true;
    }

    private boolean hasPluginFile() {
        return hasDownloadUrl();
    }

    private boolean alwaysTrueCheck() {
        return true;
    }

    /**
     * Queries the group again on every call and is true when its secondInfo entry is present; it
     * dereferences the result, so queryGroup must return a non-null group.
     */
    private boolean hasDownloadUrl() {
        PluginGroupQuery.PluginGroup group = PluginGroupQuery.queryGroup(this.context, this.packageName);
        return group.secondInfo != null;
    }

    public boolean check(int index) {
        switch (index) {
            case 1:
                return alwaysTrue();
            case 2:
                return hasDownloadInfo();
            case 3:
                return hasPluginFile();
            case 4:
                return hasDownloadInfoForRetry();
            case 5:
                return alwaysTrueCheck();
        }
        return false;
    }
}
