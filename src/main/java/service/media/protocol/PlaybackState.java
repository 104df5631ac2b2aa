package service.media.protocol;

import service.media.model.AudioTile;

/**
 * Read-only queries for playing, paused and current track.
 */
public interface PlaybackState {

    boolean isPlaying();

    boolean isPaused();

    AudioTile getCurrentTile();

}
