package com.lanberio.callback;

/** Stand-in for the live-class SDK's MicRequestCallback (not served): the teacher opens or closes the student's microphone. */
public interface MicRequestCallback {
    void startSendMic();

    void closeMic();
}
