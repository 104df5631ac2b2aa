/*
 * Forwards every MainDataSource call unchanged to the MainDataSource given at construction, so use
 * cases depend on this one class while the concrete source, such as MainCloudDataSource, can be
 * swapped. It adds no caching, validation or thread handling. Each method passes its arguments and
 * the caller's callback straight through, so results reach the caller only through that callback.
 */
package com.zallalix.app.main.data.repository;

import com.zallalix.app.main.data.net.RestApi;
import com.zallalix.app.main.domain.GetIsDisplayGuideResult;
import com.zallalix.app.main.domain.GetWelcomeResult;

public class MainRepository implements MainDataSource {
    /**
     * Set only by the constructor; if null is passed, each method below throws
     * NullPointerException on first use.
     */
    private MainDataSource mainDataSource = null;

    public MainRepository(MainDataSource mainDataSource) {
        this.mainDataSource = mainDataSource;
    }

    @Override
    public void getWelcomeInfo(GetWelcomeResult.RequestValues.Params params, GetWelcomeInfoCallback callback) {
        mainDataSource.getWelcomeInfo(params,callback);
    }

    @Override
    public void getIsDisplayGuide(GetIsDisplayGuideResult.RequestValues.Params params, GetIsDisplayGuideCallback callBack) {
        mainDataSource.getIsDisplayGuide(params,callBack);
    }

    @Override
    public void requestShowCommonDialog(String haveNewVersion, String isForceUpdate, RestApi.ShowCommonDialogCallback callback) {
        mainDataSource.requestShowCommonDialog(haveNewVersion,isForceUpdate,callback);
    }

    @Override
    public void requestDialogSubmit(String student_no, String grade_id, RestApi.DialogCommonSubmitCallback callback) {
        mainDataSource.requestDialogSubmit(student_no,grade_id,callback);
    }

    @Override
    public void requestDialogRecord(String id, RestApi.DialogCommonRecordCallback callback) {
        mainDataSource.requestDialogRecord(id,callback);
    }

    @Override
    public void requestGradeUpdate(String grade, RestApi.GradeUpdateCallback callback) {
        mainDataSource.requestGradeUpdate(grade,callback);
    }

}
