/*
 * Response model carrying the session token string from registration.
 */
package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

/**
 * Answer of users/register.
 */
public class TokenBean extends BaseModel<TokenBean> {
    public String token;
}
