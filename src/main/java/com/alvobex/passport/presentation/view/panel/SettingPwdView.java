/*
 * Callbacks for setting a password. The password check and mail verification both yield a
 * CommonDetailBean, saving the password yields a CommonStatusBean, and failures yield a message.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.CommonDetailBean;
import com.alvobex.passport.data.model.CommonStatusBean;

public interface SettingPwdView {

    void requestRegisterCheckPwdSuccess(CommonDetailBean bean);

    void requestSettingPasswordSuccess(CommonStatusBean commonStatusBean);

    void requestMailVerifySuccess(CommonDetailBean bean);

    void requestError(String msg);

}
