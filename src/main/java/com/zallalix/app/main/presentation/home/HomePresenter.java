/*
 * Home screen presenter. It runs use cases through the shared UseCaseHandler and turns their
 * results into view calls, router navigation or global events. The view is the one mutable shared
 * reference: detachView clears it and every callback checks it for null. checkVipStatus works
 * apart from the use cases. It reads user state on a ThreadManager thread and publishes a show or
 * hide decision through the vipDialogVisible LiveData.
 */
package com.zallalix.app.main.presentation.home;

import androidx.lifecycle.MutableLiveData;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.presentation.view.callback.MainViewCallback;
import com.zallalix.app.main.usecase.DialogUseCase;
import com.zallalix.app.main.usecase.GradeUpdateUseCase;
import com.zallalix.app.main.usecase.GuideUseCase;
import com.zallalix.app.main.usecase.RecordUseCase;
import com.zallalix.app.main.usecase.SubmitUseCase;
import com.zallalix.app.main.usecase.WelcomeUseCase;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;
import component.thread.ThreadManager;
import component.toolkit.utils.App;

import service.interfaces.ServiceTransfer;

import uniform.custom.constants.EventConstants;

public class HomePresenter {
    /**
     * Cleared by detachView. Callbacks may arrive after that, so each checks for null before
     * calling it.
     */
    private MainViewCallback view;

    private UseCaseHandler executor;

    private DialogUseCase dialogUseCase;
    private WelcomeUseCase welcomeUseCase;
    private GuideUseCase guideUseCase;
    private SubmitUseCase feedbackUseCase;
    private RecordUseCase guideStepUseCase;

    private GradeUpdateUseCase gradeUpdateUseCase;

    /**
     * Written with postValue from a worker thread, so observers receive the value on the main
     * thread. Only the last of several quick posts is certain to be delivered.
     */
    public MutableLiveData<Boolean> vipDialogVisible = new MutableLiveData<>();

    public HomePresenter(MainViewCallback view,
                         UseCaseHandler executor,
                         WelcomeUseCase welcomeUseCase,
                         GuideUseCase guideUseCase,
                         DialogUseCase dialogUseCase,
                         SubmitUseCase feedbackUseCase,
                         RecordUseCase guideStepUseCase,
                         GradeUpdateUseCase gradeUpdateUseCase
                         ) {
        this.view = view;
        this.dialogUseCase = dialogUseCase;
        this.executor = executor;
        this.welcomeUseCase = welcomeUseCase;
        this.feedbackUseCase = feedbackUseCase;
        this.guideStepUseCase = guideStepUseCase;
        this.guideUseCase = guideUseCase;
        this.gradeUpdateUseCase = gradeUpdateUseCase;
    }

    /**
     * Branches on dialog type: 1 or 5 goes to forced update, 3 and 4 to the view's invite and info
     * dialogs, 0 to the new-user event, and 6 to the school dialog.
     */
    public void loadDialog(String currentVersionCode, String deviceId) {
        executor.execute(dialogUseCase, new DialogUseCase.DialogRequest(currentVersionCode, deviceId), new UseCase.UseCaseCallback<DialogUseCase.DialogResponse>() {
            @Override
            public void onSuccess(DialogUseCase.DialogResponse response) {
                // A null dialog follows the same path as type 0 and dispatches
                // EVENT_SHOW_NEW_USER_GUIDE.
                if (response.dialog != null) {
                    // For types 1 and 5, nothing is shown unless info is present and need_show is
                    // 1. For example, type 5 with need_show 0 does nothing.
                    if(response.dialog.getType() == 1 || response.dialog.getType() == 5){//升级弹窗
                        // 显示升级弹窗
                        if(response.dialog.getInfo() != null &&
                                response.dialog.getInfo().getNeed_show() == 1) {
                            Postcard postcard = ARouter.getInstance()
                                    .build("/update/force");
                            // Navigates with the application instance rather than the view, so it
                            // still runs after detachView.
                            postcard.navigation(App.getInstance().app);
                        }
                    }else if(response.dialog.getType() == 3){//邀请弹窗
                        // With null info, nothing is shown for type 3; type 4 below behaves the
                        // same.
                        CommonDialogEntity.InfoBean inviteDialogEntity = response.dialog.getInfo();
                        if(inviteDialogEntity != null && view != null)
                        view.showInviteDialog(inviteDialogEntity);
                    }else if(response.dialog.getType() == 4){
                        CommonDialogEntity.InfoBean inviteDialogEntity = response.dialog.getInfo();
                        if(inviteDialogEntity != null && view != null)
                            view.showInfoDialog(inviteDialogEntity);
                    }else if(response.dialog.getType() == 0){
                        //发送消息 弹出 vip
                        EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, null));
                    }else if(response.dialog.getType() == 6){
                        // Unlike 3 and 4, type 6 passes the whole entity. Any type not listed,
                        // such as 2, falls through with no action.
                        if(view != null)
                            view.showHigherSchoolDialog(response.dialog);
                    }
                }else{
                    //发送消息 弹出 vip
                    EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, null));
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors surface through onLoadError, and getMessage() may be null.
                if (view != null) {
                    view.onLoadError(e.getMessage());
                }
            }
        });
    }

    /**
     * Both outcomes are dropped, so the caller gets no success or failure signal.
     */
    public void submitFeedback(String grade,String phone){
        executor.execute(feedbackUseCase, new SubmitUseCase.SubmitRequest(grade, phone), new UseCase.UseCaseCallback<SubmitUseCase.SubmitResponse>() {
            @Override
            public void onSuccess(SubmitUseCase.SubmitResponse response) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Fire-and-forget like submitFeedback: the response and any error are discarded.
     */
    public void recordGuide(String type) {
        executor.execute(guideStepUseCase, new RecordUseCase.RecordRequest(type), new UseCase.UseCaseCallback<RecordUseCase.RecordResponse>() {
            @Override
            public void onSuccess(RecordUseCase.RecordResponse response) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Hands the use case's gradeUpdate to the view. On error only the message is passed on, and it
     * may be null.
     */
    public void loadVipInfo(String grade) {
        executor.execute(gradeUpdateUseCase, new GradeUpdateUseCase.GradeUpdateRequest(grade), new UseCase.UseCaseCallback<GradeUpdateUseCase.GradeUpdateResponse>() {
            @Override
            public void onSuccess(GradeUpdateUseCase.GradeUpdateResponse response) {
                if (view != null) {
                    view.onGradeUpdated(response.gradeUpdate);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onLoadError(e.getMessage());
                }
            }
        });
    }

    /**
     * Only view updates stop; later navigation, event dispatch and vipDialogVisible posts still
     * happen.
     */
    public void detachView() {
        view = null;
    }

    /**
     * Decision trace: vipStatus 1 gives true, and so does any logged-out user. Logged in with
     * vipStatus 2 and isReceiveFreeVip 0 gives true, but isReceiveFreeVip 1 gives false. Any other
     * status when logged in, such as 0, gives false.
     */
    public void checkVipStatus(){

        // Runs off the main thread, which is why the result is published with postValue and not
        // setValue.
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int vipStatus = BusinessTransfer.$().getUserCenter().getVipStatus();
                    int isReceiveFreeVip = BusinessTransfer.$().getUserCenter().getIsReceiveFreeVip();
                    boolean isLogin = ServiceTransfer.$().getPassport().isLogin();
                    if(vipStatus == 1 || !isLogin){
                        //vip
                        vipDialogVisible.postValue(true);
                    }else{
                        if(vipStatus == 2 && isReceiveFreeVip != 1){
                            vipDialogVisible.postValue(true);
                        }else{
                            vipDialogVisible.postValue(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading user state defaults to showing the dialog.
                    vipDialogVisible.postValue(true);
                }
                }
        }).build().start();

    }
}
