/*
 * Plays short sound effects through one shared SoundPool that allows two streams at once; load()
 * returns the id that play() takes.
 */
package component.toolkit.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * 短音效播放。
 */
public class SoundPoolUtils {
    private static final SoundPool POOL = new SoundPool.Builder().setMaxStreams(2)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
            .build();

    /** 加载音效资源，返回供play()使用的id。 */
    public static int load(Context context, int resId) {
        return POOL.load(context, resId, 1);
    }

    public static void play(int soundId) {
        // Plays at full volume on both channels, priority 1, with no looping and at normal rate;
        // SoundPool loads asynchronously, so a play right after load may be silent.
        POOL.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
