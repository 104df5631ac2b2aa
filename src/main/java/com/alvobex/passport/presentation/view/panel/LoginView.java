/*
 * Callbacks for login. Quick login returns a UserDetailBean, country lookup returns a CountryBean,
 * and failures return a message string.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.UserDetailBean;

public interface LoginView {

    void requestLoginForQuickSuccess(UserDetailBean bodyBean);

    void requestCountrySuccess(CountryBean bodyBean);

    void requestError(String msg);

}
