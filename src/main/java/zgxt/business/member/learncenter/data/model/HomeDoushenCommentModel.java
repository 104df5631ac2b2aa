/*
 * One page of CommentEntity items together with its paging counters page, total, pagesize and
 * total_page.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class HomeDoushenCommentModel extends BaseModel<HomeDoushenCommentModel> {

    public int page;
    public int total;
    public int pagesize;
    public int total_page;

    public List<CommentEntity> list;
}
