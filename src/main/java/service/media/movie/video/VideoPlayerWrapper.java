/*
 * Acts as the app's single VideoPlayer. It keeps a playlist and a current index and drives the
 * shared VideoPlayerManager. As that manager's PlayerWatchListener, it also relays each playback
 * event to its own registered listeners. Playing a list starts at its first entry, and each
 * completion advances to the next entry without telling listeners until the last one ends. While a
 * list plays, a phone-state listener pauses playback for ringing or off-hook calls and resumes it
 * when the line goes idle; stop unregisters that listener.
 */
package service.media.movie.video;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.google.android.exoplayer2.ui.PlayerView;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.List;

class VideoPlayerWrapper implements VideoPlayer, PlayerWatchListener {

    private static volatile VideoPlayerWrapper videoPlayerWrapper;

    /**
     * Keeps pointing at a released manager until play, rePlay or rePlayFromError fetch the current
     * instance again; release clears that singleton.
     */
    VideoPlayerManager realPlayer;

    private PhoneStateListener phoneStateListener;

    private List<PlayerWatchListener> listenerList = new ArrayList<>();

    List<VideoEntity> videos = new ArrayList<>();
    /**
     * -1 until the first play; after that, the position in videos of the entry being played.
     */
    int index = -1;

    private boolean pauseByPhoneListener = false;


    private VideoPlayerWrapper() {
        realPlayer = VideoPlayerManager.getInstance(this);
    }

    public static VideoPlayerWrapper getInstance() {
        if (videoPlayerWrapper == null) {
            videoPlayerWrapper = new VideoPlayerWrapper();
        }
        return videoPlayerWrapper;
    }

    @Override
    public VideoPlayer getPlayer() {
        return this;
    }

    @Override
    public VideoEntity getPlayingVideo() {
        if (index != -1 ) {
            VideoEntity entity = videos.get(index);
            return entity;
        }
        return null;
    }

    @Override
    public void updatePlayingVideoEntity(VideoEntity videoEntity) {
        // Appends to the playlist without moving index, so the entry only plays if auto-advance
        // reaches it.
        videos.add(videoEntity);
    }

    @Override
    public long getDuration() {
        return realPlayer != null ? realPlayer.getDuration() : 0L;
    }

    @Override
    public void play(PlayerView playerView, VideoEntity videoEntity) {
        List<VideoEntity> videoEntityList = new ArrayList<>();
        videoEntityList.add(videoEntity);
        play(playerView, videoEntityList);
    }

    @Override
    public void play(PlayerView playerView, List<VideoEntity> videoEntities) {
        if (videoEntities == null || videoEntities.size() == 0) {
            return;
        }
        // A new phone-state listener is registered on every play call.
        phoneStateListener = new PhoneStateListenerWrapper();
        TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().app.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The playlist is replaced, not merged, and copied from the caller's list, so later edits
        // to that list have no effect.
        videos.clear();
        index = 0;

        videos.addAll(videoEntities);

        VideoEntity entity = videos.get(index);

        realPlayer = VideoPlayerManager.getInstance(this);
        // The view is bound before play so the first frame renders into it.
        realPlayer.bindView(playerView);
        realPlayer.play(entity);

    }

    @Override
    public void rePlay(PlayerView playerView) {
        // Restarts the current entry from a fresh prepare and rebinds the given view.
        if (index != -1) {
            VideoEntity entity = videos.get(index);
            realPlayer = VideoPlayerManager.getInstance(this);
            realPlayer.bindView(playerView);
            realPlayer.play(entity);
        }
    }

    @Override
    public void pre() {

    }

    @Override
    public void next() {

    }

    @Override
    public void seek(float percent) {
        realPlayer.seek(percent);
    }

    @Override
    public void seek(long playPosition) {
        realPlayer.seek(playPosition);
    }

    @Override
    public void playOrPause() {
        realPlayer.playOrPause();
    }

    @Override
    public void pause() {
        realPlayer.pause();
    }

    @Override
    public void rePlayFromError() {
        realPlayer = VideoPlayerManager.getInstance(this);
        // An ExoPlayer error leaves the player idle, so this re-prepares only after an error or a
        // stop, and it does not rebind a view.
        if (realPlayer.isIdle()) {
            if (index != -1) {
                VideoEntity entity = videos.get(index);
                realPlayer.play(entity);
            }
        }
    }

    @Override
    public void stop() {
        realPlayer.stop();
        TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().app.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && phoneStateListener != null) {
            // LISTEN_NONE unregisters the call listener, and nulling the field makes a repeated
            // stop skip this step.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    @Override
    public void release() {
        realPlayer.release();
    }

    @Override
    public void addWatchListener(PlayerWatchListener watchListener) {
        if (watchListener == null) return;
        // Null and already-registered listeners are ignored, so each listener hears each event
        // once.
        if (!listenerList.contains(watchListener)) {
            listenerList.add(watchListener);
        }
    }

    @Override
    public void removeWatchListener(PlayerWatchListener watchListener) {
        listenerList.remove(watchListener);
    }

    @Override
    public boolean isPlaying() {
        return realPlayer.isPlaying();
    }

    @Override
    public boolean isPause() {
        return realPlayer.isPause();
    }

    @Override
    public void onPrepare(VideoEntity videoEntity) {
        for (PlayerWatchListener wl : listenerList) {
            wl.onPrepare(videoEntity);
        }
    }

    @Override
    public void onLoading(VideoEntity videoEntity) {
        for (PlayerWatchListener wl : listenerList) {
            wl.onLoading(videoEntity);
        }
    }

    @Override
    public void onPause(VideoEntity videoEntity) {
        for (PlayerWatchListener wl : listenerList) {
            wl.onPause(videoEntity);
        }
    }

    @Override
    public void onError() {
        for (PlayerWatchListener wl : listenerList) {
            wl.onError();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        for (PlayerWatchListener wl : listenerList) {
            wl.onRenderedFirstFrame();
        }
    }

    @Override
    public void onStart(VideoEntity videoEntity) {
        for (PlayerWatchListener wl : listenerList) {
            wl.onStart(videoEntity);
        }
    }

    @Override
    public void onComplete(VideoEntity videoEntity) {
        // With three videos, finishing index 0 or 1 plays the next one without telling listeners;
        // finishing index 2 notifies every listener.
        if (index < videos.size() - 1) {
            // 连播
            index++;
            VideoEntity entity = videos.get(index);
            realPlayer.play(entity);
        } else {
            for (int i = 0; i < listenerList.size(); i++) {
                listenerList.get(i).onComplete(videoEntity);
            }
        }
    }

    @Override
    public void onSeekTo(VideoEntity videoEntity, long position) {
        for (PlayerWatchListener wl : listenerList) {
            wl.onSeekTo(videoEntity, position);
        }
    }

    @Override
    public void onProgress(VideoEntity videoEntity, long currentPosition, long wholeTime, float currentPercent, int bufferPercent) {
        for (PlayerWatchListener wl : listenerList) {
            wl.onProgress(videoEntity, currentPosition, wholeTime, currentPercent, bufferPercent);
        }
    }

    // Pauses playback during a call and resumes it once the call is over
    private class PhoneStateListenerWrapper extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and off-hook both pause only active playback and set pauseByPhoneListener,
            // so a video the user paused stays paused after the call.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (realPlayer.isPlaying()) {
                    realPlayer.pause();
                    pauseByPhoneListener = true;
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // Resumes only if this listener did the pausing; start requests audio focus again.
                if (realPlayer.isPause() && pauseByPhoneListener) {
                    realPlayer.start();
                    pauseByPhoneListener = false;
                }
            } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (realPlayer.isPlaying()) {
                    realPlayer.pause();
                    pauseByPhoneListener = true;
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
