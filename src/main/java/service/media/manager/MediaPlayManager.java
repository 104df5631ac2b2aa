/*
 * Singleton that plays an in-memory list of AudioTile items through one ExoPlayer and reports to
 * listeners, the notification, the media session and an event bus. Navigation calls resolve an
 * index through playIndex into playTrack, which builds an HTTP source with the user's uid cookie,
 * prepares it and starts it once audio focus is granted. The player's state callbacks do the
 * follow-up work. On READY they start the progress loop, foreground notification and noisy-audio
 * receiver, and on ENDED they advance or repeat. currentIndex, currentTile, playlist and
 * autoPlayNext are shared by these paths.
 */
package service.media.manager;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import component.event.EventMessage;
import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import service.interfaces.ServiceTransfer;
import service.media.model.AudioTile;
import service.media.protocol.OnPlayerEventListener;
import service.media.protocol.PlayerController;
import service.media.receiver.NoisyAudioReceiver;
import service.media.receiver.PlaybackStatusObserver;
import service.media.timer.SleepTimer;

public class MediaPlayManager implements PlayerController {

    private static MediaPlayManager instance;
    private Service service;
    private SimpleExoPlayer player;
    private AudioTile currentTile;
    /**
     * Starts empty with capacity 32; setPlaylist and updatePlaylist replace its contents.
     */
    private List<AudioTile> playlist = new ArrayList<>(32);
    private List<OnPlayerEventListener> listeners;
    /**
     * -1 means no track has been chosen; while it is -1, most notify methods skip their listeners.
     */
    private int currentIndex = -1;

    /**
     * Bound to the looper of the thread that first calls getInstance; it runs progressTask.
     */
    private final Handler handler = new Handler();

    private NoisyAudioReceiver noisyReceiver;
    private IntentFilter noisyFilter;
    private AudioFocusHelper audioFocusHelper;
    private MediaSessionController mediaSessionController;

    /**
     * False tells the next READY callback to stop the track that was just started. The ENDED
     * branch sets it when the sleep timer is in after-current mode, and READY sets it back to
     * true.
     */
    private boolean autoPlayNext = true;

    /**
     * Raw STREAM_MUSIC index, read at construction and refreshed by updateVolume.
     */
    private int currentVolume;
    private boolean muted;

    private PlaybackStatusObserver volumeObserver;





    /**
     * The player and listener list exist before AudioFocusHelper, MediaSessionController and the
     * volume observer are handed this. The noisy receiver is only built here; it is registered on
     * READY and unregistered in pause.
     */
    private MediaPlayManager() {
        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        this.player = new SimpleExoPlayer.Builder(App.getInstance().app).setTrackSelector(trackSelector).build();
        this.listeners = Collections.synchronizedList(new LinkedList<>());
        this.currentVolume = getCurrentVolume();
        this.muted = SPUtils.getInstance("zgxt_sp_player").getBoolean("key_sp_isMute", false);
        noisyReceiver = new NoisyAudioReceiver();
        noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        audioFocusHelper =new AudioFocusHelper(this);
        audioFocusHelper.registerMediaButton();
        mediaSessionController =new MediaSessionController(this);
        registerVolumeObserver();
        MediaNotifier.initChannel();
    }

    /**
     * Built on the first call; release clears instance, so the next call creates a fresh player.
     */
    public static MediaPlayManager getInstance() {
        // The second check inside the lock stops two threads that both saw null from building two
        // players.
        if (null == instance)
            synchronized (MediaPlayManager.class) {
                if (null == instance)
                    instance = new MediaPlayManager();
            }
        return instance;
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * Chooses by player state: buffering stops, playing pauses, paused resumes, and idle or ended
     * replays currentIndex. With currentIndex -1, for example right after setPlaylist, that
     * reaches playIndex(-1), which only sends a boundary notice.
     */
    @Override
    public void playPause() {
        if (isBuffering()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPaused()) {
            resumeIfAllowed();
        } else {
            playIndex(getCurrentIndex());
        }
    }

    /**
     * Example with three tiles: index 3 sends onBufferingUpdate(1) and index -1 sends
     * onBufferingUpdate(0), and neither changes currentIndex or playback.
     */
    @Override
    public void playIndex(int index) {
        if (null == playlist || playlist.isEmpty()) {
            return;
        }
        if (index < 0) {
            notifyBoundaryReached(0);
            return;
        }
        if (index >= playlist.size()) {
            notifyBoundaryReached(1);
            return;
        }
        this.currentIndex = index;
        playTrack(playlist.get(currentIndex));
    }


    @Override
    public void playTrack(AudioTile tile) {
        // currentIndex follows the tile only if an equal tile is in the playlist; otherwise the
        // old index stays. The source uses 8000 ms connect and read timeouts and allows
        // cross-protocol redirects. If focus is refused at the end, the track is prepared but does
        // not start.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).equals(tile)) {
                currentIndex = i;
                break;
            }
        }
        this.currentTile = tile;

        // 重置播放器
        player.stop();
        player.addListener(playerListener);
        // 设置播放的路径
        String userAgent = Util.getUserAgent(App.getInstance().app, "zgxt_app");
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
                userAgent, null /* listener */,  8000,  8000,
                true /* allowCrossProtocolRedirects */);
        dataSourceFactory.getDefaultRequestProperties().set("Cookie", "uid=" + ServiceTransfer.$().getPassport().getUid());// 设置自定义header
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSource = new DefaultDataSourceFactory(
                App.getInstance().app, null /* listener */, dataSourceFactory
        );
        final DefaultExtractorsFactory extractorsFactory =
                new DefaultExtractorsFactory();
        ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(dataSource,
                extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(tile.mUrl)));
        player.prepare(audioSource);
        // 要播放的内容
        notifyTrackStarted();
        // 开始播放音频
        resumeIfAllowed();
    }


    /**
     * When focus is refused, playWhenReady is left as it was.
     */
    void resumeIfAllowed() {
        if (audioFocusHelper.requestFocus()) {
            player.setPlayWhenReady(true);
        }
    }


    @Override
    public void pause() {
        // A pause is reported to listeners as onTrackPrepared, and the noisy receiver registered
        // on READY is dropped here.
        if (!isPlaying()) {
            LogUtils.e(" pause , but !isPlaying = " + isPlaying());
            return;
        }
        player.setPlayWhenReady(false);
        handler.removeCallbacks(progressTask);
        MediaNotifier.showPaused(currentTile);

        mediaSessionController.updatePlaybackState();
        App.getInstance().app.unregisterReceiver(noisyReceiver);
        notifyTrackPaused();
    }


    @Override
    public void stop() {

        // An idle player has nothing to stop, so repeated calls send onTrackCompleted only once.
        if (isIdle()) {
            return;
        }

        handler.removeCallbacks(progressTask);

        MediaNotifier.showPaused(currentTile);
        mediaSessionController.updatePlaybackState();
        player.stop();
        MediaNotifier.cancelNotification();

        notifyTrackStopped();
    }

    public void release() {
        if (player == null) {
            return;
        }
        // Frees only the player and clears instance, and listeners get onPlayStart. Focus,
        // session, notification and volume observer belong to destroy, and neither method calls
        // the other.
        player.stop();
        player.release();
        player.removeListener(playerListener);
        notifyPlayerReleased();
        instance = null;
    }
    // 注销资源
    @Override
    public void destroy() {

        service = null;


        handler.removeCallbacks(progressTask);

        audioFocusHelper.release();
        mediaSessionController.release();


        MediaNotifier.cancelNotification();


        unregisterVolumeObserver();



        if (null != listeners) {
            // With the list cleared, later notify calls reach no listener.
            listeners.clear();
        }

    }

    @Override
    public boolean hasNext() {
        // Example: three tiles at index 2 gives 2 + 1 < 3, which is false.
        return playlist != null && !playlist.isEmpty() && currentIndex + 1 < playlist.size();
    }

    public void playNext() {
        if (null == playlist || playlist.isEmpty()) {
            return;
        }
        // Past the last tile this reaches playIndex's boundary notice rather than wrapping.
        playIndex(currentIndex + 1);
    }

    public void replayCurrent() {
        if (null == playlist || playlist.isEmpty()) {
            return;
        }
        // The ENDED branch uses this in repeat mode to restart the same track from a fresh source.
        playIndex(currentIndex);
    }

    @Override
    public boolean hasPrevious() {
        // Checks only the index, not the playlist.
        return currentIndex - 1 >= 0;
    }

    public void playPrevious() {
        if (null == playlist || playlist.isEmpty()) {
            return;
        }
        playIndex(currentIndex - 1);
    }

    @Override
    public void seekTo(int progress) {

        // seekTo
        player.seekTo(0, progress * 1000);
    }

    @Override
    public void updateVolume() {
        currentVolume =getCurrentVolume();
    }

    public int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
    }

    @Override
    public boolean setSpeed(float speed) {
        // The range 0.25 to 2.0 is inclusive; outside it neither the player nor the stored speed
        // changes. Pitch stays at 1.0.
        if (speed < 0.25f || speed > 2f) {
            return false;
        }
        PlaybackParameters parameters =
                new PlaybackParameters(speed, 1.0f);
        player.setPlaybackParameters(parameters);
        SPUtils.getInstance("zgxt_sp_player").putFloat("key_sp_playspeed", speed);
        return true;
    }

    @Override
    public void switchPlayModel() {
        PLAY_MODEL currentModel = (PLAY_MODEL) SPUtils.getInstance("zgxt_sp_player").getObject("key_sp_playModel", null);
        // An unset model counts as not NORMAL, so the first switch stores NORMAL; after that it
        // alternates between NORMAL and REPEAT.
        PLAY_MODEL nextModel = currentModel == PLAY_MODEL.MODEL_NORMAL ? PLAY_MODEL.MODEL_REPEAT : PLAY_MODEL.MODEL_NORMAL;
        SPUtils.getInstance("zgxt_sp_player").putObject("key_sp_playModel", nextModel);
    }

    /**
     * One listener instance, so the remove in release matches the add in playTrack.
     */
    private PlayerEventListener playerListener = new PlayerEventListener();

    // ====================================control & callback ===========================

    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // ExoPlayer also calls this when playWhenReady changes, so pause and resume pass
            // through the READY case too.
            switch (playbackState) {
                case Player.STATE_ENDED:
                    handler.removeCallbacks(progressTask);
                    MediaNotifier.showPaused(currentTile);
                    notifyTrackCompleted();
                    // 自动播放下一首
                    boolean nextStarted = getPlayModel()==PLAY_MODEL.MODEL_REPEAT || hasNext();
                    if(getPlayModel()==PLAY_MODEL.MODEL_REPEAT)
                        replayCurrent();
                    else
                        playNext();
                    // When a next track has been started above, the flag makes the READY
                    // branch stop it once it is prepared.
                    if(SleepTimer.getInstance().isAfterCurrent()){
                        if (nextStarted)
                            autoPlayNext =false;
                        SleepTimer.getInstance().cancel();
                    }
                    break;
                case Player.STATE_BUFFERING:
                    // Reports the buffered percentage once on entering buffering; while playing,
                    // the progress loop reports it.
                    notifyBufferUpdate(player.getBufferedPercentage());
                    break;
                case Player.STATE_READY:
                    // Only a READY reached while playing starts the loop, the foreground
                    // notification with id 1 when a service was set, the session update and the
                    // noisy receiver.
                    if (playWhenReady) {
                        handler.post(progressTask);
                        Notification notification = MediaNotifier.showPlaying(currentTile);
                        if (null != service && null != notification) {
                            service.startForeground(1, notification);
                        }
                        audioFocusHelper.registerMediaButton();
                        mediaSessionController.openAudioEffectSession();
                        mediaSessionController.updateMetadata(currentTile);
                        mediaSessionController.updatePlaybackState();
                        App.getInstance().app.registerReceiver(noisyReceiver, noisyFilter);
                        notifyTrackResumed();
                    }
                    // This runs after the playing branch, so the track being stopped has already
                    // had its notification and receiver set up.
                    if(!autoPlayNext){
                        stop();
                        autoPlayNext =true;
                    }
                    // Sent on every READY, whether paused or playing.
                    EventDispatcher.getInstance().sendEvent(new EventMessage(EventConstants.EVENT_SERVICE_STARTED_STATE, null));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (null != currentTile)
                MediaNotifier.showPaused(currentTile);

            // The error text reaches listeners through onMessage, and only once a track index is
            // set.
            notifyPlaybackMessage(error.getMessage());
        }

        @Override
        public void onSeekProcessed() {
            mediaSessionController.updatePlaybackState();
            // Sends the new position to listeners, then calls onTrackError on each.
            notifyTrackReady();
        }
    }

    private Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            // Reschedules itself every 1000 ms while playing and stops once not playing; pause,
            // stop and ENDED also remove it.
            notifyBufferUpdate(player.getBufferedPercentage());
            notifyProgress();
            if (isPlaying()) {
                handler.postDelayed(this,1000);
            }
        }
    };

    public enum PLAY_MODEL {
        MODEL_NORMAL, MODEL_REPEAT
    }
    // ==============================data自管理 ====================================


    @Override
    public void setPlaylist(String reason, List<AudioTile> songs) {
        // Null or empty input is ignored and playback continues.
        if (songs == null || songs.size() == 0) {
            return;
        }

        // Replacing a non-empty list stops playback and resets currentIndex to -1, and nothing is
        // started here. Listeners then get onErrorMessage with the reason even though the index is
        // -1.
        if (null != playlist && playlist.size() > 0) {
            stop();
            currentTile = null;
            currentIndex = -1;
            playlist.clear();
            playlist.addAll(songs);
        } else {
            playlist = new ArrayList<AudioTile>();
            playlist.addAll(songs);
        }
        notifyPlaylistChanged(reason);
    }


    public boolean isIdle() {
        // ENDED matches none of isIdle, isBuffering, isPlaying or isPaused, while READY splits
        // into playing and paused by playWhenReady.
        return player.getPlaybackState() == Player.STATE_IDLE;
    }


    public boolean isBuffering() {
        return player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public boolean isPlaying() {
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    @Override
    public boolean isPaused() {
        return player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady();
    }

    @Override
    public int getProgress() {
        // Truncates to whole seconds: 90500 ms gives 90.
        return (int) (player.getCurrentPosition() /1000);
    }

    @Override
    public int getDuration() {
        // The cast binds before the division, so the long duration becomes int first; ExoPlayer's
        // unset value, Long.MIN_VALUE + 1, truncates to 1 and yields 0.
        return (int)player.getDuration() / 1000;
    }


    public int getCurrentWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void updatePlaylist(String reason, List<AudioTile> songs) {
        // Takes the new list only if it contains the current track's mTrackId; for example, a
        // match at position 4 sets currentIndex to 4. Otherwise, or with no current tile, nothing
        // changes, and playback is never interrupted.
        if(null==currentTile)
            return;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).mTrackId.equals(currentTile.mTrackId)) {
                //找到当前播放的位置
                currentIndex = i;
                playlist.clear();
                playlist.addAll(songs);
                notifyPlaylistChanged(reason);
                return;
            }
        }
    }

    @Override
    public AudioTile getCurrentTile() {
        return currentTile;
    }


    public int getPlaylistSize() {
        return playlist != null ? playlist.size() : 0;
    }

    // ==========================================call back==========================================
    private void notifyPlaybackMessage(String resson) {
        // The notify methods below pass only once a track index is set. A track start maps to
        // onTrackChanged, pause to onTrackPrepared, stop to onTrackCompleted, resume to
        // onTrackStarted, release to onPlayStart and track end to onTrackPaused.
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onMessage(resson);
            }
        }
    }

    private void notifyTrackStarted() {
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onTrackChanged(currentTile);
            }
        }
    }

    private void notifyTrackPaused() {
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onTrackPrepared(currentTile);
            }
        }
    }

    private void notifyTrackStopped() {
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onTrackCompleted(currentTile);
            }
        }
    }


    private void notifyTrackResumed() {
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onTrackStarted(currentTile);
            }
        }
    }

    private void notifyPlayerReleased() {
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayStart();
            }
        }
    }

    private void notifyTrackReady() {
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onTrackPositionChanged(currentTile, getProgress(), getDuration());
                listener.onTrackError(currentTile);
            }
        }
    }

    private void notifyProgress() {
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onTrackPositionChanged(currentTile, getProgress(), getDuration());
            }
        }
    }

    private void notifyTrackCompleted() {
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onTrackPaused(currentTile);
            }
        }
    }

    private void notifyBufferUpdate(int buff) {
        if (null != listeners && currentIndex > -1) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onTrackProgress(currentTile, buff);
            }
        }
    }


    private void notifyBoundaryReached(int direction) {
        // Boundary and playlist notices go out even while currentIndex is -1; direction 0 means
        // before the first tile and 1 past the last.
        if (null != listeners) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onBufferingUpdate(direction);
            }
        }
    }

    private void notifyPlaylistChanged(String reason) {
        if (null != listeners) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onErrorMessage(reason);
            }
        }
    }

    /**
     * 添加事件监听器
     */
    @Override
    public void addPlayerEventListener(OnPlayerEventListener listener) {
        // Null and duplicates are ignored, with duplicates found by equals.
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除事件监听器
     */
    @Override
    public void removePlayerEventListener(OnPlayerEventListener listener) {
        if (null != listener && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public PLAY_MODEL getPlayModel() {
        // Null until switchPlayModel has stored a value; the ENDED branch treats null like NORMAL.
        PLAY_MODEL currentModel = (PLAY_MODEL) SPUtils.getInstance("zgxt_sp_player").getObject("key_sp_playModel", null);
        return currentModel;
    }

    //添加监听声音大小改变
    private void registerVolumeObserver() {
        // Watches all of Settings.System, descendants included, on a Handler for the current
        // thread; destroy unregisters it.
        volumeObserver = new PlaybackStatusObserver(this, App.getInstance().app.getApplicationContext(), new Handler());
        App.getInstance().app.getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, volumeObserver);
    }
    private void unregisterVolumeObserver() {
        App.getInstance().app.getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }

}
