/*
 * Declares the playback controls a caller can drive. They cover playing by index or by track,
 * play/pause toggling, pausing, stopping and releasing, and moving to the previous or next track,
 * with matching checks. They also cover seeking, switching play mode, rate, volume and mute, and
 * closing or quitting.
 */
package service.media.protocol;

import service.media.model.AudioTile;

/**
 * 音频播放接口，用户进行媒体播放相关操作。
 * */
public interface IIntervene {

	/** 播放 */
    void play(int index);
    
    void playOrPause();
    
    void pause();
    
    void stop();
    
    /** 释放播放器资源 */
    void release();
    
    /** 上一首 */
    void prev();
    
    boolean hasPrev();
    
    /** 下一首 */
    void next();
    
    boolean hasNext();
    
    void seekTo(int progress);
    
    void play(AudioTile music);
    
    /** 切换播放模式 */
    void setPlayModel();
    
    /**
     * 控制当前语音播放倍速
     * @param rate - 播放倍速
     * @return 是否成功设置播放倍速
     * */
    @SuppressWarnings("unused")
    boolean setRate(float rate);
    
    /** 设置音量 */
    void setVolume(int volume);
    
    /** 调整音量，刷新界面数值 */
    void refreshVolume();
    
    /** 设置播放器静音 */
    void setMute(boolean isMute);
    
    void close();

    void quit();
}
