/*
 * Wraps one ExoPlayer instance, shared through a static singleton, and reports its state changes
 * to a single PlayerWatchListener. load() builds an HLS or progressive media source from the video
 * URL, prepares it, and starts playing only if audio focus is granted. The ExoPlayer callbacks map
 * buffering, ready-and-playing, ready-and-paused and ended states to onLoading, onStart, onPause
 * and onComplete. A handler loop pushes position updates once a second while playback runs.
 * Positions passed in and out are whole seconds, except in seekToFraction, which scales the
 * duration directly. release() frees the ExoPlayer and clears the singleton, so the next
 * getInstance builds a new one.
 */
package service.media.movie.video;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;

class VideoPlayer {

    private SimpleExoPlayer player;

    private static volatile VideoPlayer instance;
    private PlayerWatchListener listener;
    private AudioFocusController audioFocus;
    private VideoEntity currentVideo;

    /**
     * Passed to the data source factory as its transfer listener, so it observes the downloads
     * made through that factory.
     */
    DefaultBandwidthMeter bandwidthMeter;
    DataSource.Factory dataSourceFactory;

    private VideoPlayer(PlayerWatchListener listener) {
        this.listener = listener;
        this.audioFocus = new AudioFocusController(this);
        bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        // Every media source built by buildMediaSource fetches through this factory, which sends a
        // user agent built from the app context and a fixed name.
        dataSourceFactory = new DefaultDataSourceFactory(
                App.getInstance().app,
                Util.getUserAgent(App.getInstance().app, "zgxt"),
                bandwidthMeter);

        player = new SimpleExoPlayer.Builder(App.getInstance().app).setTrackSelector(trackSelector).build();

        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // This fires when either the state or playWhenReady changes, so pausing or
                // resuming a ready player also reaches listeners as onPause or onStart.
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        LogUtils.i("xxx", "onPlayerStateChanged: idle");
                        break;
                    case Player.STATE_BUFFERING:
                        // 缓存不足 卡住了.
                        LogUtils.i("xxx", "onPlayerStateChanged: buffer ..." + playWhenReady);
                        // Buffering is reported whether or not playback is wanted.
                        listener.onLoading(currentVideo);
                        break;
                    case Player.STATE_READY:
                        //准备完成.
                        LogUtils.i("xxx", "onPlayerStateChanged: 准备完成 " + playWhenReady);
                        if (playWhenReady) {
                            //开始播放
                            listener.onStart(currentVideo);
                            // Starts the progress loop. The handler re-posts itself every 1000 ms,
                            // but only while the player is ready and set to play.
                            progressHandler.sendEmptyMessage(1);
                        } else {
                            //用户 暂停
                            listener.onPause(currentVideo);
                        }
                        break;
                    case Player.STATE_ENDED:
                        //播放结束
                        LogUtils.i("xxx", "onPlayerStateChanged: end");
                        // With PlaylistPlayer as the listener, this is where the next playlist
                        // item gets loaded.
                        listener.onComplete(currentVideo);
                        break;
                    default:
                        LogUtils.i("xxx", "onPlayerStateChanged: default  " + playbackState);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                // repeat model 改变 : 循环模式
                LogUtils.i("xxx", "onRepeatModeChanged: repeatMode = " + repeatMode);

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                // isShuffleModeEnabled 改变 : 洗牌模式
                LogUtils.i("xxx", "onShuffleModeEnabledChanged: ");

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // 播放出错 (网络超时/播放源不存在等)
                error.printStackTrace();
                LogUtils.i("xxx", "onPlayerError: " + error.getMessage());
                // The player drops to idle after an error, which is the state
                // PlaylistPlayer.reload() waits for before loading again.
                listener.onError();

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                LogUtils.i("xxx", "onPositionDiscontinuity: ");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                // 播放参数发生变化 (播放加速/播放方式)
                LogUtils.i("xxx", "onPlaybackParametersChanged: ");

            }

            @Override
            public void onSeekProcessed() {
                // Seek 完成后的回调
                LogUtils.i("xxx", "onSeekProcessed-111111: ");
                // Skips reporting when no ExoPlayer or no video is set.
                if (player == null || currentVideo == null) {
                    return;
                }
                // Milliseconds become whole seconds, so 61750 ms is reported as 61. The value is
                // stored on the video so the seek target stays with it.
                long position = player.getCurrentPosition() / 1000;
                currentVideo.setPlayPosition(position);
                listener.onSeekTo(currentVideo, position);
                // Sends a progress update at once instead of waiting for the loop, which does not
                // run at all while paused.
                notifyProgress();
            }
        });
        // 视频 监听
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void onRenderedFirstFrame() {
                listener.onRenderedFirstFrame();
            }
        });
    }

    private void notifyProgress() {
        // Milliseconds are truncated to seconds: at 30500 ms of 120000 ms this reports 30 and 120,
        // with rate 30 / 120 = 0.25.
        long position = player.getCurrentPosition() / 1000;
        long duration = player.getDuration() / 1000;

        int count = player.getBufferedPercentage();

        // The division is in floating point, so a duration that truncates to 0 gives NaN or
        // Infinity rather than an exception. The buffered percentage is passed through as is.
        listener.onProgress(currentVideo, position, duration, (position * 1.0f) / duration, count);
    }

    /**
     * Bound to the looper of the thread that creates the VideoPlayer, so progress callbacks run
     * there. The message code is always 1.
     */
    private Handler progressHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            notifyProgress();
            // When the player is paused, buffering or ended, the loop stops; the next
            // ready-and-playing state change restarts it.
            if (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
                // 可读可播放
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public void load(VideoEntity video) {
        // currentVideo is replaced before validation, so a null or URL-less video still becomes
        // the current one even though nothing is prepared for it.
        currentVideo = video;
        if (video == null || TextUtils.isEmpty(video.getUrl())) {
            return;
        }

        // A URL whose type is neither HLS nor progressive makes buildMediaSource throw out of load
        // before prepare.
        MediaSource videoSource = buildMediaSource(Uri.parse(video.getUrl()));
        player.prepare(videoSource);
        listener.onPrepare(video);
        // Without focus the source stays prepared but paused. onPrepare has already been sent
        // either way.
        if (audioFocus.requestFocus()) {
            player.setPlayWhenReady(true);
        }
    }

    public void bindView(PlayerView videoView) {
        // Only hands the shared ExoPlayer to the view; nothing is reloaded.
        videoView.setPlayer(player);
    }

    public void seekToFraction(float fraction) {
        if (player == null) {
            return;
        }
        // Seeking is ignored unless the player is ready or buffering.
        if (player.getPlaybackState() != Player.STATE_READY && player.getPlaybackState() != Player.STATE_BUFFERING) {
            return;
        }

        // A fraction of 1 or more wraps to the start instead of seeking to the end, and negatives
        // clamp to 0. For example, 0.25 of a 200000 ms duration seeks to 50000 ms.
        if(fraction >= 1){
            fraction = 0;
        }

        if (fraction < 0) {
            fraction = 0;
        }

        long destPosition = (long) (player.getDuration() * fraction);

        player.seekTo(destPosition);
    }

    public void seekTo(long destPosition) {
        if (player == null) {
            return;
        }

        // Callers pass seconds, as reported by onProgress, so 90 seeks to 90000 ms. No range check
        // is made here.
        player.seekTo(destPosition * 1000);
    }


    public void togglePlayPause() {
        if (player == null) {
            return;
        }
        // Ignored while buffering, idle or ended, so the focus controller's resume only works on a
        // ready player.
        if (player.getPlaybackState() != Player.STATE_READY) {
            return;
        }
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        } else {
            player.setPlayWhenReady(true);
        }
    }

    public boolean isBuffering() {
        if (player == null) {
            return false;
        }
        return player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    public boolean isActive() {
        if (player == null) {
            return false;
        }
        // isActive and isWaiting both return true while buffering; they differ only for a ready
        // player, by playWhenReady.
        return player.getPlaybackState() == Player.STATE_BUFFERING || (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady());
    }

    public boolean isWaiting() {
        if (player == null) {
            return false;
        }
        return player.getPlaybackState() == Player.STATE_BUFFERING || (player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady());
    }

    public boolean isIdle() {
        if (player == null) {
            return false;
        }
        return player.getPlaybackState() == Player.STATE_IDLE;
    }

    public void resume() {
        if (player == null) {
            return;
        }
        // Idle and ended players are left as they are; only buffering or ready ones get
        // playWhenReady set.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            return;
        }
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            return;
        }

        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player == null) {
            return;
        }

        // Uses the same test as isActive, so a player that is already paused is not touched.
        if (player.getPlaybackState() == Player.STATE_BUFFERING || (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady())) {
            player.setPlayWhenReady(false);
        }
    }

    public void resumeIfNeeded() {
        // Audio focus is requested first, on every call. Playback restarts only if focus is
        // granted and the player is buffering or ready but paused.
        if (audioFocus.requestFocus() && (player.getPlaybackState() == Player.STATE_BUFFERING
                || (player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady()))) {
            player.setPlayWhenReady(true);
        }
    }

    public void release() {
        if (player == null) {
            return;
        }
        // Stops, detaches the surface, then releases the ExoPlayer; the player field itself is not
        // cleared.
        player.stop();
        player.clearVideoSurface();
        player.release();
        if (audioFocus != null) {
            // Gives up the audio focus that was held for playback.
            audioFocus.release();
        }
        // Clears the singleton only if it still points at this instance. After that, getInstance
        // builds a new ExoPlayer with the listener it is then given.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The listener from the first call, or the first after release, is kept; later arguments are
     * ignored.
     */
    public static VideoPlayer getInstance(PlayerWatchListener playerWatchListener) {
        if (instance == null) {
            instance = new VideoPlayer(playerWatchListener);
        }
        return instance;
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The type comes from the file extension of the last path segment: a name ending in .m3u8
        // is HLS, and one ending in .mp4 is treated as progressive. DASH or SmoothStreaming names
        // reach the default branch and throw.
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }
}
