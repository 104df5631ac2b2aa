/*
 * Serializable article item for a list. Picture size is held as int pic_width and pic_height,
 * while like_count is a String and like_status an int. It also carries share text and url and both
 * a display label and a publish time.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class LoveWrittingEntity implements Serializable {

    public String id;
    public String publish_datetime;
    public String date_label;
    public String name;
    public String pic_url;
    public String jump_url;
    public String share_name;
    public String share_desc;
    public String share_url;
    public int pic_width;
    public int pic_height;
    public int is_vip;//是否是vip
    public int type;
    public int like_status;
    public String like_count;
    public String update_at;
}
