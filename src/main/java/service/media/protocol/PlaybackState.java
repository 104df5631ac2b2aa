package service.media.protocol;

import service.media.model.AudioTile;

/**
 * Read-only queries for shuffle, loop and current track.
 */
public interface PlaybackState {

    boolean isShuffling();

    boolean isLooping();

    AudioTile getCurrentTrack();

}
