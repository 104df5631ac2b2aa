package zgxt.business.member.synchron.maintab.data.model;

import service.net.model.BaseModel;

/**
 * Correction count of the homework; its arrival alone opens the homework page.
 */
public class CorrectionCountModel extends BaseModel<CorrectionCountModel> {
}
