/*
 * Callbacks for registration. Binding an account returns a UserDetailBean, country lookup returns
 * a CountryBean, and failures return a message.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.UserDetailBean;

public interface RegisterView {

    void requestBindAccountSuccess(UserDetailBean userDetail);

    void requestCountrySuccess(CountryBean listBean);

    void requestError(String msg);

}
