/*
 * Inserts one plugin row inside a DbTask transaction. Only after the insert yields a row id does
 * it push the same config into the PluginCache for that package, so cached values only change when
 * the table did.
 */
package com.baidu.searchbox.aps.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

class AddPluginTask extends DbTask {
    final PluginDatabase helper;
    final PluginInfo config;

    AddPluginTask(PluginDatabase helper, PluginInfo config) {
        this.helper = helper;
        this.config = config;
    }

    @Override
    protected boolean doInTransaction(SQLiteDatabase db) {
        ContentValues contentValues = helper.toContentValues(config);
        long rowId = -1;
        try {
            rowId = db.insert("plugin", null, contentValues);
            if (DebugUtils.isDebug()) {
                Log.d("PluginControl", "addPlugin: insert id is " + rowId);
            }
            // SQLiteDatabase.insert returns -1 on failure. Returning false then makes DbTask end
            // the transaction without marking it successful, and the cache is not touched.
            if (rowId != -1) {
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
