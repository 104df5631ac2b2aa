/*
 * Integer codes for the progress of a speech synthesis session: not started, begun, paused,
 * resumed, buffering, speaking and completed.
 */
package service.speech;

/**
 * 开始/暂停playing /继续playing/ 播放/停止状态
 */
public class XunFeiYunStates {

    public static final int NOTSTART = 0;

    public static final int SPEAKBEGIN = 1;

    public static final int SPEAKPAUSED = 2;

    public static final int SPEAKRESUMED = 3;

    public static final int BUFFERPROGRESS = 4;

    public static final int SPEAKING = 5;

    public static final int COMPLETED = 6;
}
