/*
 * Contract for the app's data requests: welcome, guide, dialog, form submit, popup record and
 * grade update. Each request is asynchronous and reports through a listener or callback with one
 * success method and onError.
 */
package com.zallalix.app.main.data.repository2;

import com.zallalix.app.main.data.model.GuideEntity;
import com.zallalix.app.main.data.model.WelcomeEntity;
import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.usecase.GuideUseCase;
import com.zallalix.app.main.usecase.WelcomeUseCase;

public interface AppDataSource {
    void fetchWelcome(WelcomeUseCase.WelcomeRequest.WelcomeParams params, WelcomeResultListener listener);
    void fetchGuide(GuideUseCase.GuideRequest.GuideParams params, GuideResultListener listener);
    void fetchCommonDialog(String current_version_code, String device_id, MainDataSource.DialogCallback callback);
    void submitForm(String grade, String phone, MainDataSource.SubmitCallback callback);
    void fetchCommonResult(String type, MainDataSource.RecordCallback callback);
    void fetchGradeUpdate(String grade, MainDataSource.GradeUpdateCallback callback);

    /**
     * Welcome and guide results use these listeners. The other four requests reuse the callback
     * types from MainDataSource.
     */
    interface WelcomeResultListener{
        void onWelcomeLoaded(WelcomeEntity welcomeEntity);
        void onError(Exception e);
    }

    /**
     * Implementations are expected to call exactly one of the two methods per request.
     */
    interface GuideResultListener{
        void onGuideLoaded(GuideEntity guideEntity);
        void onError(Exception e);
    }
}
