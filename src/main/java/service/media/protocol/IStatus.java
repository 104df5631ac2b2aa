/*
 * Read-only playback state: whether the player is playing, pausing, preparing or idle, which track
 * and index is current, the play mode, the volume range, the audio session and the rate. IMedia
 * combines this with IIntervene and IData.
 */
package service.media.protocol;

import service.media.manager.MediaPlayManager;
import service.media.model.AudioTile;

/**
 * 音频播放状态，组件播放控件显示状态
 * */
public interface IStatus {
    @SuppressWarnings("unused")
    boolean isPlaying();
    
    boolean isPausing();
    
    @SuppressWarnings("unused")
    boolean isPrepareing();
    
    boolean isIdle();
    
    /** 获取当前播放位置索引值 */
    int getCurrentAudioPosition();
    
    AudioTile getPlayingAudio();
    
    AudioTile getAudioByPosition(int position);
    
    MediaPlayManager.PLAY_MODEL getPlayModel();
    
    int getMaxVolume();
    
    int getVolume();
    
    /** 音频会话ID */
    int getAudioSessionId();
    
    /** 音频播放倍速 */
    float getRate();
}
