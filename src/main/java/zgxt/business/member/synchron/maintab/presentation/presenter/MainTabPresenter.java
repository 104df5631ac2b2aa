/*
 * Drives the main tab screen. loadCurrentInfo and loadGrades each submit one request through the
 * shared executor and report results to MainTabView. The two loaders share no state and may be
 * called in either order.
 */
package zgxt.business.member.synchron.maintab.presentation.presenter;

import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseExecutor;
import zgxt.business.member.synchron.maintab.presentation.view.callback.MainTabView;
import zgxt.business.member.synchron.maintab.usecase.CurrentInfoUseCase;
import zgxt.business.member.synchron.maintab.usecase.GradeUseCase;

/**
 * 描“Main Tab”表现器类就是关于同步tab的表现器初始类：
 * 在这里应用UseCase执行器运行currentInfoUseCase和gradeUseCase用例。
 * 回调函数实现成功或失败后，判断主View实例化对象是否存在，
 * 若存在，则进行回调。
 */

public class MainTabPresenter {
    /**
     * Never cleared by this class; each callback checks it for null.
     */
    private MainTabView view;
    private UseCaseExecutor executor;
    private GradeUseCase gradeUseCase;
    private CurrentInfoUseCase currentInfoUseCase;

    /**
     * 需传入实现了主视图的info view实体类对象，executor执行器,
     * 以及所需运行的info和grade用例对象
     */
    public MainTabPresenter(MainTabView view, UseCaseExecutor executor, GradeUseCase gradeUseCase, CurrentInfoUseCase currentInfoUseCase) {
        this.view = view;
        this.executor = executor;
        this.gradeUseCase = gradeUseCase;
        this.currentInfoUseCase = currentInfoUseCase;
    }

    /**
     * All four arguments are Strings passed to CurrentInfoRequest unchanged. Success goes to
     * showCurrentInfo and failure to showError, each only while a view is set.
     */
    public void loadCurrentInfo(String needVipInfo, String needBanner, String grade, String term) {
        //execute()执行器主入口，启动运行，
        // 传入参数增加 response 成功回调 fail 失败回调
        this.executor.execute(this.currentInfoUseCase, new CurrentInfoUseCase.CurrentInfoRequest(needVipInfo, needBanner, grade, term), new UseCase.Callback<CurrentInfoUseCase.CurrentInfoResponse>() {
            @Override
            public void onSuccess(CurrentInfoUseCase.CurrentInfoResponse response) {
                if (view != null) {
                    view.showCurrentInfo(response.currentInfo);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showError(e);
                }
            }
        });
    }

    /**
     * Takes no arguments and sends an empty GradeRequest, so the result does not depend on the
     * current grade or term.
     */
    public void loadGrades() {
        executor.execute(gradeUseCase, new GradeUseCase.GradeRequest(), new UseCase.Callback<GradeUseCase.GradeResponse>() {
            @Override
            public void onSuccess(GradeUseCase.GradeResponse response) {
                // showGrade is the only view method this loader calls, so a view waiting on it
                // hears nothing when the request fails.
                if (view != null) view.showGrade(response.grade);
            }

            @Override
            public void onError(Exception e) {
                // 失败时不通知视图
            }
        });
    }
}
