/* Stand-in for the live-class SDK's EnterRoomResultCallback (not served): result of entering a room. */
package com.lanberio.callback;

public interface EnterRoomResultCallback {
    void enterRoomSuccess();

    void enterRoomFailed(int code);
}
