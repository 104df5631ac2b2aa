/*
 * Posts download-status notifications through NotificationCompat for devices below API 26.
 * showDownloadStart posts an entry with a barely started bar, showProgress replaces it as the
 * download advances, and showResult swaps in a finished, failed or cancelled entry that can be
 * dismissed. Every builder comes from createBuilder, so all entries share the icon, the maximum
 * priority and the ongoing state until showResult overrides the flags.
 */
package zgxt.business.update.widgets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import component.toolkit.utils.App;

import zgxt.business.update.R;

public class LegacyUpdateNotifier {
    /**
     * The last id shown by showDownloadStart or showProgress. It starts at 0, so the first
     * showProgress call has nothing to cancel.
     */
    private int notificationId = 0;
    private Context context = null;

    private NotificationManager notificationManager = null;

    public LegacyUpdateNotifier() {
        context = App.getInstance().app;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showDownloadStart(int id, PendingIntent restartPendingIntent) {
        this.notificationId = id;
        NotificationCompat.Builder builder = createBuilder();
        // A value of 1 out of 100 draws a determinate bar that has just begun, instead of an empty
        // one.
        builder.setProgress(100, 1, false);
        builder.setContentTitle(context.getText(R.string.update_download_update));
        builder.setContentText(context.getText(R.string.update_downloading));

        postNotification(id, builder.build());
    }

    public NotificationCompat.Builder createBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance().app);
        builder.setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_image_zhuge_logo)
                .setOngoing(true);
        return builder;
    }

    public void showProgress(int id, int progress) {
        // Moving to a different id removes the old progress entry, so it does not stay beside the
        // new one.
        if (notificationId > 0 && notificationId != id) {
            notificationManager.cancel(notificationId);
        }
        notificationId = id;

        try {
            NotificationCompat.Builder builder = createBuilder() ;
            builder.setContentTitle("下载中") ;
            // Only values strictly between 0 and 100 draw a bar. 0, 100 or anything out of range
            // removes the bar through setProgress(0, 0, false), leaving only the title.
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

    public void showResult(int id, int result, PendingIntent restartPendingIntent) {
        NotificationCompat.Builder builder = createBuilder();
        builder.setAutoCancel(true);
        String str = "";
        // Code 1 picks update_download_finish, 2 picks update_download_fail and 0 picks
        // update_download_cancel; any other code leaves the title empty.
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
        // Plain assignment replaces every flag and clears the ongoing flag that createBuilder set,
        // so the result can be swiped away and disappears when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL ;
        postNotification(id, notification);
    }

    /**
     * Does nothing without a manager. Any failure from notify, including Errors, is printed rather
     * than passed to the caller.
     */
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
