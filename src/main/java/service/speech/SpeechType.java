package service.speech;

/**
 * 类型：
 SOUNDPOOL :soundpool播放
 XUNFEI 科大讯飞播放
 */

public class SpeechType {

    /**
     * Backend codes: 0 selects XunFei playback, 1 selects SoundPool playback.
     */
    public static final int XUNFEI = 0x00;

    public static final int SOUNDPOOL = 0x01;
}
