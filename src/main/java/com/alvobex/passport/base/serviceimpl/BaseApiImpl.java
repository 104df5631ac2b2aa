/*
 * Builds request URLs by putting the passport host, online or offline per IS_SERVER_ONLINE, in
 * front of the path.
 */
package com.alvobex.passport.base.serviceimpl;

import pass.uniform.custom.constants.AppOptions;

/**
 * The passport's base API ("passport_baseApi"): the app's common parameters, on the passport host
 * (SP server_host_address first, see AppOptions.EnvironmentConfig).
 */
public class BaseApiImpl extends com.zallalix.app.base.serviceimpl.BaseApiImpl {
    @Override
    public String buildUrl(String path) {
        // Plain concatenation with no slash added, so the path must carry its own separator.
        return (AppOptions.EnvironmentConfig.IS_SERVER_ONLINE ? AppOptions.EnvironmentConfig.SERVER_URL_ONLINE_HOST
                : AppOptions.EnvironmentConfig.SERVER_URL_OFFLINE_HOST) + path;
    }
}
