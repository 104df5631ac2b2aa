/*
 * Callbacks for the bind-account screen. User detail, phone update and country results each arrive
 * as their bean, and requestError receives a failure message.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.SettingUpdateTelBean;
import com.alvobex.passport.data.model.UserDetailBean;

public interface BindAccountView {

    void requestUserIndexSuccess(UserDetailBean userDetailBean);

    void requestSettingUpdateTel(SettingUpdateTelBean bean);

    void requestCountrySuccess(CountryBean bodyBean);

    void requestError(String msg);

}
