/*
 * Holds the video details parsed from the course/video/info response: playable URL, title, size,
 * resume position, vip and audition settings, and a share entry. fastjson's JSONField annotations
 * map the server's keys onto fields whose names differ from them.
 * VideoRemoteSourceImpl.fetchVideoInfo reads the entity through BaseModel's getData and treats it
 * as valid only when url is non-empty. Before passing the entity on, it overwrites id with the mid
 * it requested, so id reflects the request rather than the response.
 */
package zgxt.business.mediaplay.video.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import component.toolkit.bean.MediaShareEntry;

import service.net.model.BaseModel;

public class VideoInfoEntity extends BaseModel<VideoInfoEntity> {

    /**
     * Size is kept as the server's string; it is not parsed into a number here.
     */
    @JSONField(name = "video_size")
    private String videoSize;
    /**
     * No JSONField is bound here; fetchVideoInfo sets this to the requested mid after parsing.
     */
    private String id;
    /**
     * A non-empty value is what fetchVideoInfo requires before it reports success.
     */
    @JSONField(name = "video_url")
    private String url;
    /**
     * Resume position read from play_at_time as an int, while the upload path sends playAtTime as
     * a long.
     */
    @JSONField(name = "play_at_time")
    private int progress;

    @JSONField(name = "title")
    private String videoTitle;

    /**
     * No JSONField is attached, so the key is matched from the field and accessor names as
     * written.
     */
    private boolean is_vip;

    private long audition_time;

    /**
     * Held as an int, not a boolean, unlike is_vip.
     */
    private int is_audition;

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_audition() {
        return is_audition;
    }

    public void setIs_audition(int is_audition) {
        this.is_audition = is_audition;
    }

    public long getAudition_time() {
        return audition_time;
    }

    public void setAudition_time(long audition_time) {
        this.audition_time = audition_time;
    }

    public MediaShareEntry getShare() {
        return Share;
    }

    public void setShare(MediaShareEntry share) {
        Share = share;
    }


    /**
     * Nested model of six string share fields. The share key in the response is bound to the
     * MediaShareEntry field below, not to this class.
     */
    public static class ShareBean extends BaseModel<ShareBean> {
        public String getTitle_desc() {
            return title_desc;
        }

        public void setTitle_desc(String title_desc) {
            this.title_desc = title_desc;
        }

        public String getDetails_desc() {
            return details_desc;
        }

        public void setDetails_desc(String details_desc) {
            this.details_desc = details_desc;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_icon_url() {
            return share_icon_url;
        }

        public void setShare_icon_url(String share_icon_url) {
            this.share_icon_url = share_icon_url;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        private String title_desc;
        private String details_desc;
        private String share_title;
        private String share_desc;
        private String share_icon_url;
        private String share_url;
    }

    /**
     * Declared after the nested class but still part of the entity; fastjson fills it from the
     * share key.
     */
    @JSONField(name = "share")
    private MediaShareEntry Share;
}
