/* Stand-in for the live-class SDK's FirstVideoFrameCallback (not served): the first frame of a video stream arrived. */
package com.lanberio.callback;

public interface FirstVideoFrameCallback {
    void receiveVideoFirstFrame(int roleType, int videoHandle);
}
