/* Stand-in for the live-class SDK's PlaybackMessageCallback (not served): playback events. */
package com.lanberio.callback;

import com.lanberio.player.base.BaseCallback;

public interface PlaybackMessageCallback extends BaseCallback {
    void loadStart();

    void getTotalTime(String timeStamp);

    void currentTime(String timeStamp);

    void playPuase(boolean pause);

    void playFinish();
}
