/*
 * Response model carrying a single boolean status flag.
 */
package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

public class CommonStatusBean extends BaseModel<CommonStatusBean> {
    public boolean status;
}
