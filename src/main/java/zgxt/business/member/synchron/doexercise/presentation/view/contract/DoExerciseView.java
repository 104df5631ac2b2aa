package zgxt.business.member.synchron.doexercise.presentation.view.contract;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface DoExerciseView extends BasisView, WebFlow {

    /**
     * size becomes the activity's image limit. callbackId and callbackFunction address the page's JS
     * reply.
     */
    void setUploadParams(int size, String callbackId, String callbackFunction);

    void onAgreed();

}
