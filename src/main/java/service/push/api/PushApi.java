package service.push.api;

import android.content.Context;

/**
 * Push SDK abstraction. Every method except setDebugMode takes a Context.
 */
public interface PushApi {
    void initPush(Context mContext);

    /**
     * 极光推送注册
     */
    void registerPush(Context mContext);

    boolean isPushEnabled(Context mContext);

    String getRegistrationId(Context mContext);

    void addUnreadCount(Context mContext, int iconRes);

    void resumePush(Context mContext);

    /**
     * 设置用户别名
     */
    void setAlias(Context mContext, String alias);

    void clearUnreadCount(Context mContext, int iconRes);

    void setDebugMode(boolean debuggable);
}
