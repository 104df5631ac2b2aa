/*
 * Builds a PluginStateController for a plugin id only when its queried group passes two checks. At
 * least one of its three infos must be enabled and not marked for removal, and at least one must
 * be visible. The public helpers run the same checks from an id, querying the group again on each
 * call.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;

import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;

public class PluginControllerFactory {
    public static PluginStateController createController(Context context, String pluginId) {
        PluginGroupQuery.PluginGroup pluginGroup = PluginGroupQuery.queryGroup(context, pluginId);
        // The two checks may be met by different infos. For example, a firstInfo that is enabled
        // but hidden, plus a visible secondInfo, still yields a controller. A null group fails
        // both checks and gives null.
        if (isDownloadable(pluginGroup) && isEnabled(pluginGroup)) {
            return new PluginStateController(context, pluginGroup);
        }
        return null;
    }

    public static boolean isDownloadable(Context context, String pluginId) {
        return isDownloadable(PluginGroupQuery.queryGroup(context, pluginId));
    }

    private static boolean isDownloadable(PluginGroupQuery.PluginGroup group) {
        if (group == null) {
            return false;
        }
        if (group.firstInfo != null && group.firstInfo.enable && !group.firstInfo.needRemove) {
            return true;
        }
        if (group.secondInfo == null || !group.secondInfo.enable || group.secondInfo.needRemove) {
            return group.thirdInfo != null && group.thirdInfo.enable && !group.thirdInfo.needRemove;
        }
        return true;
    }

    public static boolean isEnabled(Context context, String pluginId) {
        return isEnabled(PluginGroupQuery.queryGroup(context, pluginId));
    }

    private static boolean isEnabled(PluginGroupQuery.PluginGroup group) {
        if (group == null) {
            return false;
        }
        if (group.firstInfo != null && group.firstInfo.visible) {
            return true;
        }
        if (group.secondInfo == null || !group.secondInfo.visible) {
            return group.thirdInfo != null && group.thirdInfo.visible;
        }
        return true;
    }
}
