/* Stand-in for the live-class SDK's DBHandlerCallback (not served): receives the messages posted to the main thread. */
package com.lanberio.callback;

import android.os.Message;

public interface DBHandlerCallback {
    void handleMessage(Message msg);
}
