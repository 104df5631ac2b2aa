/*
 * Contract for a voice player: set it up with a Context, prepare or play content, query isPlaying
 * and stop.
 */
package service.speech.sound;

import android.content.Context;

/**
 * 1.准备
 * 2.播放
 */
public interface SoundController {
    /**
     * 准备语音内容
     */
    public void prepare(String soundContent, Context context);

    public void init(Context context);

    public boolean isPlaying();

    public void stop();

    /**
     * 播放语音
     */
    public void play(String soundContent, Context activity);

}
