/*
 * Callbacks for playback events of the current video. PlaylistPlayer receives them from
 * VideoPlayer and relays them to its own listeners.
 */
package service.media.movie.video;

import component.toolkit.bean.VideoEntity;

public interface PlayerWatchListener {
    void onPrepare(VideoEntity video);
    void onLoading(VideoEntity video);
    void onStart(VideoEntity video);
    void onPause(VideoEntity video);
    void onComplete(VideoEntity video);
    /**
     * As VideoPlayer reports them, cur and max are seconds, rate is cur divided by max, and count
     * is the buffered percentage.
     */
    void onProgress(VideoEntity video, long cur, long max, float rate, int count);
    void onSeekTo(VideoEntity video, long cur);
    void onError();
    void onRenderedFirstFrame();
}
