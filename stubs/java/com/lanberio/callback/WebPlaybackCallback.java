/* Stand-in for the live-class SDK's WebPlaybackCallback (not served): playback events for an H5 courseware page. */
package com.lanberio.callback;

public interface WebPlaybackCallback {
    void loadSildUrl(String url, String uuid);

    void coursewareSeek(String time);

    void initClientStatusSet(String time);
}
