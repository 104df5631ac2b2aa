package zgxt.business.usercenter.mylisten.presentation.presenter;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import zgxt.business.usercenter.mylisten.domain.StudentListResult;
import zgxt.business.usercenter.mylisten.domain.VipInfoResult;
import zgxt.business.usercenter.mylisten.presentation.view.panel.VipView;

/**
 * Runs the VIP info and student list use cases through the supplied UseCaseHandler and relays each
 * outcome to the view.
 */
public class VipPresenter {

    private VipView vipView;

    private VipInfoResult vipInfoResult;

    private StudentListResult studentListResult;

    private UseCaseHandler mUseCaseHandler;

    /**
     * All four collaborators are stored as given. A null handler or use case fails on the first
     * request.
     */
    public VipPresenter(VipView vipView,
                        UseCaseHandler useCaseHandler,
                        VipInfoResult vipInfoResult,
                        StudentListResult studentListResult) {
        this.vipView = vipView;
        this.mUseCaseHandler = useCaseHandler;
        this.vipInfoResult = vipInfoResult;
        this.studentListResult = studentListResult;
    }

    public void requestVipInfo(String student_no) {

        mUseCaseHandler.execute(vipInfoResult,
                new VipInfoResult.RequestValues(student_no),
                new UseCase.UseCaseCallback<VipInfoResult.ResponseValue>() {

                    @Override
                    public void onSuccess(VipInfoResult.ResponseValue response) {
                        // The view is set only in the constructor and may be null, so every
                        // callback checks it before reporting.
                        if (vipView != null) {
                            vipView.requestVipInfoSuccess(response.result);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (vipView != null) {
                            // getMessage() may return null, and that null is passed on as is.
                            vipView.requestVipInfoFail(exception.getMessage());
                        }
                    }
                });
    }

    public void requestStudentList() {

        mUseCaseHandler.execute(studentListResult,
                new StudentListResult.RequestValues(),
                new UseCase.UseCaseCallback<StudentListResult.ResponseValue>() {

                    @Override
                    public void onSuccess(StudentListResult.ResponseValue response) {
                        if (vipView != null) {
                            vipView.requestStudentListSuccess(response.result);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (vipView != null) {
                            vipView.requestStudentListFail(exception.getMessage());
                        }
                    }
                });
    }
}
