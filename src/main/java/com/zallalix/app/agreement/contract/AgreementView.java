/*
 * Web page view contract that adds a callback for when the user accepts the agreement.
 */
package com.zallalix.app.agreement.contract;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface AgreementView extends BasisView, WebFlow {
    /**
     * 选择了同意协议
     */
    void onAgreed();

}
