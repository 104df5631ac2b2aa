/*
 * Bridge view for the classics detail page, combining BasisView with WebFlow.
 */
package zgxt.business.member.masterpiece.presentation.view.panel;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface ClassicsDetailBridgeView extends BasisView, WebFlow
{

}
