/*
 * Like result with int praise_count plus a position field that PraiseResultEntity does not have.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

public class PraiseResultResult extends BaseModel<PraiseResultResult> {

    public int id;
    public int status;
    public int praise_count;
    public int position;
}
