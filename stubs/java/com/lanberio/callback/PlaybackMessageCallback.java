package com.lanberio.callback;

import com.lanberio.player.base.BaseCallback;

/** Stand-in for the live-class SDK's PlaybackMessageCallback (not served): playback events. */
public interface PlaybackMessageCallback extends BaseCallback {
    void loadStart();

    void getTotalTime(String timeStamp);

    void currentTime(String timeStamp);

    void playPuase(boolean pause);

    void playFinish();
}
