/*
 * Serializable row model with public fields and matching getters, so a row can travel in an Intent
 * or Bundle. Only like_status and like_count have setters, which lets a like change be applied to
 * the row in place.
 */
package zgxt.business.member.extract.data.model;

import java.io.Serializable;

/**
 * One article row (type 1 article, 2 read aloud) of the list, search and learning-center pages.
 */
public class ArticleItemModel implements Serializable {
    public String id;
    public String name;
    public int type;
    public String type_name;
    /**
     * date_label and week_str are text ready to show; no date parsing happens here.
     */
    public String date_label;
    public String week_str;
    /**
     * is_vip and is_submit are ints, kept as received.
     */
    public int is_vip;
    public int is_submit;
    public String pic_url;
    /**
     * The picture size defaults to 0 when it is absent.
     */
    public int pic_width;
    public int pic_height;
    public int like_status;
    /**
     * like_count is a string, unlike the int like_status.
     */
    public String like_count;
    /**
     * The share name, description and url are read-only here.
     */
    public String share_name;
    public String share_desc;
    public String share_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getDate_label() {
        return date_label;
    }

    public String getWeek_str() {
        return week_str;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_submit() {
        return is_submit;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getPic_width() {
        return pic_width;
    }

    public int getPic_height() {
        return pic_height;
    }

    public int getLike_status() {
        return like_status;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getShare_name() {
        return share_name;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_url() {
        return share_url;
    }
}
