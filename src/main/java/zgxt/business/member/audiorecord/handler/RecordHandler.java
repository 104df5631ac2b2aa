/*
 * Handler that passes every Message it receives, unchanged, to its ViewInitializer.
 */
package zgxt.business.member.audiorecord.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import zgxt.business.member.audiorecord.callback.ViewInitializer;

/**
 * Brings the recorder's timer ticks to the main thread and hands them to the view.
 */
public class RecordHandler extends Handler {
    private final ViewInitializer view;

    public RecordHandler(ViewInitializer view) {
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.onHandleMessage(msg);
    }
}
