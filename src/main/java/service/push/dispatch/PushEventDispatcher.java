package service.push.dispatch;

import android.content.Context;

import java.util.LinkedList;
import java.util.Set;

import service.push.listener.INotificationReviceListener;
import service.push.listener.ITagAliasOperatorListener;
import service.push.listener.PushListener;
import service.push.listener.iNotificationClickListener;
import service.push.message.PushMessage;

/**
 * 推送事件调度器
 */
public class PushEventDispatcher {

    /**
     * Listeners stay for the life of the process, since no method removes them. Each dispatch
     * calls them in registration order on the caller's thread.
     */
    private final LinkedList<iNotificationClickListener> notificationClickListeners;
    private final LinkedList<PushListener> pushMessageListeners;
    private final LinkedList<ITagAliasOperatorListener>tagAliasListeners;

    private final LinkedList<INotificationReviceListener> notificationReceiveListeners;

    private PushEventDispatcher(){
        notificationClickListeners = new LinkedList<>();
        pushMessageListeners = new LinkedList<>();
        tagAliasListeners = new LinkedList<>();
        notificationReceiveListeners = new LinkedList<>();
    }

    public static PushEventDispatcher getInstance() {
        // Class initialization of SingletonHolder creates the single instance once, on the first
        // getInstance call.
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        static PushEventDispatcher instance = new PushEventDispatcher();
    }

    public void addNotificationClickListener(iNotificationClickListener listener) {
        notificationClickListeners.add(listener);
    }

    public void dispatchNotificationClick(Context context, PushMessage msg) {
        // Registering a listener from inside a callback modifies the list during iteration and
        // throws ConcurrentModificationException.
        for (iNotificationClickListener listener : notificationClickListeners) {
            listener.onNotificationClick(context, msg);
        }
    }


    public void addNotificationReceiveListener(INotificationReviceListener listener) {
        notificationReceiveListeners.add(listener);
    }

    public void addPushMessageListener(PushListener listener) {
        pushMessageListeners.add(listener);
    }

    public void addTagAliasOperatorListener(ITagAliasOperatorListener listener) {
        tagAliasListeners.add(listener);
    }

    public void dispatchPushMessage(PushMessage msg) {
        // A listener that throws ends the loop, so later listeners miss that message. With an
        // empty list the call does nothing.
        for (PushListener listener : pushMessageListeners) {
            listener.onPush(msg);
        }
    }

    public void dispatchTagAliasResult(boolean issucessfull,String error) {
        for (ITagAliasOperatorListener listener : tagAliasListeners) {
            listener.onTagAliasResult(issucessfull, error);
        }
    }

    public void dispatchTagOperation(boolean issucessfull, Set<String>set) {
        for (ITagAliasOperatorListener listener : tagAliasListeners) {
            listener.onTagOperation(issucessfull, set);
        }
    }

    public void dispatchAliasOperation(boolean issucessfull,Set<String>alias) {
        for (ITagAliasOperatorListener listener : tagAliasListeners) {
            listener.onAliasOperation(issucessfull, alias);
        }
    }

    public void dispatchOtherOperation(boolean issucessfull,Set<String>alias) {
        for (ITagAliasOperatorListener listener : tagAliasListeners) {
            listener.onOtherOperation(issucessfull, alias);
        }
    }

    public void dispatchNotificationReceived(Context context) {
        for (INotificationReviceListener listener : notificationReceiveListeners) {
            listener.onRecive(context);
        }
    }
}
