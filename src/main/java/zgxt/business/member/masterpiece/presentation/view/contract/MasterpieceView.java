/*
 * The view contract that the bridge calls back into; it combines BasisView and WebFlow.
 */
package zgxt.business.member.masterpiece.presentation.view.contract;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface MasterpieceView extends BasisView, WebFlow {
}
