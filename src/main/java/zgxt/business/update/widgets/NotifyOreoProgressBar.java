/*
 * Shows download progress and then its outcome as a system notification using the Android O
 * channel API. Every builder from builderNotify first creates the channel, then sets maximum
 * priority, the small icon and the ongoing flag. createProgressBar posts the first notification,
 * updateProgressBar replaces it as progress arrives, and updateDownloadStatus posts the final
 * canceled, finished or failed notice. mNotifyId remembers the last progress id, so an update
 * under a new id first removes the old notification. Posting and canceling catch and print their
 * failures instead of throwing.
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

public class NotifyOreoProgressBar {

    /**
     * Id last used by createProgressBar or updateProgressBar; 0 means none yet, which the cancel
     * check in updateProgressBar skips.
     */
    private int mNotifyId = 0;

    private Context mContext = null;
    private NotificationManager mNotificationManager = null;
    /**
     * Progress values are percentages, and only 1 to 99 draw a bar against this maximum.
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * Status codes read by updateDownloadStatus; any other value leaves the title empty.
     */
    public static final int STATUS_CANCELED = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_FAILED = 2;
    /**
     * Used both to create the channel and to build each notification, and the two must match for a
     * post to show.
     */
    static final String CHAANNEL_ID = "10001";

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotifyOreoProgressBar() {
        mContext = App.getInstance().app;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createProgressBar(int notifyId, PendingIntent pendingIntent) {
        mNotifyId = notifyId;
        Notification.Builder builder = builderNotify();
        // Starts at 1 of 100, so a determinate bar appears at once.
        builder.setProgress(MAX_PROGRESS, 1, false);
        builder.setContentTitle(mContext.getText(R.string.update_download_update));
        builder.setContentText(mContext.getText(R.string.update_downloading));
        Notification notification = builder.build();
        notify(notifyId, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder builderNotify() {
        // Creating a channel whose id already exists makes no duplicate and keeps its importance
        // and other user-facing settings, so repeating this for each builder is harmless.
        initChannel();
        Notification.Builder builder = new Notification.Builder(App.getInstance().app, CHAANNEL_ID);
        // From O on, the channel's importance rather than this priority decides how prominent the
        // notification is.
        builder
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_image_zhuge_logo)
                .setOngoing(true);
        return builder;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void updateProgressBar(int notifyId, int progress) {
        //清除原来的进度条
        if (mNotifyId > 0 && mNotifyId != notifyId) {
            mNotificationManager.cancel(mNotifyId);
        }
        mNotifyId = notifyId;
        try {
            Notification.Builder builder = builderNotify();
            //构建下载中的通知
            builder.setContentTitle("下载中");
            // For example, 45 shows 45 of 100, while 0 or 100 hides the bar and leaves only the
            // title.
            if (progress > 0 && progress < MAX_PROGRESS) {
                builder.setProgress(MAX_PROGRESS, progress, false);
            } else {
                //不显示进度条
                builder.setProgress(0, 0, false);
            }
            Notification notification = builder.build();
            //通知不可取消
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notify(mNotifyId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void updateDownloadStatus(int notifyId, int status, PendingIntent pendingIntent) {
        Notification.Builder builder = builderNotify();
        String content = "";
        switch (status) {
            case STATUS_CANCELED:
                content = mContext.getString(R.string.update_download_cancel);
                break;

            case STATUS_FINISHED:
                content = mContext.getString(R.string.update_download_finish);
                break;

            case STATUS_FAILED:
                content = mContext.getString(R.string.update_download_fail);
                break;

            default:
                break;
        }
        builder.setContentTitle(content);

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        // Assignment rather than OR drops the ongoing flag set by builderNotify, leaving only
        // AUTO_CANCEL, so the user can dismiss the notice and a tap removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Posts under the given notifyId without updating mNotifyId.
        notify(notifyId, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void initChannel() {
        String id = CHAANNEL_ID;
        String name = "Channel1";
        // IMPORTANCE_MIN makes the channel silent and minimal; it cannot be raised by this code
        // once the channel exists.
        int importance = NotificationManager.IMPORTANCE_MIN;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        mNotificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void notify(int id, Notification notification) {
        if (mNotificationManager == null) {
            return;
        }
        // Catching Throwable after Exception also swallows errors, so a failed post never reaches
        // the caller.
        try {
            mNotificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void cancelNotify(int id) {
        if (mNotificationManager == null) {
            return;
        }

        try {
            mNotificationManager.cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
