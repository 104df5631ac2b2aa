/*
 * Keeps MediaPlayManager in step with system audio focus on the music stream and registers the
 * media button receiver. Focus callbacks are posted through a Handler and handled on the looper of
 * the thread that built the helper. The resumeOnFocusGain flag carries state from a transient loss
 * to the next gain. release abandons focus, unregisters the button receiver and drops the manager.
 */
package service.media.manager;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import component.toolkit.utils.App;

import service.media.receiver.MediaButtonReceiver;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private MediaPlayManager manager;

    private final AudioManager audioManager;
    /**
     * True only between a transient loss that paused active playback and the next focus gain,
     * which clears it.
     */
    private boolean resumeOnFocusGain;

    private int maxVolume;

    private ComponentName mediaButtonComponent;


    public AudioFocusHelper(MediaPlayManager manager) {
        this.manager = manager;
        audioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * True only when the system grants focus; MediaPlayManager.resumeIfAllowed starts playback
     * only on true.
     */
    public boolean requestFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    public void registerMediaButton() {
        mediaButtonComponent = new ComponentName(App.getInstance().app.getPackageName(),
                MediaButtonReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
    }

    /**
     * Does nothing until registerMediaButton has run at least once.
     */
    public void unregisterMediaButton() {
        if (null != mediaButtonComponent) {
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
        }
    }

    public void release() {
        abandonFocus();
        unregisterMediaButton();
        manager = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The change code rides in arg1, so handleFocusChange runs on the handler's looper rather
        // than on the calling thread.
        Message message = focusHandler.obtainMessage();
        message.arg1 = focusChange;
        message.sendToTarget();
    }

    private Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleFocusChange(msg.arg1);
        }
    };

    /**
     * Example: a transient loss while playing pauses and sets the flag, and the next gain finds
     * the player paused and calls playPause, which resumes it. If it was buffering, the loss stops
     * it instead, and playPause on gain restarts the current index. A permanent loss pauses
     * without setting the flag, and any other code is ignored.
     */
    private void handleFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (!isActive()) {
                    if (resumeOnFocusGain) {
                        manager.playPause();
                    }
                }
                resumeOnFocusGain = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isActive()) {
                    pauseForFocusLoss();
                    resumeOnFocusGain = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (isActive()) {
                    pauseForFocusLoss();
                }
                break;
            default:
                break;
        }
    }

    private boolean isActive() {
        return null != manager && (manager.isBuffering() || manager.isPlaying());
    }

    /**
     * Buffering is stopped rather than paused.
     */
    private void pauseForFocusLoss() {
        if (manager.isBuffering()) {
            manager.stop();
        } else if (manager.isPlaying()) {
            manager.pause();
        }
    }

}
