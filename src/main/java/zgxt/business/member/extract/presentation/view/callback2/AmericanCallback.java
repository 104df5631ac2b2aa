/*
 * Receives a loaded AmericanModel or AmericanLikeModel, and exceptions through two separate
 * methods, onError and onLoadError.
 */
package zgxt.business.member.extract.presentation.view.callback2;

import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;

public interface AmericanCallback {

    void onError(Exception e);

    void onAmericanLoaded(AmericanModel result);

    void onLoadError(Exception e);

    void onAmericanLikeLoaded(AmericanLikeModel model);
}
