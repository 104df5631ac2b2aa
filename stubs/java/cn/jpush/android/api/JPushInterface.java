/* Stand-in for the push SDK's entry point (not served): the members the app calls. The registration id is made once per
 * install and kept; stop/resume keep a flag; the alias and tags set for this device are kept; notification state and clearing go to the system's NotificationManager. */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Made locally on first call; the real SDK gets the id from its server and returns an empty
     * string until registration is done.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("rid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString("rid", id).apply();
        }
        return id;
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** 1: the app may show notifications, 0: not */
    public static int isNotificationEnabled(Context context) {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void clearAllNotifications(Context context) {
        context.getSystemService(NotificationManager.class).cancelAll();
    }

    public static void clearNotificationById(Context context, int id) {
        context.getSystemService(NotificationManager.class).cancel(id);
    }

    /**
     * Stored at once with the sequence ignored; the real SDK sets the alias asynchronously and
     * reports the result, with the sequence, to the app's receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    public static String getAlias(Context context, int sequence) {
        return prefs(context).getString("alias", null);
    }

    public static void setTags(Context context, int sequence, java.util.Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new java.util.HashSet<>(tags)).apply();
    }

    public static void addTags(Context context, int sequence, java.util.Set<String> tags) {
        java.util.Set<String> all = new java.util.HashSet<>(getAllTags(context, sequence));
        all.addAll(tags);
        setTags(context, sequence, all);
    }

    public static void deleteTags(Context context, int sequence, java.util.Set<String> tags) {
        java.util.Set<String> all = new java.util.HashSet<>(getAllTags(context, sequence));
        all.removeAll(tags);
        setTags(context, sequence, all);
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").apply();
    }

    public static java.util.Set<String> getAllTags(Context context, int sequence) {
        return prefs(context).getStringSet("tags", java.util.Collections.<String>emptySet());
    }
}
