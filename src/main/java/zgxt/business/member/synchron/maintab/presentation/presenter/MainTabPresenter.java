package zgxt.business.member.synchron.maintab.presentation.presenter;

import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseExecutor;
import zgxt.business.member.synchron.maintab.presentation.view.callback.MainTabView;
import zgxt.business.member.synchron.maintab.usecase.CurrentInfoUseCase;
import zgxt.business.member.synchron.maintab.usecase.GradeUseCase;

/**
 * 描“Main Tab”表现器类就是关于同步tab的表现器初始类：
 * 在这里应用UseCase执行器运行submitUseCase和loadUseCase用例。
 * 回调函数实现成功或失败后，判断主View实例化对象是否存在，
 * 若存在，则进行回调。
 */

public class MainTabPresenter {
    /**
     * Every callback checks view for null before use. A presenter built with a null view drops all
     * results without error.
     */
    private MainTabView view;
    private UseCaseExecutor executor;
    private GradeUseCase loadUseCase;
    private CurrentInfoUseCase submitUseCase;

    /**
     * 需传入实现了主视图的info view实体类对象，executor执行器,
     * 以及所需运行的info和grade用例对象
     */
    public MainTabPresenter(MainTabView view, UseCaseExecutor executor, GradeUseCase loadUseCase, CurrentInfoUseCase submitUseCase) {
        this.view = view;
        this.executor = executor;
        this.loadUseCase = loadUseCase;
        this.submitUseCase = submitUseCase;
    }

    /**
     * The four values go into one CurrentInfoRequest in this order. Success passes
     * response.currentInfo to the view, and failure passes the exception to onSubmitError.
     */
    public void submitExercise(String queryOne, String queryTwo, String course_id, String lecture_sum) {
        //execute()执行器主入口，启动运行，
        // 传入参数增加 response 成功回调 fail 失败回调
        this.executor.execute(this.submitUseCase, new CurrentInfoUseCase.CurrentInfoRequest(queryOne, queryTwo, course_id, lecture_sum), new UseCase.Callback<CurrentInfoUseCase.CurrentInfoResponse>() {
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
     * Loads the grade. Errors are swallowed, so the view is never told a load failed and keeps
     * whatever it already shows.
     */
    public void loadData() {
        executor.execute(loadUseCase, new GradeUseCase.GradeRequest(), new UseCase.Callback<GradeUseCase.GradeResponse>() {
            @Override
            public void onSuccess(GradeUseCase.GradeResponse response) {
                if (view != null) view.showGrade(response.grade);
            }

            @Override
            public void onError(Exception e) {
                // 失败时不通知视图
            }
        });
    }
}
