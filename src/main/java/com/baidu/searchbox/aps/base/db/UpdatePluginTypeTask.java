/*
 * Moves a package's row from one type to another by rewriting only the type column inside a DbTask
 * transaction. Changing a type can shift which slot a row fills, so on success the package's
 * PluginCache is invalidated rather than patched.
 */
package com.baidu.searchbox.aps.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.searchbox.aps.base.utils.DebugUtils;

class UpdatePluginTypeTask extends DbTask {
    final PluginDatabase helper;
    final int newType;
    final int oldType;
    final String packageName;

    UpdatePluginTypeTask(PluginDatabase helper, int newType, int oldType, String packageName) {
        this.helper = helper;
        this.newType = newType;
        this.oldType = oldType;
        this.packageName = packageName;
    }

    @Override
    protected boolean doInTransaction(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(PluginDatabase.PluginColumn.type.name(), newType);
        // Here type comes first and package second, so the argument array must keep that order,
        // unlike the other tasks.
        String condition = PluginDatabase.PluginColumn.type.name() + "=? AND " + PluginDatabase.PluginColumn.package_name.name() + "=?";
        String[] values2 = new String[] {String.valueOf(oldType), packageName};
        int count = -1;
        try {
            count = db.update("plugin", values, condition, values2);
            // For example, oldType 2 and newType 1 turn the sub row into the main row; if no row
            // had type 2 the count is 0 and nothing is invalidated.
            if (count > 0) {
                PluginCache.getInstance(packageName).invalidate(oldType, newType);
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
