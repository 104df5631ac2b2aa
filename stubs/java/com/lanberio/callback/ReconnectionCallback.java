package com.lanberio.callback;

/** Stand-in for the live-class SDK's ReconnectionCallback (not served): connection quality and reconnects. */
public interface ReconnectionCallback {
    void reconnectedSuccess();

    void reconnectError();

    void reconnecting();

    void netIsPoor();

    void netIsFine();
}
