/*
 * Holds an is_can_read flag and one DetailBean of string and int fields. Fields are public with no
 * accessors; unset int fields read as 0 and unset String fields as null.
 */
package zgxt.business.member.extract.data.model;

import java.io.Serializable;

import service.net.model.BaseModel;

public class BeautifulArticleDetailModel extends BaseModel<BeautifulArticleDetailModel> {
    public int is_can_read;
    public DetailBean detail;

    /**
     * DetailBean is Serializable in its own right, independent of the outer model.
     */
    public static class DetailBean implements Serializable {
        public String topic;
        public String share_content;
        public String read_content;
        public String video;
        public String audio;
        public String video_name;
        public String audio_name;
        public String pic_url;
        public String detail;
        public int like_status;
        public String id;
        public String name;
        public int like_count;
        public int type;
        public String publish_date;

    }
}
