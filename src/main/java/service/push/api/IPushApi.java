/*
 * Declares the operations a push SDK wrapper must provide: checking and opening notification
 * permission settings, debug mode and init, stopping and resuming push, tag and alias management,
 * clearing notifications, unread counts and the registration id. Nearly every call takes a
 * Context. getAllTags and getAlias return void, so their results are not handed back to the caller
 * through these methods.
 */
package service.push.api;

import android.content.Context;

import java.util.Set;

public interface IPushApi {

    /**
     * 判断通知权限是否打开
     *
     * @param context
     * @return
     */
    boolean isNotificationEnabled(Context context);

    void goToAppNotificationSettings(Context context);

    /**
     * 是否打开Debug模式
     *
     * @param isDebug
     */
    void setDebugMode(boolean isDebug);

    /**
     * init push sdk
     *
     * @param context
     */
    void init(Context context);

    /**
     * stopPush and resumePush form a pair, and isPushStopped reports which of the two states is
     * current.
     */
    void stopPush(Context context);

    void resumePush(Context context);

    boolean isPushStopped(Context context);

    void addTags(Context context, Set<String> tags);

    void setTags(Context context, Set<String> tag);

    void getAllTags(Context context);

    void cleanTags(Context context);

    void deleteTags(Context context, Set<String> tags);

    void setAlias(Context context, String alias);

    void getAlias(Context context);

    void deleteAlias(Context context);

    void clearNotificationById(Context context, int notificationId);

    void clearAllNotifications(Context context);

    void addUnreadCount(Context context, int unreadCount);

    void clearUnReadCount(Context context, int unReadCunt);

    /**
     * get the registration id of pushSDK
     *
     * @return
     */
    String getPushSdkId(Context context);
}
