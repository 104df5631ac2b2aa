/* Stand-in for the live-class SDK's DBLocalVideoCallback (not served): the local camera preview is shown or closed. */
package com.lanberio.callback;

public interface DBLocalVideoCallback {
    void showLocalVideo();

    void closeLocalVideo();
}
