/* Stand-in for the live-class SDK's AuthInfoCallback (not served): result of an auth-info request. */
package com.lanberio.callback.authinfo;

import com.lanberio.bean.AuthInfoBean;

public interface AuthInfoCallback {
    void getAuthInfoSuccess(AuthInfoBean bean, String data);

    void getAuthInfoFailed(Exception e);
}
