/*
 * Callbacks for user info: loaded details arrive as a UserDetailBean and failures as a message.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.UserDetailBean;

public interface UserInfoView {

    void requestUserIndexSuccess(UserDetailBean userDetailBean);

    void requestError(String msg);

}
