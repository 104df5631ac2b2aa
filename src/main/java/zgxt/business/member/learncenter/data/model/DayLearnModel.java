/*
 * BaseModel is parameterized with List<DayLearnModel> rather than with this type itself, unlike
 * the self-typed models around it; the fields match DayLearnInfoEntity.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class DayLearnModel extends BaseModel<List<DayLearnModel>> {
    public String id;
    public String type;
    public String publish_datetime;
    public String tag;
    public String name;
    public String is_vip;
}
