/*
 * Updates every plugin row of one package, whatever its type, with the brief content values inside
 * a DbTask transaction. On success it copies the name, source and behavior into the package's
 * PluginCache if that cache is already loaded.
 */
package com.baidu.searchbox.aps.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

class UpdatePackagePluginTask extends DbTask {
    final PluginDatabase helper;
    final PluginInfo config;

    UpdatePackagePluginTask(PluginDatabase helper, PluginInfo config) {
        this.helper = helper;
        this.config = config;
    }

    @Override
    protected boolean doInTransaction(SQLiteDatabase db) {
        ContentValues contentValues = helper.toBriefContentValues(config);
        String where = PluginDatabase.PluginColumn.package_name.name() + " =? ";
        String[] args = {config.getPackageName()};
        int count = -1;
        try {
            count = db.update("plugin", contentValues, where, args);
            // A count of zero means the package has no rows; the result is then false and the
            // cache is left alone.
            if (count > 0) {
                PluginCache.getInstance(config.getPackageName()).applyConfigIfLoaded(config);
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
