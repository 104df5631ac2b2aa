/*
 * Callbacks for changing a password. Verifying the old one yields a ShortTimeTokenBean, setting
 * the new one yields a CommonStatusBean, and failures yield a message.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.CommonStatusBean;
import com.alvobex.passport.data.model.ShortTimeTokenBean;

public interface SettingNewPwdView {

    void requestVerifyOldPwdPwdSuccess(ShortTimeTokenBean bodyBean);

    void requestSettingPasswordSuccess(CommonStatusBean statusBean);

    void requestError(String msg);

}
