/*
 * Web panel view that can also start video playback from parsed bridge parameters.
 */
package zgxt.business.member.benefits.detail.presentation.view.contract;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface BenefitsDetailView extends BasisView, WebFlow {

    void playVideo(String resourceId, boolean isFree, String videoId, String videoSize, String videoType, String coverImg, String videoTitle);

}
