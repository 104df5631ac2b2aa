/*
 * Wraps one ExoPlayer behind a process-wide singleton and turns its events into
 * PlayerWatchListener callbacks. The constructor builds the player with adaptive track selection
 * and a data source that share one bandwidth meter. It also registers listeners that map
 * buffering, ready, ended, error, seek and first-frame events to the watch listener. play builds
 * an HLS or extractor source from the video URL and prepares it, then starts once audio focus is
 * granted. A Handler then reports progress in seconds once a second. The state queries and
 * controls read ExoPlayer's playback state together with its play-when-ready flag, and release
 * frees the player and clears the singleton.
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
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;

class VideoPlayerManager {

    /**
     * Shared by the track selector and the data source factory, so bandwidth measured while
     * loading steers the adaptive track choice.
     */
    DefaultBandwidthMeter bandwidthMeter;
    DataSource.Factory dataSourceFactory;
    /**
     * The video last passed to play. Every callback reports against it, and onSeekProcessed writes
     * the seek position into it.
     */
    private VideoEntity videoEntity;
    private PlayerWatchListener watchListener;
    private SimpleExoPlayer player;
    private VideoFocusManager mVideoFocusManager;
    // Reports progress once a second while the player is ready and playing
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            updateProgress();
            // The chain stops by itself once the player pauses, buffers or ends. The next
            // ready-and-playing state change starts it again with message 1.
            if (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    private static volatile VideoPlayerManager sVideoPlayerManager;

    private VideoPlayerManager(PlayerWatchListener playerWatchListener) {

        this.watchListener = playerWatchListener;

        mVideoFocusManager = new VideoFocusManager(this);

        bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Every request the player makes carries a user agent built from the app context and this
        // fixed name.
        dataSourceFactory = new DefaultDataSourceFactory(App.getInstance().app, Util.getUserAgent(App.getInstance().app, "zgxt"), bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(App.getInstance().app, trackSelector);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        LogUtils.i("xxx", "onPlayerStateChanged: idle");
                        break;
                    case Player.STATE_BUFFERING:
                        LogUtils.i("xxx", "onPlayerStateChanged: buffer ..." + playWhenReady);
                        watchListener.onLoading(videoEntity);
                        break;
                    // Within the ready state, playWhenReady separates playing from paused. True
                    // reports onStart and starts the progress loop; false reports onPause.
                    case Player.STATE_READY:
                        LogUtils.i("xxx", "onPlayerStateChanged: 准备完成 " + playWhenReady);
                        if (playWhenReady) {
                            watchListener.onStart(videoEntity);
                            handler.sendEmptyMessage(1);
                        } else {
                            watchListener.onPause(videoEntity);
                        }
                        break;
                    case Player.STATE_ENDED:
                        LogUtils.i("xxx", "onPlayerStateChanged: end");
                        watchListener.onComplete(videoEntity);
                        break;
                    default:
                        LogUtils.i("xxx", "onPlayerStateChanged: default  " + playbackState);
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                LogUtils.i("xxx", "onRepeatModeChanged: repeatMode = " + repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                LogUtils.i("xxx", "onShuffleModeEnabledChanged: ");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                error.printStackTrace();
                LogUtils.i("xxx", "onPlayerError: " + error.getMessage());
                watchListener.onError();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                LogUtils.i("xxx", "onPositionDiscontinuity: ");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                LogUtils.i("xxx", "onPlaybackParametersChanged: ");
            }

            @Override
            public void onSeekProcessed() {
                LogUtils.i("xxx", "onSeekProcessed-111111: ");
                if (player != null && videoEntity != null) {
                    // The reported position is in whole seconds, truncated: 61500 ms becomes 61.
                    long position = player.getCurrentPosition() / 1000;
                    videoEntity.setPlayPosition(position);
                    watchListener.onSeekTo(videoEntity, position);
                    updateProgress();
                }
            }
        });
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            }

            @Override
            public void onRenderedFirstFrame() {
                watchListener.onRenderedFirstFrame();
            }
        });
    }

    /**
     * Sends position and duration in whole seconds plus their ratio, with the buffered percentage
     * taken straight from ExoPlayer. For example, 45 s of 180 s gives a percent of 0.25.
     */
    private void updateProgress() {
        long curPosition = player.getCurrentPosition() / 1000;
        long wholeTime = player.getDuration() / 1000;
        float percent = (curPosition * 1.0f) / wholeTime;
        int bufferPercent = player.getBufferedPercentage();
        watchListener.onProgress(videoEntity, curPosition, wholeTime, percent, bufferPercent);
    }


    public void play(VideoEntity videoEntity) {
        this.videoEntity = videoEntity;
        // The entity is stored before this check, so a null or URL-less entity still replaces the
        // current one while nothing is prepared.
        if (videoEntity == null || TextUtils.isEmpty(videoEntity.getUrl())) {
            return;
        }
        Uri uri = Uri.parse(videoEntity.getUrl());
        MediaSource mediaSource = buildMediaSource(uri);
        // Listeners hear onPrepare right after the source is handed to the player. Playback only
        // starts if audio focus is granted; otherwise the player stays prepared but paused.
        player.prepare(mediaSource);
        watchListener.onPrepare(videoEntity);
        if (mVideoFocusManager.requestAudioFocus()) {
            player.setPlayWhenReady(true);
        }
    }

    public void bindView(PlayerView playerView) {
        playerView.setPlayer(player);
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0L;
    }

    public void seek(float percent) {
        if (player == null) return;
        // Seeking is ignored in the idle and ended states.
        if (player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_BUFFERING) {
            // A percent of 1 or more goes back to the start, and a negative one clamps to the
            // start. For example, 0.25 of a 120000 ms video seeks to 30000 ms.
            percent = percent >= 1.0F ? 0.0F : percent;
            percent = percent < 0.0F ? 0.0F : percent;
            long wholeTime = player.getDuration();
            long cur = (long) ((wholeTime * percent));
            player.seekTo(cur);
        }
    }

    public void seek(long playPosition) {
        if (player == null) return;
        // Takes seconds, unlike seek(float), which takes a fraction. ExoPlayer wants milliseconds,
        // so 90 becomes 90000.
        player.seekTo(playPosition * 1000);
    }

    public void playOrPause() {
        if (player == null) return;
        // Outside the ready state, including while buffering, this does nothing.
        if (player.getPlaybackState() == Player.STATE_READY) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            } else {
                player.setPlayWhenReady(true);
            }
        }
    }

    public boolean isPrepareing() {
        if (player == null) return false;
        return player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    public boolean isPlaying() {
        if (player == null) return false;
        // && binds tighter than ||, so this is true while buffering whatever the play-when-ready
        // flag, or while ready with the flag set.
        return player.getPlaybackState() == Player.STATE_BUFFERING
                || player.getPlaybackState() == Player.STATE_READY
                && player.getPlayWhenReady();
    }

    private boolean isPausing() {
        if (player == null) return false;
        return player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady();
    }

    public boolean isPause() {
        if (player == null) return false;
        // Also true while buffering, so a buffering player counts as both playing and paused.
        return player.getPlaybackState() == Player.STATE_BUFFERING
                || player.getPlaybackState() == Player.STATE_READY
                && !player.getPlayWhenReady();
    }

    public boolean isIdle() {
        if (player == null) return false;
        return player.getPlaybackState() == Player.STATE_IDLE;
    }

    public void stop() {
        if (player == null) return;
        // Stopping is skipped once idle or ended. Otherwise stop(true) also drops the media source
        // and position, so the video must go through play again.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            return;
        }
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            return;
        }
        player.stop(true);
    }

    public void pause() {
        if (player == null) return;
        if (player.getPlaybackState() == Player.STATE_BUFFERING
                || player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
    }

    public void start() {
        // Audio focus is requested on every call, before the playback state is checked.
        if (mVideoFocusManager.requestAudioFocus()
                && player.getPlaybackState() == Player.STATE_BUFFERING
                || player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
        }
    }

    public void release() {
        if (player == null) return;
        // The player is stopped and detached from its surface before release, then audio focus is
        // given up.
        player.stop();
        player.clearVideoSurface();
        player.release();
        if (mVideoFocusManager != null) {
            mVideoFocusManager.release();
        }
        // Clears the singleton only if it still points here, so the next getInstance builds a
        // fresh player.
        if (sVideoPlayerManager == this) {
            sVideoPlayerManager = null;
        }
    }

    /**
     * Only the first call, or the first after release, creates the manager. Listeners passed on
     * later calls are ignored.
     */
    public static VideoPlayerManager getInstance(PlayerWatchListener playerWatchListener) {
        if (sVideoPlayerManager == null) {
            sVideoPlayerManager = new VideoPlayerManager(playerWatchListener);
        }
        return sVideoPlayerManager;
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The type comes from the extension of the last path segment. A path ending in index.m3u8
        // yields HLS, one ending in clip.mp4 yields TYPE_OTHER, and DASH or SmoothStreaming types
        // throw.
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri, null, null);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri, null, null);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

}
