/*
 * Extends the base view and web flow contracts with one callback that receives a video's title,
 * full flag, ids, cover and type.
 */
package zgxt.business.member.benefits.detail.presentation.view.panel;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface BenefitsVideoDetailBridgeView extends BasisView,WebFlow
{
    void videoInfo(String title, boolean isFull,String id,String cover,String kid,String cid,String ktype);
}
