/*
 * Lets the presenter drive MainActivity: three calls show dialogs built from CommonDialogEntity
 * data, one reports a finished grade update and one reports a load error.
 */
package com.zallalix.app.main.presentation.view.callback;

import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.model.GradeUpdateModel;

public interface MainViewCallback {

    void showInviteDialog(CommonDialogEntity.InfoBean infoBean);

    void showInfoDialog(CommonDialogEntity.InfoBean infoBean);

    void showHigherSchoolDialog(CommonDialogEntity commonDialogEntity);

    void onGradeUpdated(GradeUpdateModel data);

    void onLoadError(String error);
}
