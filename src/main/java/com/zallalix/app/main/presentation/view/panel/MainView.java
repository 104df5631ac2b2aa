/*
 * Callback contract the main screen implements so its presenter can hand back results: grade
 * update success or an error message, content for the higher-school, business and invite dialogs,
 * guide display state and welcome info, plus getActivity as the host for UI work.
 */
package com.zallalix.app.main.presentation.view.panel;

import android.app.Activity;

import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.model.GradeUpdateModel;
import com.zallalix.app.main.data.model.GuideEntity;
import com.zallalix.app.main.data.model.WelcomeEntity;

public interface MainView {

    /**
     *  更新成功结果返回
     * */
    void requestGradeUpdateSuccess(GradeUpdateModel gradeUpdateModel);

    /**
     *  请求失败提示
     * */
    void requestError(String errMsg);

    Activity getActivity();

    void showHigherSchoolDialog(CommonDialogEntity mCommonDialogEntity);

    /** 获取是否显示引导成功 */
    void getIsDisplayGuideSuccess(GuideEntity data);

    /** 商务弹框 */
    void showBusinessDialog(CommonDialogEntity.InfoBean commonDialogEntity);
    /** 邀请弹框 */
    void showInviteDialog(CommonDialogEntity.InfoBean commonDialogEntity);

    /**
     * 设置欢迎页面的信息
     * */
    void getWelcomeInfoSuccess(WelcomeEntity data);
}
