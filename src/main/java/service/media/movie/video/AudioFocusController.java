/*
 * Turns system audio-focus changes into pause and resume calls on one VideoPlayer. The audio
 * manager callback only posts the change code to a handler, so the decision runs on the thread
 * whose looper that handler was created on. A permanent or transient loss pauses playback that is
 * buffering or playing. Only a transient loss sets the flag that lets a later focus gain resume
 * it. The player requests focus before it starts playing, and release gives focus up when the
 * player is released.
 */
package service.media.movie.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import component.toolkit.utils.App;

public class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    /**
     * Set only by a transient loss that paused playback, and cleared on every focus gain whether
     * or not playback resumed.
     */
    private boolean resumeOnFocusGain;
    private VideoPlayer player;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this controller,
     * and arg1 carries the focus-change code.
     */
    private Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleFocusChange(msg.arg1);
        }
    };

    public AudioFocusController(VideoPlayer player) {
        this.player = player;
        this.audioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestFocus() {
        int result = audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );
        // VideoPlayer starts or resumes playback only when this returns true; otherwise the player
        // stays paused.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    public void release() {
        abandonFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Message message = focusHandler.obtainMessage();
        message.arg1 = focusChange;
        message.sendToTarget();
    }

    private void handleFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback
                if (hasActivePlayback()) {
                    pauseIfPlaying();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause playback and remember to
                // resume once focus is gained again
                if (hasActivePlayback()) {
                    pauseIfPlaying();
                    resumeOnFocusGain = true;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing

                // ignore
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
                // Gained focus: resume playback paused by a transient loss

                if (!hasActivePlayback()) {
                    if (resumeOnFocusGain) {
                        if (player != null) {
                            // togglePlayPause only acts on a ready player, so a gain that arrives
                            // while the player is idle or ended leaves it paused and still clears
                            // the flag below.
                            player.togglePlayPause();
                        }
                    }
                }

                resumeOnFocusGain = false;
                break;

            default:
        }
    }

    private boolean hasActivePlayback() {
        // Buffering counts as active even when the user has paused playback.
        return player != null && (player.isBuffering() || player.isActive());
    }

    private void pauseIfPlaying() {
        if (player == null) {
            return;
        }
        if (player.isBuffering()) {
            player.pause();
        } else if (player.isActive()) {
            player.pause();
        }
    }
}
