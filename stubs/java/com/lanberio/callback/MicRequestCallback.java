/* Stand-in for the live-class SDK's MicRequestCallback (not served): the teacher opens or closes the student's microphone. */
package com.lanberio.callback;

public interface MicRequestCallback {
    void startSendMic();

    void closeMic();
}
