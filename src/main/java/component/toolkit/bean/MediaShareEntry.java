/*
 * Serializable share data with public fields and getters only, so it can be written directly and
 * travels inside a serialized VideoEntity.
 */
package component.toolkit.bean;

import java.io.Serializable;

/**
 * 媒体的分享信息。is_share为1时可分享。
 */
public class MediaShareEntry implements Serializable {
    /**
     * Defaults to 0 when unset, which under the class rule means not shareable.
     */
    public int is_share;
    public String title_desc;
    public String details_desc;
    public String share_title;
    public String share_desc;
    public String share_icon_url;
    public String share_url;

    public int getIs_share() {
        return is_share;
    }

    public String getTitle_desc() {
        return title_desc;
    }

    public String getDetails_desc() {
        return details_desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_icon_url() {
        return share_icon_url;
    }

    public String getShare_url() {
        return share_url;
    }
}
