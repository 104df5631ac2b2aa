/*
 * Page actions that the sevenvip bridge handlers call, added on top of the base view and web-flow
 * contracts.
 */
package zgxt.business.member.sevenvip.presentation.view.listener;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface VipPageListener extends BasisView, WebFlow {
    void showDuplicateDialog();
    void showChooseGrade();
    void finishPage(String type);
}
