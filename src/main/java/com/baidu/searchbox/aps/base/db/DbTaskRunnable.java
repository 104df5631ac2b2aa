/*
 * Wraps a DbTask as a Runnable so it can run on another thread against the writable database.
 */
package com.baidu.searchbox.aps.base.db;

class DbTaskRunnable implements Runnable {
    final PluginDatabase helper;
    final DbTask task;

    DbTaskRunnable(PluginDatabase helper, DbTask task) {
        this.helper = helper;
        this.task = task;
    }

    @Override
    public void run() {
        // Opens the database through PluginDatabase's static helper at run time.
        task.execute(PluginDatabase.helper.getWritableDatabase());
    }
}
