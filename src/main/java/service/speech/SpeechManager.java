/*
 * Singleton facade for voice playback. It forwards init, prepare, isPlaying, play and stop to the
 * object returned by getPlayer, so callers depend only on the SoundController interface.
 */
package service.speech;

import android.content.Context;

import service.speech.sound.SoundController;
import service.speech.sound.SoundPlayer;

/**
 * 语音播报
 */
public class SpeechManager {

    private static SpeechManager instance;

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) instance = new SpeechManager();
            }
        }
        return instance;
    }

    public void init(Context context) {
        getPlayer().init(context);
    }

    /**
     * 准备播放语音
     */
    public void prepare(String content, Context context) {
        getPlayer().prepare(content, context);
    }

    public boolean isPlaying() {
        return getPlayer().isPlaying();
    }

    public void play(String content, Context activity) {
        getPlayer().play(content, activity);
    }

    public void stop() {
        getPlayer().stop();
    }


    /**
     * The player is looked up on every call rather than cached, so every forwarding method reaches
     * the same SoundPlayer singleton.
     */
    public SoundController getPlayer() {
        return SoundPlayer.getInstance();
    }
}
