/*
 * Exercise web-bridge view contract: BasisView plus WebFlow, with callbacks for a finished save or
 * submit and for opening the photo album.
 */
package zgxt.business.member.synchron.doexercise.presentation.view.panel;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface DoExerciseBridgeView extends BasisView, WebFlow {

    void saveOrSubmitExerciseFinished();

    void openPhotoAlbum(int photoSize, String path,String id);
    
}
