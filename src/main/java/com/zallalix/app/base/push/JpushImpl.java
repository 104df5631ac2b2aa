/*
 * Adapts the IPushApi contract to the JPush SDK, so callers elsewhere depend only on the
 * interface. Lifecycle, notification and registration-id calls forward directly to JPushInterface.
 * Every tag and alias operation instead fills a JpushTagAliasOperatorHelper.TagAliasBean with an
 * action constant and hands it to the helper singleton's delayHandleAction, together with the
 * shared sequence field. Badge counts go through BadgeManager, using the drawable id the caller
 * supplies.
 */
package com.zallalix.app.base.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Iterator;
import java.util.Set;

import service.push.api.IPushApi;
import service.push.jiguang.helper.JpushTagAliasOperatorHelper;
import service.push.badge.BadgeManager;

/**
 * 用来桥接业务和jpush推送功能。增加其他推送的时候，只需要重新实现该接口即可
 *
 */
public class JpushImpl implements IPushApi {

    /**
     * Sequence number sent with every tag and alias request; no method here changes it, so all
     * requests carry 1.
     */
    private static int sequence = 1;

    @Override
    public void init(Context context) {
        JPushInterface.init(context);
    }

    @Override
    public void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    @Override
    public void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    @Override
    public boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    @Override
    public void setDebugMode(boolean debug) {
        JPushInterface.setDebugMode(debug);
    }

    @Override
    public void clearAllNotifications(Context context) {
        JPushInterface.clearAllNotifications(context);
    }

    @Override
    public void clearNotificationById(Context context, int id) {
        JPushInterface.clearNotificationById(context, id);
    }

    @Override
    public void setTags(Context context, Set<String> tags) {
        // Tag requests do not set isAliasAction, while the alias methods set it to true; that flag
        // is what separates setTags from setAlias, since both use ACTION_SET. The caller's set is
        // attached as given.
        JpushTagAliasOperatorHelper.TagAliasBean tagAliasBean = new JpushTagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = JpushTagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.tags = tags;
        JpushTagAliasOperatorHelper.getInstance().delayHandleAction(context,sequence,tagAliasBean);
    }

    @Override
    public void addTags(Context context, Set<String> tags) {
        JpushTagAliasOperatorHelper.TagAliasBean tagAliasBean = new JpushTagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = JpushTagAliasOperatorHelper.ACTION_ADD;
        tagAliasBean.tags = tags;
        JpushTagAliasOperatorHelper.getInstance().delayHandleAction(context,sequence,tagAliasBean);
    }

    @Override
    public void deleteTags(Context context, Set<String> tags) {
        JpushTagAliasOperatorHelper.TagAliasBean tagAliasBean = new JpushTagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = JpushTagAliasOperatorHelper.ACTION_DELETE;
        tagAliasBean.tags = tags;
        JpushTagAliasOperatorHelper.getInstance().delayHandleAction(context,sequence,tagAliasBean);
    }

    @Override
    public void cleanTags(Context context) {
        // Clean and get send no tag set; the action alone tells the helper what to do.
        JpushTagAliasOperatorHelper.TagAliasBean tagAliasBean = new JpushTagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = JpushTagAliasOperatorHelper.ACTION_CLEAN;
        JpushTagAliasOperatorHelper.getInstance().delayHandleAction(context,sequence,tagAliasBean);
    }

    @Override
    public void getAllTags(Context context) {
        JpushTagAliasOperatorHelper.TagAliasBean tagAliasBean = new JpushTagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = JpushTagAliasOperatorHelper.ACTION_GET;
        JpushTagAliasOperatorHelper.getInstance().delayHandleAction(context,sequence,tagAliasBean);
    }

    @Override
    public void setAlias(Context context, String aliasName) {
        JpushTagAliasOperatorHelper.TagAliasBean tagAliasBean = new JpushTagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = JpushTagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.isAliasAction = true;
        tagAliasBean.alias = aliasName;
        JpushTagAliasOperatorHelper.getInstance().delayHandleAction(context,sequence,tagAliasBean);
    }

    @Override
    public void deleteAlias(Context context) {
        // Alias delete and get send no alias name, only the action plus the alias flag.
        JpushTagAliasOperatorHelper.TagAliasBean tagAliasBean = new JpushTagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = JpushTagAliasOperatorHelper.ACTION_DELETE;
        tagAliasBean.isAliasAction = true;
        JpushTagAliasOperatorHelper.getInstance().delayHandleAction(context,sequence,tagAliasBean);
    }

    @Override
    public void getAlias(Context context) {
        JpushTagAliasOperatorHelper.TagAliasBean tagAliasBean = new JpushTagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = JpushTagAliasOperatorHelper.ACTION_GET;
        tagAliasBean.isAliasAction = true;
        JpushTagAliasOperatorHelper.getInstance().delayHandleAction(context,sequence,tagAliasBean);
    }

    @Override
    public boolean isNotificationEnabled(Context context) {
       // Only a status of exactly 1 counts as enabled; any other value the SDK returns yields
       // false.
       int status = JPushInterface.isNotificationEnabled(context);
       return status == 1;
    }

    @Override
    public void goToAppNotificationSettings(Context context) {
        JPushInterface.goToAppNotificationSettings(context);
    }

    @Override
    public String getPushSdkId(Context context) {
        // The JPush registration ID serves as the push id; PushInitHelper sends it to the server
        // as the rid parameter.
        return JPushInterface.getRegistrationID(context);
    }

    @Override
    public void clearUnReadCount(Context context, int lunchDrawable) {
        BadgeManager.clearBadge(context, lunchDrawable);
    }

    @Override
    public void addUnreadCount(Context context, int lunchDrawable) {
        // The int is a drawable resource id and is passed through unchanged;
        // NotificationReciveListenerImpl supplies R.drawable.ic_launcher.
        BadgeManager.setBadge(context, lunchDrawable);
    }


    /**
     * Joins the tags into one comma-separated string; null or empty input gives an empty string.
     */
    private String getFormatTagAlias(Set<String> tags ){
        if (tags == null){
            return "";
        }
        StringBuilder tagSet = new StringBuilder("");
        Iterator<String> iterator = tags.iterator();
        // Appends a comma after every tag, so tags a and b, in the set's iteration order, build
        // "a,b," before the trim below.
        while (iterator.hasNext()){
            String tag = iterator.next();
            tagSet.append(tag);
            tagSet.append(",");
        }
        // Drops the trailing comma, so "a,b," becomes "a,b"; a single tag "x" gives "x," (length
        // 2) and ends as "x".
        if (tagSet.length() > 1){
            tagSet.deleteCharAt(tagSet.length() - 1);
        }
        return tagSet.toString();
    }

}
