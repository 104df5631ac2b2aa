/*
 * One page of reading comments, with total, page and page-size counters.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.ArrayList;
import java.util.List;

import service.net.model.BaseModel;

public class ReadingCommentModel extends BaseModel<ReadingCommentModel> {
    /**
     * Starts as an empty list rather than null, so it can be iterated before any value is
     * assigned.
     */
    public List<ReadingCommentEntity> list = new ArrayList<>();
    public int total;
    public int page;
    public int pageSize;
}
