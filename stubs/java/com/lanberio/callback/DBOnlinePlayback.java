package com.lanberio.callback;

/** Stand-in for the live-class SDK's DBOnlinePlayback (not served): online playback events. */
public interface DBOnlinePlayback {
    void seekOverCallback();
}
