/*
 * Holds the live-room details that LiveDetailFragment parses from the page's videoInfo JSON with
 * fastjson, which fills each field through the setter named after its key. The fragment reads
 * these fields to choose between native, big-screen and H5 live or replay pages.
 */
package zgxt.business.live.livedetail.data.model;

import service.net.model.BaseModel;

/**
 * 描述：多贝直播返回给前端的信息
 */

public class DbInfoModel extends BaseModel<DbInfoModel> {

    /**
     * play_type：0 原生播放
     * app_big_screen_url 原生大屏播放轉碼地址
     */

    private String roomId;
    private String nickname;
    /**
     * When true, a replay (status 4) opens the H5 page at h5_url and ignores play_type and the
     * overlay-permission check.
     */
    private boolean vod;
    private String h5_url;
    private int convertStatus;
    /**
     * Any value other than 0 takes the fragment's big-screen route, which uses app_big_screen_url
     * and needs overlay permission.
     */
    private int play_type;
    private String app_big_screen_url;



    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isVod() {
        return vod;
    }

    public void setVod(boolean vod) {
        this.vod = vod;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public int getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(int convertStatus) {
        this.convertStatus = convertStatus;
    }

    public int getPlay_type() {
        return play_type;
    }

    public void setPlay_type(int play_type) {
        this.play_type = play_type;
    }

    public String getApp_big_screen_url() {
        return app_big_screen_url;
    }

    public void setApp_big_screen_url(String app_big_screen_url) {
        this.app_big_screen_url = app_big_screen_url;
    }
}
