/*
 * Response model with a boolean result flag for simple calls.
 */
package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

public class CommonResultBean extends BaseModel<CommonResultBean> {
    public boolean result;
}
