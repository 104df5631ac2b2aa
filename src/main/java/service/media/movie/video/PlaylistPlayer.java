/*
 * Plays a list of videos in order through the single VideoPlayer and relays that player's events
 * to registered listeners. It is the player's own listener, so it sees each completion first: it
 * loads the next item while one remains and tells its listeners only when the last one ends.
 * Starting a list also registers a phone-call listener that pauses active playback on a ringing or
 * off-hook call and resumes it when the call goes idle; resume() and release() unregister it. The
 * player reference is fetched again before loading because releasing VideoPlayer drops its
 * singleton, and the next lookup builds a fresh one.
 */
package service.media.movie.video;

import android.app.Service;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.google.android.exoplayer2.ui.PlayerView;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.List;

class PlaylistPlayer implements PlayerWatchListener, PlayerController {
    /**
     * Created lazily on the first getInstance call, so one playlist and one listener set are
     * shared by all callers.
     */
    private static volatile PlaylistPlayer instance;
    VideoPlayer player;

    private List<PlayerWatchListener> listeners = new ArrayList<>();
    List<VideoEntity> playlist = new ArrayList<>();
    /**
     * Stays -1 until the first list is played; after that it is the index of the item loaded into
     * the player.
     */
    int currentIndex = -1;

    private PlaylistPlayer() {
        player = VideoPlayer.getInstance(this);
    }

    public static PlaylistPlayer getInstance() {
        if (instance == null) {
            instance = new PlaylistPlayer();
        }
        return instance;
    }

    @Override
    public VideoEntity getCurrentVideo() {
        return currentIndex != -1 ? playlist.get(currentIndex) : null;
    }

    @Override
    public void addVideo(VideoEntity video) {
        // Appends without touching currentIndex, so the item is reached once the items before it
        // complete. An item appended before a list is played is dropped when playList clears the
        // list.
        playlist.add(video);
    }

    @Override
    public void play(PlayerView videoView, VideoEntity video) {
        // A single video is played as a one-item list, so its completion goes straight to
        // listeners.
        List<VideoEntity> videoList = new ArrayList<>();
        videoList.add(video);
        playList(videoView, videoList);
    }

    public void playList(PlayerView videoView, List<VideoEntity> videoList) {
        // A null or empty list leaves the current playlist, index and call listener untouched.
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        // Call-state listening starts here and stops in resume() or release().
        if (phoneStateListener == null) {
            // A listener still set from an earlier list is reused rather than replaced.
            phoneStateListener = new PhoneCallListener();
        }
        TelephonyManager tm = (TelephonyManager) App.getInstance().app.getSystemService(Service.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The previous list is discarded, not appended to, and playback always starts from the
        // first item.
        playlist.clear();
        currentIndex = 0;
        playlist.addAll(videoList);
        VideoEntity video = playlist.get(currentIndex);
        player = VideoPlayer.getInstance(this);
        player.bindView(videoView);
        player.load(video);
    }

    @Override
    public void attachView(PlayerView videoView) {
        // Does nothing until a list has been played. Otherwise it binds the new view and runs the
        // current item through load again, which prepares a fresh media source.
        if (currentIndex != -1) {
            VideoEntity video = playlist.get(currentIndex);
            player = VideoPlayer.getInstance(this);
            player.bindView(videoView);
            player.load(video);
        }
    }

    @Override
    public void seekToFraction(float fraction) {
        player.seekToFraction(fraction);
    }

    @Override
    public void seekTo(long destPosition) {
        player.seekTo(destPosition);
    }

    @Override
    public void togglePlayPause() {
        player.togglePlayPause();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void reload() {
        player = VideoPlayer.getInstance(this);
        // Loads only when the player is idle, for example a fresh instance after release or one
        // stopped by an error. A player that is ready or buffering is left as it is.
        if (player.isIdle()) {
            if (currentIndex != -1) {
                VideoEntity video = playlist.get(currentIndex);
                player.load(video);
            }
        }
    }

    @Override
    public void resume() {
        // After resume the call listener is removed, so later calls no longer pause playback until
        // the next playList.
        player.resume();
        TelephonyManager tm = (TelephonyManager) App.getInstance().app.getSystemService(Service.TELEPHONY_SERVICE);
        if (tm != null && phoneStateListener != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    @Override
    public void release() {
        // The player field keeps pointing at the released instance until playList, attachView or
        // reload fetches a new one.
        player.release();
        TelephonyManager tm = (TelephonyManager) App.getInstance().app.getSystemService(Service.TELEPHONY_SERVICE);
        if (tm != null && phoneStateListener != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    @Override
    public void addListener(PlayerWatchListener listener) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PlayerWatchListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isActive() {
        return player.isActive();
    }

    @Override
    public boolean isWaiting() {
        return player.isWaiting();
    }

    @Override
    public void onPrepare(VideoEntity video) {
        for (PlayerWatchListener item : listeners) {
            item.onPrepare(video);
        }
    }

    @Override
    public void onLoading(VideoEntity video) {
        for (PlayerWatchListener item : listeners) {
            item.onLoading(video);
        }
    }

    @Override
    public void onPause(VideoEntity video) {
        for (PlayerWatchListener item : listeners) {
            item.onPause(video);
        }
    }

    @Override
    public void onError() {
        for (PlayerWatchListener item : listeners) {
            item.onError();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        for (PlayerWatchListener item : listeners) {
            item.onRenderedFirstFrame();
        }
    }

    @Override
    public void onStart(VideoEntity video) {
        for (PlayerWatchListener item : listeners) {
            item.onStart(video);
        }
    }

    @Override
    public void onComplete(VideoEntity video) {
        // Example: with three items, the end of index 0 loads index 1 and listeners hear nothing;
        // the end of index 2 reaches listeners with that last video.
        if (currentIndex < playlist.size() - 1) {
            ++currentIndex;
            VideoEntity nextVideo = playlist.get(currentIndex);
            player.load(nextVideo);
        } else {
            for (PlayerWatchListener listener : listeners) {
                listener.onComplete(video);
            }
        }
    }

    @Override
    public void onProgress(VideoEntity video, long position, long duration, float rate, int count) {
        for (PlayerWatchListener item : listeners) {
            item.onProgress(video, position, duration, rate, count);
        }
    }

    @Override
    public void onSeekTo(VideoEntity video, long position) {
        for (PlayerWatchListener item : listeners) {
            item.onSeekTo(video, position);
        }
    }

    /**
     * Created by playList and set back to null when resume or release unregisters it.
     */
    private PhoneStateListener phoneStateListener;
    /**
     * Set only when a call paused playback that was active, so a call never resumes a video the
     * user had paused.
     */
    private boolean resumeAfterCall = false;

    private class PhoneCallListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if ((state == TelephonyManager.CALL_STATE_OFFHOOK)) {
                //A call is dialing, active or on hold: pause playback
                if (player.isActive()) {
                    player.pause();
                    resumeAfterCall = true;
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                //Not in call: resume playback
                if (player.isWaiting() && resumeAfterCall) {
                    // isWaiting covers buffering or ready-but-paused, and resumeIfNeeded also asks
                    // for audio focus before restarting.
                    player.resumeIfNeeded();
                    resumeAfterCall = false;
                }
            } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                //Incoming call: pause playback
                if (player.isActive()) {
                    player.pause();
                    resumeAfterCall = true;
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
