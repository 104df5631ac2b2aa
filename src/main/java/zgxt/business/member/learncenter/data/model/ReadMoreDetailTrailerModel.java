/*
 * Holds two CurrentFm values of the same type under current_fm and future_fm.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

public class ReadMoreDetailTrailerModel extends BaseModel<ReadMoreDetailTrailerModel> {

    public CurrentFm current_fm;
    public CurrentFm future_fm;

}
