package com.lanberio.callback;

/** Stand-in for the live-class SDK's EnterRoomResultCallback (not served): result of entering a room. */
public interface EnterRoomResultCallback {
    void enterRoomSuccess();

    void enterRoomFailed(int code);
}
