/*
 * Transport operations a player exposes: play by index or by track, speed, play/pause toggle,
 * seek, pause, stop, teardown, next and previous checks, volume refresh and play-mode switching.
 */
package service.media.protocol;

import service.media.model.AudioTile;

/**
 * Transport side of PlayerController; PlaybackStatusObserver calls updateVolume on it.
 */
public interface PlaybackControl {
    void playIndex(int index);

    void playTrack(AudioTile track);

    boolean setSpeed(float speed);

    void playPause();

    void seekTo(int progress);

    void pause();

    void stop();

    void destroy();

    boolean hasNext();

    boolean hasPrevious();

    void updateVolume();

    void switchPlayModel();
}
