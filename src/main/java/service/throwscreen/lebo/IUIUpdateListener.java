/*
 * The single callback through which LelinkController reports every event, as a command number plus
 * a MessageDeatail.
 */
package service.throwscreen.lebo;

import service.throwscreen.lebo.bean.MessageDeatail;

/**
 * Cast events from LelinkController: cmd tells the event, deatail carries its text and object.
 */
public interface IUIUpdateListener {
    void onUpdate(int cmd, MessageDeatail deatail);
}
