/*
 * Bridge view combining BasisView and WebFlow, plus callbacks for finishing with an error message,
 * a duplicate dialog and a choose-grade toast.
 */
package zgxt.business.member.sevenvip.presentation.view.panel;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface SevenVipBridgeView extends BasisView, WebFlow
{
	void sevenVipFinish(String errorMsg);

	void showDuplicateDialog();

	void showChooseGradeToast();


}
