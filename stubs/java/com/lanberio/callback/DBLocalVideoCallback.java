package com.lanberio.callback;

/** Stand-in for the live-class SDK's DBLocalVideoCallback (not served): the local camera preview is shown or closed. */
public interface DBLocalVideoCallback {
    void showLocalVideo();

    void closeLocalVideo();
}
