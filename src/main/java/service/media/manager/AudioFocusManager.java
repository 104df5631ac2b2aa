/*
 * Ties playback of a MediaPlayManager to system audio focus on the music stream and registers
 * MediaButtonReceiver for hardware media buttons. Focus callbacks are posted to an internal
 * Handler and handled on that Handler's thread. A transient loss pauses or stops the player and
 * sets a flag, so a later gain resumes playback. A permanent loss stops or pauses without setting
 * the flag. release abandons focus, unregisters the receiver and drops the player reference.
 */
package service.media.manager;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import component.toolkit.utils.App;

import service.media.receiver.MediaButtonReceiver;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener{
    private final AudioManager mAudioManager;
    private MediaPlayManager mPlayManager;
    private ComponentName mMediaButtonReceiver;
    private boolean isPausedByFocusLossTransient;
    private int maxVolume;

    public AudioFocusManager(MediaPlayManager playManager) {
        this.mPlayManager = playManager;
        mAudioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
        // Cached once at construction; setVolume uses it as the clamp ceiling, and 0 disables the
        // clamp.
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public boolean requestAudioFocus() {
        final int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    public void registerMediaButtonReceiver() {
        mMediaButtonReceiver = new ComponentName(App.getInstance().app.getPackageName(),
                MediaButtonReceiver.class.getName());
        mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiver);
    }

    public void removeMediaButtonReceiver() {
        if (mMediaButtonReceiver != null) {
            mAudioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiver);
        }
    }

    public void release() {
        abandonAudioFocus();
        removeMediaButtonReceiver();
        this.mPlayManager = null;
    }

    /**
     * Only raises or clamps volume, never lowers it. With max 15 and current 8: 20 is clamped to
     * 15 and set, 10 is set, and 5 returns without change.
     */
    public void setVolume(int vol) {
        int curerntVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (vol >= maxVolume && maxVolume != 0) {
            vol = maxVolume;
        } else if (vol <= curerntVolume) {
            return;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }

    public int getVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // new Handler() binds to the Looper of the thread that builds this object, so construction
        // must happen on a Looper thread. Focus changes are then handled there, not on the
        // caller's thread.
        Message msg = mHandler.obtainMessage();
        msg.arg1 = focusChange;
        msg.sendToTarget();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleAudioFocusChanged(msg.arg1);
        }
    };

    private void handleAudioFocusChanged(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only if a transient loss paused playback and nothing is already playing
                // or preparing. playOrPause is used as the resume call, so the player must be idle
                // here.
                if (!willPlay() && isPausedByFocusLossTransient) {
                    mPlayManager.playOrPause();
                }
                isPausedByFocusLossTransient = false;
                break;

            // No flag is set here, so a later gain does not restart playback.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (willPlay()) {
                    forceStop();
                }
                break;

            // Other focus codes, such as a duckable transient loss, fall through with no action.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (willPlay()) {
                    forceStop();
                    isPausedByFocusLossTransient = true;
                }
                break;
        }
    }

    private boolean willPlay() {
        return mPlayManager != null && (mPlayManager.isPrepareing() || mPlayManager.isPlaying());
    }

    private void forceStop() {
        // Preparing takes priority: a preparing player is stopped, and only a playing one is
        // paused.
        if (mPlayManager.isPrepareing()) {
            mPlayManager.stop();
        } else if (mPlayManager.isPlaying()) {
            mPlayManager.pause();
        }
    }
}
