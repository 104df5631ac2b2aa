package zgxt.business.usercenter.invite.data.model;

import service.net.model.BaseModel;

/**
 * The answer to a form submit (giving the free VIP); only its envelope is read.
 */
public class CommonSubmitEntity extends BaseModel<CommonSubmitEntity> {
}
