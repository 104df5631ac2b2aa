/*
 * Shows download progress and then its outcome as a system notification, built with
 * NotificationCompat.Builder and no channel. createProgressBar posts the first notification,
 * updateProgressBar replaces it with a new progress value, and updateDownloadStatus posts the
 * final canceled, finished or failed notice, with a tap action when one is given. mNotifyId holds
 * the last progress id, so an update under a new id removes the old notification first. Posting
 * and canceling catch and print their failures.
 */
package zgxt.business.update.widgets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import component.toolkit.utils.App;

import zgxt.business.update.R;

public class NotifyProgressBar {

    /**
     * 0 until a progress notification is shown; the cancel check in updateProgressBar skips 0.
     */
    private int mNotifyId = 0;

    private Context mContext = null;
    private NotificationManager mNotificationManager = null;
    /**
     * Progress values are percentages, and only 1 to 99 draw a bar against this maximum.
     */
    private static final int MAX_PROGRESS = 100;

    public static final int STATUS_CANCELED = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_FAILED = 2;

    public NotifyProgressBar() {
        mContext = App.getInstance().app;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void createProgressBar(int notifyId, PendingIntent pendingIntent) {
        mNotifyId = notifyId;
        NotificationCompat.Builder builder = builderNotify();
        // Starts at 1 of 100, so a determinate bar shows right away.
        builder.setProgress(MAX_PROGRESS, 1, false);
        builder.setContentTitle(mContext.getText(R.string.update_download_update));
        builder.setContentText(mContext.getText(R.string.update_downloading));
        Notification notification = builder.build();
        notify(notifyId, notification);
    }

    public NotificationCompat.Builder builderNotify() {
        // The single-argument constructor sets no channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance().app);
        builder
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_image_zhuge_logo)
                .setOngoing(true);
        return builder;
    }

    public void updateProgressBar(int notifyId, int progress) {
        //清除原来的进度条
        if (mNotifyId > 0 && mNotifyId != notifyId) {
            mNotificationManager.cancel(mNotifyId);
        }
        mNotifyId = notifyId;
        try {
            NotificationCompat.Builder builder = builderNotify();
            //构建下载中的通知
            builder.setContentTitle("下载中");
            // For example, 70 shows 70 of 100, while 0 or 100 hides the bar and keeps only the
            // "下载中" title.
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

    public void updateDownloadStatus(int notifyId, int status, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = builderNotify();
        builder.setAutoCancel(true);
        String content = "";
        // Any status other than the three constants leaves the title empty.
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
        // Assignment replaces the ongoing flag from builderNotify with AUTO_CANCEL alone, so the
        // final notice can be dismissed and closes when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notify(notifyId, notification);
    }

    /**
     * Returns quietly when no manager was obtained, and swallows both exceptions and errors, so
     * posting never throws to callers.
     */
    private void notify(int id, Notification notification) {
        if (mNotificationManager == null) {
            return;
        }
        try {
            mNotificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a notification by id but leaves mNotifyId as it is.
     */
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
