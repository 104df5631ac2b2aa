/*
 * Callback that receives each passthrough PushMessage handed to it.
 */
package service.push.listener;

import service.push.message.PushMessage;

public interface IPassthroughMsglistener {
    void onRecive(PushMessage pushMessage);
}
