package service.media.protocol;

import java.util.List;

import service.media.model.AudioTile;

/**
 * 音频数据，包含音频列表。
 * */
public interface IData {
	
    /**
     * TimeTask multiplies this by 1000 to get milliseconds, so it is read there as seconds.
     */
    int getDuration();
    
    int getCurrentPosition();
    
    int getSourceLength();

    /**
     * The list of tiles currently queued for playback.
     */
    List<AudioTile> getPlayingList();
    
	/** 
	 * 改变资源，并清空内部正在播放的资源列表
	 *  @param senceTag - 场景ID
	 *  @param songs - 数据 */
    void setSource(String senceTag, List<AudioTile> songs);
    
    /** 
     * 资源发生改变，不影响当前正在播放的资源
     *  @param senceTag - 场景ID
     *  @param songs - 数据 */
	void refreshSource(String senceTag, List<AudioTile> songs);
	
	void addListener(OnPlayerEventListener listener);
	
	void removeListener(OnPlayerEventListener listener);
}
