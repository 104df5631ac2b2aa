/*
 * Singleton that turns one tag or alias request into the matching push SDK call. The bean says
 * whether the request targets the alias or the tags, and which action to run. The caller's
 * sequence number is passed on unchanged, so the SDK's asynchronous result can be matched to its
 * request.
 */
package service.push.jiguang.helper;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 标签、别名操作：按 action（1 增加，2 设置，3 删除，4 清除标签，5 查询）交给推送 SDK
 */
public class JpushTagAliasOperatorHelper {

    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;

    private static final JpushTagAliasOperatorHelper INSTANCE = new JpushTagAliasOperatorHelper();

    public static JpushTagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Request description: tags is read only by add, set and delete on the tag path, and alias
     * only by set on the alias path.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }

    public void delayHandleAction(Context context, int sequence, TagAliasBean bean) {
        // A null bean is ignored and no SDK call is made.
        if (bean == null) {
            return;
        }
        // The alias path supports only set, delete and get; add and clean fall through to default
        // and do nothing.
        if (bean.isAliasAction) {
            switch (bean.action) {
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, bean.alias);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                default:
                    break;
            }
            // This return keeps an alias request from also running the tag switch below.
            return;
        }
        switch (bean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, bean.tags);
                break;
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, bean.tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, bean.tags);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAllTags(context, sequence);
                break;
            default:
                break;
        }
    }
}
