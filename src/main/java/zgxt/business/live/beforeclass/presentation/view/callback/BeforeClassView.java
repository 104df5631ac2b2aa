/*
 * Declares the page callback that the bridge drives to start video playback, joining the basic web
 * view and web flow contracts.
 */
package zgxt.business.live.beforeclass.presentation.view.callback;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface BeforeClassView extends BasisView,WebFlow {
    void playVideo(String videoId, String uid, String mediaId, String title, String videoUrl, String cover, int duration, boolean isFree);
}
