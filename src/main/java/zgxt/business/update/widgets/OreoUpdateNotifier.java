/*
 * Posts the same start, progress and result notifications for API 26 and later with the platform
 * Notification.Builder. These versions require a channel, so createBuilder registers the "10001"
 * channel before returning each builder. Because of that, any show method works even when it is
 * called first. The tracked id, the progress rules and the result codes match
 * LegacyUpdateNotifier.
 */
package zgxt.business.update.widgets;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

import component.toolkit.utils.App;

import zgxt.business.update.R;

public class OreoUpdateNotifier {
    private int notificationId = 0;
    private Context context = null;

    private NotificationManager notificationManager = null;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public OreoUpdateNotifier() {
        context = App.getInstance().app;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showDownloadStart(int id, PendingIntent restartPendingIntent) {
        notificationId = id;
        Notification.Builder builder = createBuilder();
        builder.setProgress(100, 1, false);
        builder.setContentTitle(context.getText(R.string.update_download_update));
        builder.setContentText(context.getText(R.string.update_downloading));

        postNotification(id, builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder createBuilder() {
        createChannel();
        // This channel id must match the one createChannel registers, or the notification goes to
        // a channel that does not exist.
        Notification.Builder builder = new Notification.Builder(App.getInstance().app,"10001");
        builder.setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_image_zhuge_logo)
                .setOngoing(true);
        return builder;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showProgress(int id, int progress) {
        // Cancels the previous entry when a new id arrives; the first call, with notificationId
        // still 0, skips this.
        if (notificationId > 0 && notificationId != id) {
            notificationManager.cancel(notificationId);
        }
        notificationId = id;

        try {
            Notification.Builder builder = createBuilder() ;
            builder.setContentTitle("下载中") ;
            // Values 1 to 99 draw a determinate bar; 0 and 100 remove it, so a finished download
            // shows only the title.
            if(progress > 0 && progress < 100) {
                builder.setProgress(100, progress, false);

            }
            else {
                builder.setProgress(0, 0, false) ;
            }

            Notification notification = builder.build() ;
            notification.flags |= Notification.FLAG_ONGOING_EVENT ;
            postNotification(notificationId, notification) ;
        }
        catch (Exception e) {
            e.printStackTrace() ;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showResult(int id, int result, PendingIntent restartPendingIntent) {
        Notification.Builder builder = createBuilder();
        String str = "";
        // 1, 2 and 0 select the finish, fail and cancel strings; other codes give an empty title.
        switch (result) {
            case 1: {
                str = context.getString(R.string.update_download_finish);
                break;
            }
            case 2: {
                str = context.getString(R.string.update_download_fail);
                break;
            }
            case 0: {
                str = context.getString(R.string.update_download_cancel);
                break;
            }
            default: {
                break;
            }
        }

        builder.setContentTitle(str);
        if(restartPendingIntent != null) {
            builder.setContentIntent(restartPendingIntent);
        }
        Notification notification = builder.build();
        // Assigning instead of OR-ing drops the ongoing flag and sets auto-cancel, so the result
        // can be dismissed even though the builder never calls setAutoCancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL ;
        postNotification(id, notification);
    }

    /**
     * Creating a channel again under an existing id does not reset its importance, lights or
     * badge. After the first run these settings stay as first created, and edits here take effect
     * only under a new id. On API 26 and later, the channel's IMPORTANCE_MIN decides how
     * prominently entries appear, not the builder's PRIORITY_MAX.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel(){
        //创建渠道
        NotificationChannel mChannel=new NotificationChannel(
                "10001"+"","Channel1",
                NotificationManager.IMPORTANCE_MIN
        );
        //最后在notificationmanager中创建该通知渠道//
        mChannel.enableLights(true);
        //设置指示灯颜色为红色
        mChannel.setLightColor(Color.RED);
        //设置展示角标
        mChannel.setShowBadge(true);
        //设置是否在lock屏幕上展示
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(mChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void postNotification(int id,Notification notification) {
        if (notificationManager == null) {
            return;
        }
        try {
            notificationManager.notify(id, notification);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            e.printStackTrace() ;
        }
    }

    /**
     * Does nothing without a manager and prints any exception thrown by cancel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void cancelNotification(int id) {
        if (notificationManager == null) {
            return;
        }
        try {
            notificationManager.cancel(id);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
