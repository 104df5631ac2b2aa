/*
 * Implements MainDataSource by sending each request to a RestApi and relaying the outcome to the
 * caller's callback. Every method builds a fresh anonymous RestApi callback whose success method
 * forwards the result entity and whose onError forwards the exception, whichever the RestApi
 * invokes. The welcome and guide methods adapt RestApi callback types to MainDataSource's own. The
 * dialog and grade methods receive RestApi callback types from the caller and wrap them in another
 * of the same type.
 */
package com.zallalix.app.main.data.repository.source;

import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.model.CommonResultEntity;
import com.zallalix.app.main.data.model.CommonSubmitEntity;
import com.zallalix.app.main.data.model.GradeUpdateModel;
import com.zallalix.app.main.data.model.GuideEntity;
import com.zallalix.app.main.data.model.WelcomeEntity;
import com.zallalix.app.main.data.net.RestApi;
import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.domain.GetIsDisplayGuideResult;
import com.zallalix.app.main.domain.GetWelcomeResult;

public class MainCloudDataSource implements MainDataSource {
    /**
     * Final and set once in the constructor; all six request methods go through this one instance.
     */
    private final RestApi restApi;

    public MainCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void getWelcomeInfo(GetWelcomeResult.RequestValues.Params params, GetWelcomeInfoCallback callback) {
        // The wrapper converts RestApi.GetWelcomeInfoCallback into MainDataSource's
        // GetWelcomeInfoCallback, passing the WelcomeEntity on as received.
        restApi.getWelcomeInfo(params, new RestApi.GetWelcomeInfoCallback() {
            @Override
            public void onResultOk(WelcomeEntity result) {
                callback.onResultOk(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void getIsDisplayGuide(GetIsDisplayGuideResult.RequestValues.Params params, GetIsDisplayGuideCallback callBack) {
        // This works like the welcome request, but for the guide flag: the GuideEntity and any
        // exception reach the MainDataSource callback unchanged.
        restApi.getIsDisplayGuide(params, new RestApi.GetIsDisplayGuideCallback() {
            @Override
            public void onResultOk(GuideEntity result) {
                callBack.onResultOk(result);
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
        });
    }

    @Override
    public void requestShowCommonDialog(String haveNewVersion, String isForceUpdate, RestApi.ShowCommonDialogCallback callback) {

        // The caller already supplies a RestApi.ShowCommonDialogCallback, so this wrapper changes
        // no types. It only relays the entity or exception, and the two version flags stay strings
        // exactly as given.
        restApi.requestShowCommonDialog(haveNewVersion, isForceUpdate, new RestApi.ShowCommonDialogCallback() {
            @Override
            public void requestShowCommonDialogSuccess(CommonDialogEntity dialogEntity) {
                callback.requestShowCommonDialogSuccess(dialogEntity);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void requestDialogSubmit(String student_no, String grade_id, RestApi.DialogCommonSubmitCallback callback) {
        // The student number and grade id are sent in that order, and the success entity is
        // forwarded unaltered.
        restApi.requestDialogSubmit(student_no, grade_id, new RestApi.DialogCommonSubmitCallback() {
            @Override
            public void requestDialogCommonSubmitSuccess(CommonSubmitEntity dialogEntity) {
                callback.requestDialogCommonSubmitSuccess(dialogEntity);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }
    @Override
    public void requestDialogRecord(String id, RestApi.DialogCommonRecordCallback callback) {
        // The CommonResultEntity or exception for this id is relayed as is.
        restApi.requestDialogRecord(id, new RestApi.DialogCommonRecordCallback() {
            @Override
            public void requestDialogCommonRecordSuccess(CommonResultEntity dialogEntity) {
                callback.requestDialogCommonRecordSuccess(dialogEntity);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }


    @Override
    public void requestGradeUpdate(String grade, RestApi.GradeUpdateCallback callback) {
        // Either branch calls the caller's callback without a null check, so that callback must be
        // non-null.
        restApi.requestGradeUpdate(grade, new RestApi.GradeUpdateCallback() {
            @Override
            public void requestGradeUpdateSuccess(GradeUpdateModel gradeUpdateModel) {
                callback.requestGradeUpdateSuccess(gradeUpdateModel);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

}
