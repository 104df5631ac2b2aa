/*
 * Response model wrapping a public list of ApplyingEntity items.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class ApplyingIndexModel extends BaseModel<ApplyingIndexModel> {

    public List<ApplyingEntity> list;
}
