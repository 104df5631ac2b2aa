/*
 * Increments the launcher badge when a push arrives while the app is not in the foreground. The
 * badge call goes through whatever object ServiceTransfer registers under "push", so the count
 * changes only if that object implements IPushApi.
 */
package com.zallalix.app.base.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import com.zallalix.app.R;

import service.interfaces.ServiceTransfer;
import service.push.api.IPushApi;
import service.push.listener.INotificationReviceListener;

/**
 * 收到推送消息后的等多处理。
 *
 */
public class NotificationReciveListenerImpl implements INotificationReviceListener {

    @Override
    public void onRecive(Context context) {
        if (context == null){
            return;
        }

        // Pushes that arrive while the app is in the foreground leave the badge untouched.
        boolean isForegound = isRunningForground(context);
        if (isForegound){
            return;
        }

        Object pushApi =  ServiceTransfer.$().getImplClass("push");
        // instanceof also rejects null, so a missing push service makes this a silent no-op.
        if (!(pushApi instanceof IPushApi)){
            return;
        }

        ((IPushApi) pushApi).addUnreadCount(context, R.drawable.ic_launcher);
    }



    /**
     * 判断当前的应用是否在前台
     * @param context
     * @return
     */
    public boolean isRunningForground(Context context) {
        // Checks whether this app's own main process is running with foreground importance.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null process list is treated as background, so the badge is still incremented.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            String currentPackageName = info.processName;
            // The importance must be exactly IMPORTANCE_FOREGROUND; any other level, such as
            // visible, counts as background here.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
