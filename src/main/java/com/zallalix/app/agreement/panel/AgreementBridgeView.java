/*
 * View contract for the agreement page, combining web view and flow behaviour with an agree
 * callback.
 */
package com.zallalix.app.agreement.panel;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface AgreementBridgeView extends BasisView,WebFlow {

	void agree();
}
