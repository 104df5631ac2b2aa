/*
 * Serializable, mutable description of one video. Every field except kid, cid and kType has a
 * setter. Those three have only getters, so they stay null on objects filled through setters
 * alone.
 */
package component.toolkit.bean;

import java.io.Serializable;

/**
 * 一个待播放的视频：媒体id、地址、标题、封面、大小、播放进度（毫秒）、试看信息、来源、分享信息，
 * 及播放历史上报用的kid/cid/kType；tag由列表记录其位置。
 */
public class VideoEntity implements Serializable {
    private String id;
    private String mediaId;
    private String url;
    private String mediaTitle;
    private String coverUrl;
    /**
     * Kept as a String exactly as given; it is not parsed as a number here.
     */
    private String size;
    /**
     * Defaults to 0 in milliseconds, which means playback starts from the beginning unless it is
     * set.
     */
    private long playPosition;
    private int isAudition;
    private long auditionTime;
    private String fromType;
    private String kid;
    private String cid;
    private String kType;
    /**
     * Typed as Object, so serializing the entity works only if it holds a Serializable value or
     * null. Otherwise writeObject throws NotSerializableException.
     */
    private Object tag;
    /**
     * May be null; MediaShareEntry is Serializable, so it is serialized along with the video.
     */
    private MediaShareEntry share;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public int getIsAudition() {
        return isAudition;
    }

    public void setIsAudition(int isAudition) {
        this.isAudition = isAudition;
    }

    public long getAuditionTime() {
        return auditionTime;
    }

    public void setAuditionTime(long auditionTime) {
        this.auditionTime = auditionTime;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getKid() {
        return kid;
    }

    public String getCid() {
        return cid;
    }

    public String getkType() {
        return kType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public MediaShareEntry getShare() {
        return share;
    }

    public void setShare(MediaShareEntry share) {
        this.share = share;
    }
}
