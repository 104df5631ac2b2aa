/*
 * Callbacks for identity code checks: success with a CommonResultBean, requestNeedGspDialog with
 * no data, or an error message.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.CommonResultBean;

public interface IdentityView {

    void requestIdentifyCodeSuccess(CommonResultBean bean);

    void requestNeedGspDialog();

    void requestError(String msg);
}
