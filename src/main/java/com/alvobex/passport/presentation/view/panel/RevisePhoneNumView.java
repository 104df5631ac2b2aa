/*
 * Callbacks for changing the phone number: SMS verification yields a ShortTimeTokenBean and
 * failure yields a message.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.ShortTimeTokenBean;

public interface RevisePhoneNumView {

    void requestSettingVerifySmsSuccess(ShortTimeTokenBean bodyBean);

    void requestError(String msg);

}
