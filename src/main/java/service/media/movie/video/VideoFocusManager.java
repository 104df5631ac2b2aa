/*
 * Links system audio focus to a VideoPlayerManager. Playback asks for focus through
 * requestAudioFocus, and each focus change from AudioManager is re-posted to a Handler and handled
 * there. A permanent loss pauses or stops the player. A transient loss does the same and sets a
 * flag, and the next gain resumes playback only when that flag is set. release just abandons
 * focus.
 */
package service.media.movie.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import component.toolkit.utils.App;

public class VideoFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager mAudioManager;
    /**
     * Set only when a transient loss interrupted active playback; every focus gain clears it.
     */
    private boolean isPausedByFocusLossTransient;
    private VideoPlayerManager videoPlayerManager;
    /**
     * Created without a Looper, so it binds to the thread that constructs this manager, and focus
     * changes are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleAudioFocusChanged(msg.arg1);
        }
    };

    public VideoFocusManager(VideoPlayerManager videoPlayerManager) {
        this.videoPlayerManager = videoPlayerManager;
        mAudioManager =
                (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        return mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    public void release() {
        abandonAudioFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        final Message msg = mHandler.obtainMessage();
        msg.arg1 = focusChange;
        msg.sendToTarget();
    }

    /**
     * 处理焦点变化
     */
    private void handleAudioFocusChanged(int focusChange) {
        // Codes that match no case, such as a transient loss where ducking is allowed, leave
        // playback as it is.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // 长久性失去焦点
                if (willPlay()) {
                    forceStop();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 短暂性失去焦点
                if (willPlay()) {
                    forceStop();
                    isPausedByFocusLossTransient = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // 获取焦点
                if (!willPlay() && isPausedByFocusLossTransient) {
                    if (videoPlayerManager != null) {
                        videoPlayerManager.playOrPause();
                    }
                }
                isPausedByFocusLossTransient = false;
                break;
        }
    }

    /**
     * 如果即将要播放音频则返回true, 不然返回false
     */
    private boolean willPlay() {
        return videoPlayerManager != null && (videoPlayerManager.isPrepareing() || videoPlayerManager.isPlaying());
    }

    /**
     * 强制暂停音乐
     */
    private void forceStop() {
        if (videoPlayerManager == null) {
            return;
        }
        // isPlaying is also true while buffering, so this check must come first for a buffering
        // player to be stopped rather than paused.
        if (videoPlayerManager.isPrepareing()) {
            videoPlayerManager.stop();
        } else if (videoPlayerManager.isPlaying()) {
            videoPlayerManager.pause();
        }
    }
}
