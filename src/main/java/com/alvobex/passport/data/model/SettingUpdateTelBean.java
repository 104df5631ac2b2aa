package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

/**
 * Response model holding the phone number returned after a change.
 */
public class SettingUpdateTelBean extends BaseModel<SettingUpdateTelBean> {
    public String tel;
}
