/* Stand-in for the live-class SDK's RaiseHandCallback (not served): raise-hand results and camera requests. */
package com.lanberio.callback;

public interface RaiseHandCallback {
    void handSuccess();

    void handFail();

    void downHand();

    void banHand();

    void requestCamera();
}
