/*
 * Declares the six main-screen remote operations, each asynchronous: instead of returning a value,
 * every method reports through its own callback type, with onSuccess for the parsed model and
 * onError for any failure.
 */
package com.zallalix.app.main.data.repository;

import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.model.CommonResultEntity;
import com.zallalix.app.main.data.model.CommonSubmitEntity;
import com.zallalix.app.main.data.model.GradeUpdateModel;
import com.zallalix.app.main.data.model.GuideEntity;
import com.zallalix.app.main.data.model.WelcomeEntity;
import com.zallalix.app.main.usecase.GuideUseCase;
import com.zallalix.app.main.usecase.WelcomeUseCase;

public interface MainDataSource {

    /**
     * Paired with fetchWelcome; each callback interface below has the same success and error shape
     * for its own operation's model.
     */
    interface WelcomeCallback {
        void onSuccess(WelcomeEntity model);

        void onError(Exception t);
    }

    interface GuideCallback {
        void onSuccess(GuideEntity model);

        void onError(Exception t);
    }

    interface DialogCallback {
        void onSuccess(CommonDialogEntity model);

        void onError(Exception t);
    }

    interface RecordCallback {
        void onSuccess(CommonResultEntity model);

        void onError(Exception t);
    }

    interface GradeUpdateCallback {
        void onSuccess(GradeUpdateModel model);

        void onError(Exception t);
    }

    interface SubmitCallback {
        void onSuccess(CommonSubmitEntity model);

        void onError(Exception t);
    }

    void fetchWelcome(WelcomeUseCase.WelcomeRequest.WelcomeParams params, WelcomeCallback callback);

    void fetchGuide(GuideUseCase.GuideRequest.GuideParams params, GuideCallback callback);

    /**
     * Both flags are passed as strings rather than booleans and go to the request unchanged.
     */
    void fetchDialog(String haveNewVersion, String isForceUpdate, DialogCallback callback);

    void recordPopup(String id, RecordCallback callback);

    void updateGrade(String grade, GradeUpdateCallback callback);

    void giveFreeVip(String studentNo, String gradeId, SubmitCallback callback);
}
