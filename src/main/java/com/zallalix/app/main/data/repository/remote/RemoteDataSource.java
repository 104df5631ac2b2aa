/*
 * Adapts AppDataSource onto the MainDataSource gateway given to the constructor. Each method calls
 * one gateway method and relays success or error to the caller's listener. For welcome and guide
 * it translates the gateway callback into the AppDataSource listener methods. The other four
 * methods wrap the caller's callback in a fresh callback of the same type. No thread switching
 * happens, so results arrive on whatever thread the gateway uses to call back.
 */
package com.zallalix.app.main.data.repository.remote;

import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.model.CommonResultEntity;
import com.zallalix.app.main.data.model.CommonSubmitEntity;
import com.zallalix.app.main.data.model.GradeUpdateModel;
import com.zallalix.app.main.data.model.GuideEntity;
import com.zallalix.app.main.data.model.WelcomeEntity;
import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.data.repository2.AppDataSource;
import com.zallalix.app.main.usecase.GuideUseCase;
import com.zallalix.app.main.usecase.WelcomeUseCase;

public class RemoteDataSource implements AppDataSource {

    /**
     * Final and set once; every request goes through it, and the constructor does not check it for
     * null.
     */
    private final MainDataSource gateway;

    public RemoteDataSource(MainDataSource gateway) {
        this.gateway = gateway;
    }

    @Override
    public void fetchWelcome(WelcomeUseCase.WelcomeRequest.WelcomeParams params, final WelcomeResultListener listener) {
        // Success becomes onWelcomeLoaded and errors pass through unchanged.
        gateway.fetchWelcome(params, new MainDataSource.WelcomeCallback() {
            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }

            @Override
            public void onSuccess(WelcomeEntity welcomeEntity) {
                listener.onWelcomeLoaded(welcomeEntity);
            }
        });
    }

    @Override
    public void fetchGuide(GuideUseCase.GuideRequest.GuideParams params, final GuideResultListener listener) {
        // Same mapping as fetchWelcome, with onGuideLoaded for success.
        gateway.fetchGuide(params, new MainDataSource.GuideCallback() {
            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }

            @Override
            public void onSuccess(GuideEntity guideEntity) {
                listener.onGuideLoaded(guideEntity);
            }
        });

    }

    @Override
    public void fetchCommonDialog(String current_version_code, String device_id, final MainDataSource.DialogCallback callback) {
        // Maps to the gateway's fetchDialog. The relayed callback is only touched when the gateway
        // answers, so a null callback fails then and not at call time.
        gateway.fetchDialog(current_version_code, device_id, new MainDataSource.DialogCallback() {
            @Override
            public void onSuccess(CommonDialogEntity commonDialogEntity) {
                callback.onSuccess(commonDialogEntity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void submitForm(String grade, String phone, final MainDataSource.SubmitCallback callback) {
        // Maps to the gateway's giveFreeVip, passing grade and phone unchanged.
        gateway.giveFreeVip(grade, phone, new MainDataSource.SubmitCallback() {
            @Override
            public void onSuccess(CommonSubmitEntity commonSubmitEntity) {
                callback.onSuccess(commonSubmitEntity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void fetchCommonResult(String type, final MainDataSource.RecordCallback callback) {
        // Maps to the gateway's recordPopup; type is passed through without checks.
        gateway.recordPopup(type, new MainDataSource.RecordCallback() {
            @Override
            public void onSuccess(CommonResultEntity commonResultEntity) {
                callback.onSuccess(commonResultEntity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void fetchGradeUpdate(String grade, final MainDataSource.GradeUpdateCallback callback) {
        // Maps to the gateway's updateGrade and relays the GradeUpdateModel as received.
        gateway.updateGrade(grade, new MainDataSource.GradeUpdateCallback() {
            @Override
            public void onSuccess(GradeUpdateModel gradeUpdateModel) {
                callback.onSuccess(gradeUpdateModel);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
