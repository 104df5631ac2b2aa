/*
 * Integer codes for the load and playback state of the prompt sound played through SoundPool.
 */
package service.speech;

/**
 * 播放/停止/播放结束时间
 */
public class SoundPoolStates {

    public static final int NOTSTART = 0;

    public static final int LOADING = 1;

    public static final int PLAYING = 3;

    public static final int END = 4;
}
