/*
 * Deletes the row for one package and type inside a DbTask transaction, then invalidates that
 * package's PluginCache so the next read reloads from the table.
 */
package com.baidu.searchbox.aps.base.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.searchbox.aps.base.utils.DebugUtils;

class DeletePluginTask extends DbTask {
    final PluginDatabase helper;
    final String packageName;
    final int type;

    DeletePluginTask(PluginDatabase helper, String packageName, int type) {
        this.helper = helper;
        this.packageName = packageName;
        this.type = type;
    }

    @Override
    protected boolean doInTransaction(SQLiteDatabase db) {
        // The argument order must match the placeholders, package name first and type second.
        String condition = PluginDatabase.PluginColumn.package_name.name() + " =? AND " +
                PluginDatabase.PluginColumn.type.name() + " =? ";
        String[] values = new String[] {packageName, String.valueOf(type)};
        int count = -1;
        try {
            count = db.delete("plugin", condition, values);
            // A count of zero means no row matched, so the result is false and the cache is left
            // loaded as it was.
            if (count > 0) {
                PluginCache.getInstance(packageName).invalidate(type);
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
