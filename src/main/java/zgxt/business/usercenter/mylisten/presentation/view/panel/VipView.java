package zgxt.business.usercenter.mylisten.presentation.view.panel;

import service.net.model.VipInfoEntity;

import zgxt.business.usercenter.mylisten.data.model.StudentListEntity;

/**
 * Receives VIP info and student list outcomes. Failures carry only the exception message, which
 * may be null.
 */
public interface VipView {
    void requestVipInfoFail(String errorMessage);

    void requestVipInfoSuccess(VipInfoEntity vipInfoEntity);

    void requestStudentListFail(String errorMessage);

    void requestStudentListSuccess(StudentListEntity studentListEntity);
}
