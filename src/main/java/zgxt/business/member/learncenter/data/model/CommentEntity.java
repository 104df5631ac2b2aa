/*
 * One comment or post record that can be serialized and also serves as a MultiItemEntity for a
 * multi-type recycler list. Its fields cover book, article, author, share and ranking data, and a
 * single record fills only the fields its kind needs.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable,uniform.custom.widget.baserecycleview.entity.MultiItemEntity {

    public String date;
    public String comment_id;
    public String title;
    public String book_name;
    public String introduce;
    public String book_pic;
    public String detail_kid;
    public String content;
    public UserInfoEntity user;
    public int like_status;
    public String create_at;
    public String works_name;
    public String read_reason;
    public String label;
    public String bea_article_id;
    public String pic;
    public String name;
    public List<String> img_url;
    public String rank_num;
    public String insist_days_ct;
    public int type;
    public int is_vip;
    public ShareEntity share;
    public int praise_count;
    public String kid;
    public String student_name;
    public String writer_name;
    public String grade;
    public int label_type;
    public int is_yellow;

    /**
     * The row's item type comes from label_type, not from the separate type field, so the value in
     * label_type decides which layout a row gets.
     */
    @Override
    public int getItemType() {
        return label_type;
    }
}
