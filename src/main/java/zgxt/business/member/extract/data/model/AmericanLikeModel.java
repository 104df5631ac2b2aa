/*
 * Network model for a like result, also reused as an event payload. Its fields are public and are
 * mirrored by getters and setters.
 */
package zgxt.business.member.extract.data.model;

import service.net.model.BaseModel;

/**
 * Result of a like or unlike of an article (writing/beautiful-article/like), also sent as event 42
 * with the article id, its type and list position when a detail page changes the like state.
 */
public class AmericanLikeModel extends BaseModel<AmericanLikeModel> {
    /**
     * is_success has only a getter, isIs_success, formed from the field name; the other fields
     * also have setters.
     */
    public boolean is_success;
    public int like_status;
    /**
     * like_count is text and is passed on without parsing.
     */
    public String like_count;
    public String id;
    public int americanType;
    public int position;

    public boolean isIs_success() {
        return is_success;
    }

    /**
     * like_status is kept as an int; its values are not interpreted here.
     */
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAmericanType() {
        return americanType;
    }

    public void setAmericanType(int americanType) {
        this.americanType = americanType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
