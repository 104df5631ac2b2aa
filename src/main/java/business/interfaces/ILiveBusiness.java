/*
 * Declares the page-opening actions the live module exposes: detail, preview, live rooms and
 * playback. All of them are void and take plain strings. BusinessTransfer.getLiveBusiness()
 * supplies the implementation.
 */
package business.interfaces;

import java.io.Serializable;

/**
 * description ：直播模块对外行为
 */
public interface ILiveBusiness extends Serializable {

    /**
     *直播落地页
     */
    public void goLiveDetailPage(String timuId, String planId);

    /**
     *直播开始前的预览
     */
    public void goBeforePreviewLivePage(String planId, String lessonId);

    /**
     *直播
     */
    public abstract void goDuobeiBigScreenLiveRoomPage(String uin, String planId);

    /**
     *回放
     */
    public abstract void goDuobeiBigScreenPlaybackRoomPage(String uin, String playbackId);


    /**
     * Takes a complete URL rather than IDs, unlike the other playback entries.
     */
    public abstract void goDuobeiH5PlayBackPage(String url);

    /**
     * 直播
     */
    public abstract void goDuobeiLiveRoomPage(String uin,String tmid, String planId,String catid, String entrancetype);

    /**
     *H5回放
     */
    public abstract void goDuobeiLivePlaybackRoomPage(String sid,String rid, String tmids,String roomId, String type);
}
