/*
 * Keeps four listener lists, one each for notification clicks, passthrough messages, tag and alias
 * results, and notification arrival. Each notify method sends its event to every listener in the
 * matching list, in the order the listeners were added. The single shared instance is reached
 * through getInstance. Callers register with an add method, and the push layer then calls the
 * matching notify method. Nothing is deduplicated or null-checked, so a null listener fails with a
 * NullPointerException at the next notify of its kind.
 */
package service.push.manager;

import android.content.Context;

import java.util.LinkedList;
import java.util.Set;

import service.push.message.PushMessage;
import service.push.listener.INotificationReviceListener;
import service.push.listener.IPassthroughMsglistener;
import service.push.listener.ITagAliasOperatorListener;
import service.push.listener.iNotificationClickListener;

public class PushEventCallBackManager {

    private final LinkedList<iNotificationClickListener> notificationClickListeners = new LinkedList<>();
    private final LinkedList<IPassthroughMsglistener> passthroughMsglisteners = new LinkedList<>();
    private final LinkedList<ITagAliasOperatorListener> tagAliasOperatorListeners = new LinkedList<>();
    private final LinkedList<INotificationReviceListener> notificationReviceListeners = new LinkedList<>();

    private PushEventCallBackManager() {
    }

    public static PushEventCallBackManager getInstance() {
        return PushEventCallBackMHolder.INSTANCE;
    }

    /**
     * Appends without a duplicate check. A listener added twice is called twice per event and
     * needs two removes to be fully detached.
     */
    public void addNotificationClickListener(iNotificationClickListener notificationClickListener) {
        notificationClickListeners.add(notificationClickListener);
    }

    public void removeNofificationClickListener(iNotificationClickListener notificationClickListener) {
        // LinkedList.remove drops only the first entry that equals the argument. Removing a
        // listener that was never added does nothing.
        notificationClickListeners.remove(notificationClickListener);
    }

    /**
     * A listener that adds or removes a click listener from inside onNotificationClick changes the
     * list during iteration, and the LinkedList iterator then throws
     * ConcurrentModificationException.
     */
    public void notifyNoficationClick(Context ctx, PushMessage mess) {
        for (iNotificationClickListener notificationClickListener : notificationClickListeners) {
            notificationClickListener.onNotificationClick(ctx, mess);
        }
    }

    public void addPassthroughMsglistener(IPassthroughMsglistener passthroughMsglistener) {
        passthroughMsglisteners.add(passthroughMsglistener);
    }

    public void removePassthroughMsglistener(IPassthroughMsglistener passthroughMsglistener) {
        passthroughMsglisteners.remove(passthroughMsglistener);
    }

    public void addNotifiCationReciveListener(INotificationReviceListener notificationReviceListener){
        notificationReviceListeners.add(notificationReviceListener);
    }

    public void removeNotifiCationReciveListener(INotificationReviceListener notificationReviceListener){
        notificationReviceListeners.remove(notificationReviceListener);
    }

    /**
     * Every listener receives the same PushMessage reference, so any change one listener makes to
     * it is visible to the listeners called after it.
     */
    public void notifyPassthroughMsgListener(PushMessage pushMessage) {
        for (IPassthroughMsglistener passthroughMsglistener : passthroughMsglisteners) {
            passthroughMsglistener.onRecive(pushMessage);
        }
    }

    public void addTagAliaOperatorListener(ITagAliasOperatorListener tagAliasOperatorListener) {
        tagAliasOperatorListeners.add(tagAliasOperatorListener);
    }

    public void removeTagAliasOperatorListener(ITagAliasOperatorListener tagAliasOperatorListener) {
        tagAliasOperatorListeners.remove(tagAliasOperatorListener);
    }

    /**
     * All tag and alias results go to the single tagAliasOperatorListeners list. Each notify
     * method calls a different ITagAliasOperatorListener callback and passes the result flag
     * through unchanged.
     */
    public void notifyAliaChange(boolean result, String alia) {
        for (ITagAliasOperatorListener tagAliasOperatorListener : tagAliasOperatorListeners) {
            tagAliasOperatorListener.onAliasChange(result, alia);
        }
    }

    public void notifyTagsAdd(boolean result, Set<String> tags) {
        for (ITagAliasOperatorListener tagAliasOperatorListener : tagAliasOperatorListeners) {
            tagAliasOperatorListener.onTagsAdd(result, tags);
        }
    }

    public void notifyTagsDelete(boolean result, Set<String> tags) {
        for (ITagAliasOperatorListener tagAliasOperatorListener : tagAliasOperatorListeners) {
            tagAliasOperatorListener.onTagsDelete(result, tags);
        }
    }

    public void notifyTagsClean(boolean result) {
        for (ITagAliasOperatorListener tagAliasOperatorListener : tagAliasOperatorListeners) {
            tagAliasOperatorListener.onTagsClean(result);
        }
    }

    /**
     * The same Set reference goes to every listener, as in notifyTagsAdd and notifyTagsDelete.
     */
    public void notifyTagsChange(boolean result, Set<String> tags) {
        for (ITagAliasOperatorListener tagAliasOperatorListener : tagAliasOperatorListeners) {
            tagAliasOperatorListener.onTagsChange(result, tags);
        }
    }

    /**
     * Passes only the Context, without the received message.
     */
    public void notifyNotificationRecive(Context ctx){
        for(INotificationReviceListener notificationReviceListener : notificationReviceListeners){
            notificationReviceListener.onRecive(ctx);
        }
    }
    /**
     * The holder class is initialized on the first getInstance call. JVM class-initialization
     * rules therefore create INSTANCE lazily and exactly once.
     */
    private static class PushEventCallBackMHolder {
        static PushEventCallBackManager INSTANCE = new PushEventCallBackManager();
    }
}
