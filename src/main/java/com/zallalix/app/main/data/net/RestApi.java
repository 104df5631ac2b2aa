/*
 * Declares the network calls the main module uses for popups, free VIP claims, claim records,
 * grade changes, the welcome page and the novice-guide check. Each call reports back through its
 * own callback interface, which has a success method and onError. The string constants are
 * relative endpoint paths that the implementation passes to buildUrl.
 */
package com.zallalix.app.main.data.net;

import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.model.CommonResultEntity;
import com.zallalix.app.main.data.model.CommonSubmitEntity;
import com.zallalix.app.main.data.model.GradeUpdateModel;
import com.zallalix.app.main.data.model.GuideEntity;
import com.zallalix.app.main.data.model.WelcomeEntity;
import com.zallalix.app.main.domain.GetIsDisplayGuideResult;
import com.zallalix.app.main.domain.GetWelcomeResult;

public interface RestApi {
    String SHOW_COMMON_DIALOG = "popup/common/app";
    String SHOW_COMMON_SUBMIT = "vipuser/vipuser/givefreevip";
    String SHOW_COMMON_RECORD = "popup/common/record";
    String GRADE_UPDATE = "vipuser/grade/update";
    String GET_WELCOME_INFO = "/aiting/wap/popwindow?";
    String GET_IS_DISPLAY_GUIDE = "novice/novice/show";

    /**
     * 获取弹窗数据
     *
     * @param haveNewVersion 是否是新版本
     */
    void requestShowCommonDialog(String haveNewVersion, String isForceUpdate, ShowCommonDialogCallback callback);

    /**
     * 领取VIP
     */
    void requestDialogSubmit(String student_no, String grade_id, DialogCommonSubmitCallback callback);

    /**
     * 记录领取结果
     */
    void requestDialogRecord(String id, DialogCommonRecordCallback callback);

    /**
     * 修改年级
     */
    void requestGradeUpdate(String grade, GradeUpdateCallback callback);

    /**
     * 获得欢迎页网络数据
     */
    void getWelcomeInfo(GetWelcomeResult.RequestValues.Params requestParams, GetWelcomeInfoCallback callback);

    /**
     * 是否显示新手引导接口网络数据
     */
    void getIsDisplayGuide(GetIsDisplayGuideResult.RequestValues.Params params, GetIsDisplayGuideCallback callback);

    /**
     * The success method receives the data part of the response envelope. onError receives the
     * exception reported by the network layer.
     */
    interface ShowCommonDialogCallback {
        void requestShowCommonDialogSuccess(CommonDialogEntity commonDialogEntity);

        void onError(Exception e);

    }

    interface DialogCommonSubmitCallback {
        void requestDialogCommonSubmitSuccess(CommonSubmitEntity commonDialogEntity);

        void onError(Exception e);

    }

    interface DialogCommonRecordCallback {
        void requestDialogCommonRecordSuccess(CommonResultEntity resultEntity);

        void onError(Exception e);

    }

    interface GradeUpdateCallback {
        void requestGradeUpdateSuccess(GradeUpdateModel result);

        void onError(Exception e);

    }

    /**
     * Unlike the four callbacks above, these two put onError first and name their success method
     * onResultOk. In RestApiImpl, only the welcome call checks the response code before calling
     * onResultOk.
     */
    interface GetWelcomeInfoCallback {
        void onError(Exception e);

        void onResultOk(WelcomeEntity entity);

    }

    interface GetIsDisplayGuideCallback {
        void onError(Exception e);

        void onResultOk(GuideEntity entity);

    }
}
