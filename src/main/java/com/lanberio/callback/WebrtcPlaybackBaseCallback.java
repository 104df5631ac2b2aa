/*
 * Playback callback reporting a thumbs-up total and its percentage.
 */
package com.lanberio.callback;

public interface WebrtcPlaybackBaseCallback {
    void setPlaybackThumbup(int thumbsUpCount, float percent);
}
