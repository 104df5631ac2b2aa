/*
 * Playback operations the UI calls, plus listener registration. PlayerLocator hands out the
 * playlist-backed implementation.
 */
package service.media.movie.video;

import com.google.android.exoplayer2.ui.PlayerView;

import component.toolkit.bean.VideoEntity;

public interface PlayerController {
    void play(PlayerView view, VideoEntity video);

    void addVideo(VideoEntity video);

    VideoEntity getCurrentVideo();

    void attachView(PlayerView view);

    void seekToFraction(float fraction);

    /**
     * In the shown implementation the position is in whole seconds, matching the positions
     * reported to listeners.
     */
    void seekTo(long position);

    void togglePlayPause();

    void pause();

    void reload();

    void resume();

    void release();

    boolean isActive();

    boolean isWaiting();

    void addListener(PlayerWatchListener listener);

    void removeListener(PlayerWatchListener listener);
}
