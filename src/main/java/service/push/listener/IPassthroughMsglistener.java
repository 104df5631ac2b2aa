package service.push.listener;

import service.push.bean.PushMessage;

/**
 * Receives push messages sent out by PushEventCallBackManager.notifyPassthroughMsgListener.
 */
public interface IPassthroughMsglistener {
    void onRecive(PushMessage pushMessage);
}
