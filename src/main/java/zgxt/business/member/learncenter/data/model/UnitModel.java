/*
 * Wraps a list of units; it stays null until assigned.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class UnitModel extends BaseModel<UnitModel> {
    public List<UnitEntity> unit_list;//单元列表
}
