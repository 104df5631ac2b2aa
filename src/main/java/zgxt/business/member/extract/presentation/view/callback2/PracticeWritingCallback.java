/*
 * Pairs a success method and an error method for each of two results: detail, carrying a
 * PracticeWritingDetailModel, and add, carrying a PracticeWritingAddModel.
 */
package zgxt.business.member.extract.presentation.view.callback2;

import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;

public interface PracticeWritingCallback {

    void onDetailLoaded(PracticeWritingDetailModel model);

    void onAdded(PracticeWritingAddModel model);

    void onDetailError(Exception e);

    void onAddError(Exception e);
}
