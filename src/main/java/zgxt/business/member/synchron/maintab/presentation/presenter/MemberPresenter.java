/*
 * Connects a member view to two use cases: it runs the current-grade and grade-list requests
 * through the shared UseCaseHandler and hands each result to the view. Each callback checks the
 * view reference before using it, so once onDestroy clears it, any response that arrives later is
 * dropped. No state is kept between calls beyond the injected collaborators.
 */
package zgxt.business.member.synchron.maintab.presentation.presenter;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import zgxt.business.member.synchron.maintab.domain.ChooseGradeResult;
import zgxt.business.member.synchron.maintab.domain.CurrentGradeResult;
import zgxt.business.member.synchron.maintab.presentation.view.panel.MemberView;

public class MemberPresenter {
    private UseCaseHandler mUseCaseHandler;
    private MemberView memberView;
    private ChooseGradeResult chooseGradeResult;
    private CurrentGradeResult currentGradeResult;
    public MemberPresenter(
            MemberView memberView,
            UseCaseHandler mUseCaseHandler,
            ChooseGradeResult chooseGradeResult,
            CurrentGradeResult currentGradeResult) {

        this.memberView=memberView;
        this.mUseCaseHandler=mUseCaseHandler;
        this.chooseGradeResult=chooseGradeResult;
        this.currentGradeResult=currentGradeResult;
    }
    /**
     * Passes all four strings unchanged into the request values; success forwards the response's
     * gradeModel and failure forwards the exception to the view.
     */
    public void requestCurrentGrade(String need_vip_info,String need_banner,String grade,String term){
        this.mUseCaseHandler.execute(currentGradeResult, new CurrentGradeResult.RequestValues(need_vip_info,need_banner,grade,term),
                new UseCase.UseCaseCallback<CurrentGradeResult.ResponseValue>() {
                    @Override
                    public void onSuccess(CurrentGradeResult.ResponseValue response) {
                        if(memberView!=null){
                            memberView.requestCurrentGradeSuccess(response.gradeModel);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if(memberView!=null){
                            memberView.requestCurrentGradeError(e);
                        }
                    }
                });
    }
    /**
     * Takes no parameters; on success the view gets the gradeModel, while a failure reaches an
     * empty onError and the view is not told.
     */
    public void requestGrade()
    {
        this.mUseCaseHandler.execute(chooseGradeResult, new ChooseGradeResult.RequestValues(),
                new UseCase.UseCaseCallback<ChooseGradeResult.ResponseValue>() {
                    @Override
                    public void onSuccess(ChooseGradeResult.ResponseValue response) {
                        if(memberView!=null){
                            memberView.requestGradeSuccess(response.gradeModel);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }
    /**
     * Call when the view goes away; it only drops the view reference and does not cancel requests
     * already handed to the handler.
     */
    public void onDestroy(){
        memberView=null;
    }
}
