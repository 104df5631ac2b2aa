/*
 * Callback through which the view handles each Message that a RecordHandler dispatches.
 */
package zgxt.business.member.audiorecord.callback;

import android.os.Message;

/**
 * Receives the messages that {@link zgxt.business.member.audiorecord.handler.RecordHandler} brings to the main thread.
 */
public interface ViewInitializer {
    void onHandleMessage(Message msg);
}
