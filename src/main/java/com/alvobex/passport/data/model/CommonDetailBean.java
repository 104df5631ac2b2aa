/*
 * Response model whose only field is a boolean result flag.
 */
package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

public class CommonDetailBean extends BaseModel<CommonDetailBean> {
    public boolean result;
}
