package com.lanberio.callback;

/** Stand-in for the live-class SDK's FirstVideoFrameCallback (not served): the first frame of a video stream arrived. */
public interface FirstVideoFrameCallback {
    void receiveVideoFirstFrame(int roleType, int videoHandle);
}
