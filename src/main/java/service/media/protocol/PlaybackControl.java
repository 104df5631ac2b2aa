package service.media.protocol;

import service.media.model.AudioTile;

/**
 * Transport side of PlayerController; PlaybackStatusObserver calls release on it.
 */
public interface PlaybackControl {
    void seekTo(int time);

    void playTrack(AudioTile track);

    boolean setVolume(float volume);

    void pause();

    void playAt(int position);

    void play();

    void playNext();

    void playPrevious();

    boolean isPlaying();

    boolean isPrepared();

    void release();

    void prepare();
}
