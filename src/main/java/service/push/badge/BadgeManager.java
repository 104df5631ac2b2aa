package service.push.badge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Sets the app icon badge through a launcher-specific channel chosen by Build.BRAND. badgeCount is
 * process-wide static state, and every update path overwrites it with the count it sends.
 */
public class BadgeManager {

    private static int badgeCount = 0;

    public static void setBadge(Context context, int resInt) {
        // Each call adds one, so three calls without a clear send a count of 3.
        badgeCount++;
        updateBadge(badgeCount, context, resInt);
    }

    public static void clearBadge(Context context, int resInt) {
        // Besides sending 0, this cancels id 9999, the notification that showBadgeNotification
        // posts.
        badgeCount = 0;
        updateBadge(badgeCount, context, resInt);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(9999);
        }
    }

    private static boolean updateBadge(int count, Context context, int resInt) {
        // Stored before validation, so a negative count is kept even though nothing is sent.
        badgeCount = count;
        if (count < 0 || context == null) {
            return false;
        }
        Log.d("BRAND", Build.BRAND);
        switch (Build.BRAND.toLowerCase()) {
            case "huawei":
                return updateHuaweiBadge(count, context);
            case "honor":
                return updateHonorBadge(count, context);
            case "xiaomi":
                // new Handler() binds to the calling thread's Looper, so this branch needs a
                // thread that has one. The post runs 2000 ms later with the count captured now;
                // true only means it was scheduled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 发送角标数据
                        showBadgeNotification(count, context, resInt);
                    }
                }, 2000);
                return true;
            case "samsung":
                return updateSamsungBadge(count, context);
            case "vivo":
                return updateVivoBadge(count, context);
            case "oppo":
                // This brand, and any brand without a case, gets no badge update and false.
                return false;
            case "lenovo":
                return updateLenovoBadge(count, context);
            case "htc":
                return updateHtcBadge(count, context);
            case "sony":
                return updateSonyBadge(count, context);
            default:
                return false;
        }
    }

    private static boolean showBadgeNotification(int count, Context context, int resId) {
        badgeCount = count;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNELID = "badge";

        if (manager == null) {
            return false;
        }

        // Notification channels exist only from API 26 (O). Creating the same id again on later
        // calls does not reset the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNELID, CHANNELID,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, getLaunchIntent(context), 0);
        // The text shows the count; for example, 3 gives "您有3条未读消息".
        Notification notification = new NotificationCompat.Builder(context, CHANNELID)
                .setContentTitle("示例应用")
                .setContentText("您有" + badgeCount + "条未读消息")
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId)) //大图标
                .setSmallIcon(resId) //小图标
                .setAutoCancel(true) // 点击后自动消失
                .setContentIntent(pendingIntent) //点击意图
                .setChannelId(CHANNELID)
                .setNumber(count) //角标数字
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .build();
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            setXiaomiBadgeCount(count, notification);
        }
        manager.notify(9999, notification);
        // With a count of 0, the notification is posted and removed at once, so nothing stays in
        // the notification shade.
        if (badgeCount == 0) {
            manager.cancel(9999);
        }
        return true;
    }

    private static void setXiaomiBadgeCount(int count, Notification notification) {
        badgeCount = count;
        try {
            // Reflection on a field named extraNotification. If it or setMessageCount is absent or
            // fails, the exception is printed and the notification is still posted without the
            // count.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same provider URI, method and bundle as updateHuaweiBadge.
     */
    private static boolean updateHonorBadge(int count, Context context) {
        badgeCount = count;
        try {
            String launchClassName = getLauncherClassName(context);
            // Without a launchable activity there is no class name to send, so nothing is sent.
            if (TextUtils.isEmpty(launchClassName)) {
                return false;
            }
            Bundle bunlde = new Bundle();
            bunlde.putString("package", context.getPackageName());
            bunlde.putString("class", launchClassName);
            bunlde.putInt("badgenumber", count);
            // ContentResolver.call throws when no provider serves this authority. That is caught
            // and reported as false.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bunlde);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean updateHuaweiBadge(int count, Context context) {
        badgeCount = count;
        try {
            String launchClassName = getLauncherClassName(context);
            if (TextUtils.isEmpty(launchClassName)) {
                return false;
            }
            Bundle bunlde = new Bundle();
            bunlde.putString("package", context.getPackageName());
            bunlde.putString("class", launchClassName);
            bunlde.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bunlde);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean updateSamsungBadge(int count, Context context) {
        badgeCount = count;
        try {
            String launchClassName = getLauncherClassName(context);
            if (TextUtils.isEmpty(launchClassName)) {
                return false;
            }
            // A broadcast gives no delivery result, so true only means it was sent.
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launchClassName);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Still reached from updateBadge despite the annotation.
     */
    @Deprecated
    private static boolean updateVivoBadge(int count, Context context) {
        badgeCount = count;
        try {
            String launchClassName = getLauncherClassName(context);
            if (TextUtils.isEmpty(launchClassName)) {
                return false;
            }
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", launchClassName);
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean updateLenovoBadge(int count, Context context) {
        badgeCount = count;
        try {
            Bundle bunlde = new Bundle();
            // An empty shortcut id list is sent alongside the count.
            bunlde.putStringArrayList("app_shortcut_custom_id", new ArrayList<String>());
            bunlde.putInt("app_badge_count", count);
            Uri localUri = Uri.parse("content://com.android.badge/badge");
            Bundle result = context.getContentResolver().call(localUri, "setAppBadgeCount", null, bunlde);
            // Success rests solely on the provider returning a Bundle; a null result means false.
            if (result != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean updateHtcBadge(int count, Context context) {
        badgeCount = count;
        try {
            ComponentName cn = getLaunchComponent(context);
            if (cn == null) {
                return false;
            }
            Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
            // flattenToShortString gives "package/.Class" when the class lives in the app's
            // package, otherwise the full class name.
            intent.putExtra("com.htc.launcher.extra.COMPONENT", cn.flattenToShortString());
            intent.putExtra("com.htc.launcher.extra.COUNT", count);
            context.sendBroadcast(intent);

            // A second broadcast, keyed only by package name, carries the same count.
            intent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
            intent.putExtra("packagename", cn.getPackageName());
            intent.putExtra("count", count);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean updateSonyBadge(int count, Context context) {
        badgeCount = count;
        // Checked outside the try, so a missing launch activity returns false without attempting
        // either delivery method.
        String launcherClassName = getLauncherClassName(context);
        if (TextUtils.isEmpty(launcherClassName)) {
            return false;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("badge_count", count);
            cv.put("package_name", context.getPackageName());
            cv.put("activity_name", launcherClassName);

            BadgeQueryHandler badgeHandler = new BadgeQueryHandler(context.getContentResolver());
            // The insert runs asynchronously, so true returns before it finishes. Only an
            // exception thrown here synchronously leads to the broadcast fallback.
            badgeHandler.startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"), cv);

            return true;
        } catch (Exception e) {
            try {
                Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
                // A count of 0 hides the badge, and the count itself is sent as a string.
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
                context.sendBroadcast(intent);
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Returns "" when the package has no launch activity. Callers treat that as "nothing to
     * badge".
     */
    private static String getLauncherClassName(Context context) {
        ComponentName cn = getLaunchComponent(context);
        if (cn == null) {
            return "";
        } else {
            return cn.getClassName();
        }
    }

    private static ComponentName getLaunchComponent(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            return launchIntent.getComponent();
        } else {
            return null;
        }
    }

    private static Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * AsyncQueryHandler is abstract, so this empty subclass exists only to create one. As a
     * Handler, it needs a Looper on the thread that constructs it.
     */
    static class BadgeQueryHandler extends AsyncQueryHandler {

         BadgeQueryHandler(ContentResolver cr) {
            super(cr);
        }
    }

}
