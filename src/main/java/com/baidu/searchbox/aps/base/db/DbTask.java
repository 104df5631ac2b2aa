/*
 * Runs one database change as a single transaction: execute opens it, calls the subclass's
 * doInTransaction, and marks it successful only when that returns true.
 */
package com.baidu.searchbox.aps.base.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.searchbox.aps.base.utils.DebugUtils;

public abstract class DbTask {
    private boolean success = false;

    protected boolean isSuccess() {
        return success;
    }

    public void execute(SQLiteDatabase db) {
        // Reset first so a reused task never reports an earlier run's outcome.
        success = false;
        try {
            db.beginTransaction();
            if (doInTransaction(db)) {
                db.setTransactionSuccessful();
                success = true;
            }
        } catch (Exception e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            try {
                // endTransaction commits only if setTransactionSuccessful ran and otherwise rolls
                // back; errors here are swallowed like those above.
                db.endTransaction();
            } catch (Exception e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected abstract boolean doInTransaction(SQLiteDatabase db);
}
