/* Stand-in for the live-class SDK's DBOnlinePlayback (not served): online playback events. */
package com.lanberio.callback;

public interface DBOnlinePlayback {
    void seekOverCallback();
}
