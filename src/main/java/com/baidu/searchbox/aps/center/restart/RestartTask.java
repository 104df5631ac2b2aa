/*
 * Restarts the app in three steps: it opens the given intent if there is one, sets a one-shot
 * alarm to open PluginRestartInstallActivity after delayMillis, and then kills its own process.
 * The activity therefore comes up in a new process.
 */
package com.baidu.searchbox.aps.center.restart;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.center.PluginRestartInstallActivity;

final class RestartTask implements Runnable {

    final Intent intent;
    final long delayMillis;

    RestartTask(Intent intent, long delayMillis) {
        this.intent = intent;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (intent != null) {
            PluginUtils.startActivity(ApsEnvironment.getContext(), intent);
        }

        // The alarm starts this intent outside any activity, so it carries FLAG_ACTIVITY_NEW_TASK.
        Intent r = new Intent(ApsEnvironment.getContext(), PluginRestartInstallActivity.class);
        r.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AlarmManager alarm =
                (AlarmManager) ApsEnvironment.getContext().getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 and this same
        // component, so a repeated restart replaces the earlier one.
        PendingIntent pending = PendingIntent.getActivity(ApsEnvironment.getContext(), 0, r,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC counts wall-clock time and does not wake the device. For example, a delay of 1000
        // fires about one second from now if the device is awake.
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, pending);

        // The alarm must be set before this line, because nothing runs after the kill.
        Process.killProcess(Process.myPid());

    }
}
