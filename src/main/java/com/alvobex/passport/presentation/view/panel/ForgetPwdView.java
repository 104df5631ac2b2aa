/*
 * Callbacks for password recovery. Code verification and email sending both deliver a
 * ShortTimeTokenBean, country lookup delivers a CountryBean, and failures deliver a message.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.ShortTimeTokenBean;

public interface ForgetPwdView {

    void requestVerifyCodeSuccess(ShortTimeTokenBean bodyBean);

    void requestCountrySuccess(CountryBean listBean);

    void requestSendEmailSuccess(ShortTimeTokenBean bean);

    void requestError(String msg);

}
