/*
 * Plays one bundled raw sound through a SoundPool created on first use, as the singleton
 * implementation of SoundController. play stores the text and context, then load either starts an
 * asynchronous load of the sample or, once the sample id is known, calls onLoadComplete directly.
 * onLoadComplete plays only when no stream is active and more than intervalMillis have passed
 * since the last play. It then posts a delayed START message that resets the state after the same
 * interval, unless stop resets it first.
 */
package service.speech.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import service.speech.R;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener, SoundController {
    /**
     * Sentinel marking sampleId and streamId as not yet set.
     */
    private static final int NULL = Integer.MIN_VALUE + 1;
    /**
     * SoundPool 对象
     */
    private SoundPool soundPool;
    private int sampleId = NULL;
    private int streamId = NULL;
    /**
     * 默认为最大音量值
     */
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private long lastPlayTime = 0;
    /**
     * Serves both as the minimum gap between plays and as the delay before the timeout reset, in
     * milliseconds.
     */
    private long intervalMillis = 11000;

    private static final int START = 1;
    private static final int LOADING = 1;
    private static final int PLAYING = 3;
    private static final int STOP = 4;

    private static int state;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START) {
                reset();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Removing pending START messages stops a stale timeout from firing after a stop. Clearing
     * lastPlayTime to 0 lets the next play pass the interval check at once.
     */
    private void reset() {
        state = STOP;
        handler.removeMessages(START);
        this.streamId = NULL;
        lastPlayTime = 0;
    }


    Context context;

    String text = "";

    private SoundPlayer() {
    }

    private static SoundPlayer instance;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    @Override
    public void prepare(String soundContent, Context context) {
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }


    @Override
    public void play(String soundContent, Context activity) {
        this.context = activity;
        this.text = soundContent;

        load(activity);
    }


    @Override
    public boolean isPlaying() {
        return state == PLAYING || state == LOADING;
    }

    @Override
    public void stop() {
        if (soundPool == null) {
            return;
        }

        if (isPlaying()) {
            soundPool.stop(this.streamId);
            this.reset();
        }
    }



    private void createSoundPool() {
        if (soundPool == null) {
            // API 21 and up use the builder with media usage attributes; older versions use the
            // legacy constructor on the music stream. Both allow 16 streams.
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                soundPool = new SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attributes).build();
            } else {
                soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            }
            // Registering this object means a finished load starts playback through
            // onLoadComplete.
            soundPool.setOnLoadCompleteListener(this);
        }
    }

    /**
     * Only the first call loads the sample. Later calls skip straight to onLoadComplete, and only
     * while no stream is active.
     */
    private void load(Context context) {
        //正在播放时不处理
        if (state == PLAYING) {
            return;
        }
        state = LOADING;
        this.createSoundPool();
        if (this.sampleId == NULL) {
            this.sampleId = soundPool.load(context, R.raw.tryend, 1);

        } else if (this.streamId == NULL) {
            this.onLoadComplete(soundPool, 0, 0);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (this.soundPool == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: on the first play lastPlayTime is 0, so the delta is the whole current time,
        // far over 11000, and the sound plays. A call 5000 ms after a play fails the check and is
        // skipped.
        long deltaTime = Math.abs(lastPlayTime - currentTime);

        if (deltaTime > intervalMillis && this.streamId == NULL) {
            // The sound plays once (loop 0) at normal rate 1.0 with priority 16. It uses
            // this.sampleId and ignores the sampleId and status arguments, which lets load pass
            // zeros.
            this.streamId = this.soundPool.play(this.sampleId, this.leftVolume, this.rightVolume, 16, 0, 1.0f);
            state = PLAYING;
            //播放超时后，如果没有停止则重置
            handler.sendEmptyMessageDelayed(START, intervalMillis);
            lastPlayTime = System.currentTimeMillis();
        }
    }
}
