/*
 * Rewrites the single row matching the config's package and type with the full content values
 * inside a DbTask transaction. After a successful update it feeds the same config to
 * PluginCache.updateConfig, so the cached slot for that type follows the row.
 */
package com.baidu.searchbox.aps.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

class UpdatePluginTask extends DbTask {
    final PluginDatabase helper;
    final PluginInfo config;

    UpdatePluginTask(PluginDatabase helper, PluginInfo config) {
        this.helper = helper;
        this.config = config;
    }

    @Override
    protected boolean doInTransaction(SQLiteDatabase db) {
        ContentValues contentValues = helper.toContentValues(config);
        String where = PluginDatabase.PluginColumn.package_name.name() + " =? AND " +
                PluginDatabase.PluginColumn.type.name() + " =? ";
        // The arguments follow the placeholders: package name, then the type as a string, e.g. "2"
        // for the sub slot.
        String[] args = {config.getPackageName(), String.valueOf(config.type)};
        int count = -1;
        try {
            count = db.update("plugin", contentValues, where, args);
            // No matching row gives count 0 and a false result, so no row is inserted and the
            // cache is not touched.
            if (count > 0) {
                PluginCache.getInstance(config.getPackageName()).updateConfig(config);
                return true;
            }
        } catch (Exception e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
