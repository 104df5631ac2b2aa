/* Stand-in for the live-class SDK's ReconnectionCallback (not served): connection quality and reconnects. */
package com.lanberio.callback;

public interface ReconnectionCallback {
    void reconnectedSuccess();

    void reconnectError();

    void reconnecting();

    void netIsPoor();

    void netIsFine();
}
