/*
 * Receives a loaded CompositionMaterialsModel, or the exception raised while loading it.
 */
package zgxt.business.member.extract.presentation.view.callback2;

import zgxt.business.member.extract.data.model.CompositionMaterialsModel;

public interface CompositionCallback {

    void onError(Exception e);

    void onMaterialsLoaded(CompositionMaterialsModel model);

}
