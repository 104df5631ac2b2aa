/*
 * One page of LoveWrittingEntity items with count, page and page_size, plus a second list of the
 * same type under week.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class LoveWrittingModel extends BaseModel<LoveWrittingModel> {
    public int count;
    public int page;
    public int page_size;
    public List<LoveWrittingEntity> list;
    public List<LoveWrittingEntity> week;
}
