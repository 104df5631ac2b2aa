/*
 * Plays one bundled prompt sound through a SoundPool when speakFreeTimeOut is called; it stores
 * the text but always plays the same raw resource. playMayWait creates the pool on first use. If
 * the sound is not loaded yet, it starts an asynchronous load whose completion calls
 * onLoadComplete; if the sound is loaded and no stream is active, it calls onLoadComplete
 * directly. onLoadComplete starts the stream and posts a handler message for 11000 ms later. That
 * message, or stop, runs endState, which sets the shared static STATE to END and clears the stream
 * id and timestamp so the next request can play again.
 */
package service.speech.stragey;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import service.speech.R;
import service.speech.SoundPoolStates;

/**
 * 提示音播放soundpool
 */

public class SoundPoolStrategy implements SpeechStrategy,SoundPool.OnLoadCompleteListener {
    private static SoundPoolStrategy instance;
    Context ctx;
    /**
     * Sentinel meaning no sound has been loaded yet; replaced by the id that SoundPool.load
     * returns.
     */
    private int mSoundId = DEFAULT_INVALID_SOUND_ID;
    private static final int DEFAULT_INVALID_SOUND_ID = -2147483647;
    /**
     * Sentinel meaning no stream is active; set by play and restored by endState.
     */
    private int mStreamID =DEFAULT_INVALID_STREAM_ID;
    private static final int DEFAULT_INVALID_STREAM_ID = -2147483647;
    private SoundPool mSoundPool;
    private AudioManager mAudioManager;
    private float mCruLeftVolume = 1.0f;
    private float mCurRightVolume = 1.0f;
    /**
     * lastTime holds when playback last started and is 0 after endState; endTryDuration (11000 ms)
     * is both the minimum gap between starts and how long PLAYING lasts before the timeout ends
     * it.
     */
    private long lastTime =0;
    private long endTryDuration = 11000;
    /**
     * Static, so this state belongs to the class rather than the instance; isSpeaking and
     * playMayWait read it.
     */
    private static int STATE = 0;
    private SoundPoolStrategy(){};

    public static SoundPoolStrategy getInstance(){
        if(instance==null) {
            synchronized (SoundPoolStrategy.class) {
                if(instance==null) {
                    instance = new SoundPoolStrategy();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context ctx) {
 this.ctx = ctx;
    }

    @Override
    public void speakFreeTimeOut(String txt, Context ctx) {
        this.ctx =ctx;
        this.toastTxt = txt;
      playMayWait(ctx);
    }

    String toastTxt = "";

    @Override
    public void speak(String txt, Context ctx) {

    }


    @Override
    public boolean isSpeaking() {
        // LOADING counts as speaking, so stop and callers treat a pending load as active output.
        if(STATE == SoundPoolStates.PLAYING||STATE == SoundPoolStates.LOADING){
            return true;
        }
        return false;
    }

    @Override
    public void stop() {
        // Acts only while LOADING or PLAYING; endState also removes the pending timeout message,
        // so that message cannot end a later playback early.
        if(mSoundPool!=null&&isSpeaking()){
            mSoundPool.stop(mStreamID);
            endState();
        }
    }


    private void createSoundPoolIfNeeded(){
        if(mSoundPool==null){
            // API 21 and later build the pool with media usage and sonification content type;
            // older versions use the music-stream constructor. Both allow 16 simultaneous streams.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                AudioAttributes attr =new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                mSoundPool = new SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attr).build();
            }else{
                mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC,0);
            }
            // This listener is what makes an asynchronous load go on to play the sound.
            mSoundPool.setOnLoadCompleteListener(this);
        }


    }


    private void playMayWait(Context ctx) {
        // A request while PLAYING is dropped, not queued; LOADING does not block, so a second
        // request during a load runs the steps below again.
        if(STATE == SoundPoolStates.PLAYING) {
            return;
        }
        STATE = SoundPoolStates.LOADING;
        createSoundPoolIfNeeded();
        // The first request loads the raw resource and waits for the load callback; later requests
        // skip loading and play at once, but only when no stream is active.
        if (mSoundId == DEFAULT_INVALID_SOUND_ID) {
            mSoundId = mSoundPool.load(ctx, R.raw.tryend, 1);
        } else if (mStreamID == DEFAULT_INVALID_STREAM_ID) {
            onLoadComplete(mSoundPool,0,0);
        }
    }


    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if((mSoundPool!=null)) {
            // Plays only when more than 11000 ms have passed since lastTime and no stream is
            // active. Example: with lastTime 0 (initial or after endState), the gap equals the
            // current epoch time, so playback starts at once.
            if(Math.abs(lastTime - System.currentTimeMillis())>endTryDuration&&mStreamID == DEFAULT_INVALID_STREAM_ID) {
                // Priority 16, no loop (0) and normal rate 1f; the returned stream id is what stop
                // later passes to SoundPool.stop.
                mStreamID = mSoundPool.play(mSoundId, mCruLeftVolume, mCurRightVolume, 16, 0, 1f);
                STATE = SoundPoolStates.PLAYING;
                // Playback is treated as finished after 11000 ms whatever the sound's real length,
                // because nothing else here marks its end.
                interval.sendEmptyMessageDelayed(1,endTryDuration);
                lastTime = System.currentTimeMillis();
            }
        }
    }

    private void endState() {
        STATE = SoundPoolStates.END;
        interval.removeMessages(1);
        mStreamID = DEFAULT_INVALID_STREAM_ID;
      lastTime =0;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so the
     * timeout runs on that thread.
     */
    private Handler interval = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                endState();
            }
            super.handleMessage(msg);
        }
    };
}
