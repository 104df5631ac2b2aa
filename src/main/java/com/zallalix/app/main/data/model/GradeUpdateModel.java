/*
 * Wrapper reply whose only payload is the grade-change record, which may be null.
 */
package com.zallalix.app.main.data.model;

import service.net.model.BaseModel;

public class GradeUpdateModel extends BaseModel<GradeUpdateModel> {

    private GradeUpdateInfoModel info;

    public GradeUpdateInfoModel getInfo() {
        return info;
    }

    public void setInfo(GradeUpdateInfoModel info) {
        this.info = info;
    }
}
