/*
 * Response model whose k is saved by PassActivity.saveK before moving on.
 */
package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

/**
 * A short-lived k that authorises the next step (set password, change phone).
 */
public class ShortTimeTokenBean extends BaseModel<ShortTimeTokenBean> {
    public String k;
}
