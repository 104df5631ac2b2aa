/*
 * Implements the push API on JPush. Init, resume, debug mode, registration ID and notification
 * settings go straight to JPushInterface. Alias requests go to the tag-alias helper, and unread
 * counts go through BadgeManager.
 */
package com.zallalix.app.base.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import service.push.api.PushApi;
import service.push.badge.BadgeManager;
import service.push.jiguang.helper.JpushTagAliasOperatorHelper;

public class PushServiceImpl implements PushApi {
    //设置推送别名额外需要的参数
    private static int sequence = 1;

    @Override
    public void initPush(Context context) {
        JPushInterface.init(context);
    }

    @Override
    public void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    @Override
    public void setDebugMode(boolean debugEnable) {
        JPushInterface.setDebugMode(debugEnable);
    }

    @Override
    public void setAlias(Context context, String alias) {
        // The entity is flagged as an alias request. sequence is the one the helper
        // takes for it.
        JpushTagAliasOperatorHelper.TagAliasBean tagAliasBean = new JpushTagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = JpushTagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.isAliasAction = true;
        tagAliasBean.alias = alias;
        // sequence is never changed, so every alias request passes 1.
        JpushTagAliasOperatorHelper.getInstance().delayHandleAction(context, sequence, tagAliasBean);
    }

    @Override
    public boolean isPushEnabled(Context context) {
        // Notifications count as enabled only when JPush returns 1.
        return JPushInterface.isNotificationEnabled(context) == 1;
    }

    @Override
    public void registerPush(Context context) {
        // registerPush opens the app's notification settings screen.
        JPushInterface.goToAppNotificationSettings(context);
    }

    @Override
    public String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    @Override
    public void clearUnreadCount(Context context, int iconRes) {
        BadgeManager.clearBadge(context, iconRes);
    }

    @Override
    public void addUnreadCount(Context context, int iconRes) {
        BadgeManager.setBadge(context, iconRes);
    }
}
