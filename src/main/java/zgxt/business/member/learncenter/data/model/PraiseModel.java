/*
 * Result of a like action: new like_status, like_count and an is_success boolean.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

public class PraiseModel extends BaseModel<PraiseModel> {

    public int like_status;
    public int like_count;
    public boolean is_success;
}
