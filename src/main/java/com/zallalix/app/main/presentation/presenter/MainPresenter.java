/*
 * Sends the main screen's startup requests and routes their results. Each request method builds
 * request values and passes them, with a use case, to the shared UseCaseHandler. The callback then
 * forwards the result to the MainView, publishes an app-wide event or opens a route. The view
 * reference is shared by all callbacks and cleared by onDestroy, so callbacks that touch the view
 * check it for null first. getWelcomeInfo turns a query-style wap string into request fields
 * through WapDataUtil. show7VipView computes a flag from user-center and passport state on an IO
 * thread and publishes it through a LiveData.
 */
package com.zallalix.app.main.presentation.presenter;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.domain.CommonDialogResult;
import com.zallalix.app.main.domain.DialogCommonRecordResult;
import com.zallalix.app.main.domain.DialogCommonSubmitResult;
import com.zallalix.app.main.domain.GetIsDisplayGuideResult;
import com.zallalix.app.main.domain.GetWelcomeResult;
import com.zallalix.app.main.domain.GradeUpdateResult;
import com.zallalix.app.main.presentation.view.dialog.WapDataUtil;
import com.zallalix.app.main.presentation.view.panel.MainView;

import component.event.Event;
import component.event.EventDispatcher;
import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;
import component.thread.FunctionalThread;
import component.toolkit.utils.App;

import service.interfaces.ServiceTransfer;

public class MainPresenter {
    /**
     * Runs each use case with its request and hands the outcome to the given callback; every
     * request method below goes through this one handler.
     */
    private UseCaseHandler mUseCaseHandler;
    private GetWelcomeResult mGetWelcomeResult;
    private GetIsDisplayGuideResult mGetIsDisplayGuideResult;

    private CommonDialogResult dialogResult; // 通用弹框
    private DialogCommonSubmitResult commonSubmitResult; // 弹框提交
    private DialogCommonRecordResult commonRecordResultl; // 弹框记录
    private GradeUpdateResult gradeUpdateResult; // 年级更新

    /**
     * Written only by show7VipView(). It is true when that method's condition fails or the check
     * throws, and false otherwise.
     */
    public MutableLiveData<Boolean> show7VipView = new MutableLiveData<>();

    /**
     * Set to null by onDestroy(). Callbacks that arrive later read this field and skip their view
     * call when it is null.
     */
    private MainView mainView;

    public MainPresenter(MainView mainView, UseCaseHandler mUseCaseHandler, GetWelcomeResult mGetWelcomeResult,
                         GetIsDisplayGuideResult mGetIsDisplayGuideResult, CommonDialogResult dialogResult,
                         DialogCommonSubmitResult eventResult, DialogCommonRecordResult recordResult, GradeUpdateResult gradeUpdateResult) {
        this.mainView = mainView;
        this.dialogResult = dialogResult;
        this.mUseCaseHandler = mUseCaseHandler;
        this.mGetWelcomeResult = mGetWelcomeResult;
        this.commonSubmitResult = eventResult;
        this.commonRecordResultl = recordResult;
        this.mGetIsDisplayGuideResult = mGetIsDisplayGuideResult;
        this.gradeUpdateResult = gradeUpdateResult;
    }

    /**
     * Each upgrade flag is set to "1" only when true; when false the field keeps whatever default
     * Params has.
     */
    public void getWelcomeInfo(boolean forceUpgrade, boolean generalUpgrade, String wapData) {
        GetWelcomeResult.RequestValues.Params params = new GetWelcomeResult.RequestValues.Params();
        if (forceUpgrade) {
            params.forceUpgrade = "1";
        }
        if (generalUpgrade) {
            params.generalUpgrade = "1";
        }
        // Each key is looked up separately, and a key missing from wapData gives null. For
        // example, "themeid=7&title=a" sets themeId "7" and title "a" and leaves the other fields
        // null.
        if (!TextUtils.isEmpty(wapData)) {
            params.themeId = WapDataUtil.getValueFromWapData(wapData, "themeid");
            params.collectionId = WapDataUtil.getValueFromWapData(wapData, "albumid");
            params.audioId = WapDataUtil.getValueFromWapData(wapData, "audioid");
            params.titile = WapDataUtil.getValueFromWapData(wapData, "title");
            params.coverUrl = WapDataUtil.getValueFromWapData(wapData, "cover_url");
            params.link = WapDataUtil.getValueFromWapData(wapData, "link");
            params.zdlChannel = WapDataUtil.getValueFromWapData(wapData, "zdl_channel");
            params.zdlCollectionId = WapDataUtil.getValueFromWapData(wapData, "zdl_collection_id");
            // When zdl_channel is non-empty, the theme, collection and audio ids are blanked to
            // "". Title, cover, link, zdlCollectionId and the fields read below are kept. Example:
            // "themeid=7&zdl_channel=x" ends with themeId "" and zdlChannel "x".
            if (!TextUtils.isEmpty(params.zdlChannel)) {
                params.themeId = "";
                params.collectionId = "";
                params.audioId = "";
            }
            params.token = WapDataUtil.getValueFromWapData(wapData, "user_token");
            params.join = WapDataUtil.getValueFromWapData(wapData, "join");
            params.joinEntry = WapDataUtil.getValueFromWapData(wapData, "join_entry");
        }
        GetWelcomeResult.RequestValues requestValues = new GetWelcomeResult.RequestValues(params);
        // The error callback is empty, so on failure the view receives no call at all.
        mUseCaseHandler.execute(mGetWelcomeResult, requestValues, new UseCase.UseCaseCallback<GetWelcomeResult.ResponseValue>() {
            @Override
            public void onSuccess(GetWelcomeResult.ResponseValue response) {
                if (mainView != null) {
                    mainView.getWelcomeInfoSuccess(response.result);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Sends empty Params. Like getWelcomeInfo, it forwards only a successful result and ignores
     * errors.
     */
    public void getIsDisplayGuide() {
        GetIsDisplayGuideResult.RequestValues.Params params = new GetIsDisplayGuideResult.RequestValues.Params();
        GetIsDisplayGuideResult.RequestValues requestValues = new GetIsDisplayGuideResult.RequestValues(params);
        mUseCaseHandler.execute(mGetIsDisplayGuideResult, requestValues, new UseCase.UseCaseCallback<GetIsDisplayGuideResult.ResponseValue>() {
            @Override
            public void onSuccess(GetIsDisplayGuideResult.ResponseValue response) {
                if (mainView != null) {
                    mainView.getIsDisplayGuideSuccess(response.result);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Dispatches on the dialog type in the result. Types 1 and 5 open the update route when
     * info.need_show is 1. Types 3 and 4 pass the info bean to the view, and type 6 passes the
     * whole entity. Type 0 and a null result both publish event 20. Any other type does nothing.
     */
    public void requestShowCommonDialog(String haveNewVersion, String isForceUpdate) {
        mUseCaseHandler.execute(dialogResult, new CommonDialogResult.RequestValues(haveNewVersion, isForceUpdate),
                new UseCase.UseCaseCallback<CommonDialogResult.ResponseValue>() {
                    @Override
                    public void onSuccess(CommonDialogResult.ResponseValue response) {
                        if (response.result != null) {
                            if (response.result.getType() == 1 || response.result.getType() == 5) {
                                // 1或5：跳转升级页面
                                if (response.result.getInfo() != null && response.result.getInfo().getNeed_show() == 1) {
                                    // Navigation uses the application context rather than
                                    // mainView, so it still happens after onDestroy().
                                    ARouter.getInstance().build("/update/force").navigation(App.getInstance().app);
                                }
                            } else if (response.result.getType() == 3) {
                                // 3：显示邀请弹框
                                CommonDialogEntity.InfoBean infoBean = response.result.getInfo();
                                if (infoBean != null && mainView != null) {
                                    mainView.showInviteDialog(infoBean);
                                }
                            } else if (response.result.getType() == 4) {
                                // 4：显示运营弹框
                                CommonDialogEntity.InfoBean infoBean = response.result.getInfo();
                                if (infoBean != null && mainView != null) {
                                    mainView.showBusinessDialog(infoBean);
                                }
                            } else if (response.result.getType() == 0) {
                                // Type 0 publishes the same event 20 with no payload as a null
                                // result does, so listeners cannot tell the two cases apart.
                                EventDispatcher.getInstance().publish(new Event(20, null));
                            } else if(response.result.getType() == 6){
                                if(mainView != null){
                                    mainView.showHigherSchoolDialog(response.result);
                                }
                            }
                        } else {
                            EventDispatcher.getInstance().publish(new Event(20, null));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (mainView != null) {
                            // getMessage() may be null; the view receives it unchanged.
                            mainView.requestError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Both callbacks are empty, so neither success nor failure reaches the view or the caller.
     */
    public void requestDialogSubmit(String student_no, String grade_id) {
        mUseCaseHandler.execute(commonSubmitResult, new DialogCommonSubmitResult.RequestValues(student_no, grade_id),
                new UseCase.UseCaseCallback<DialogCommonSubmitResult.ResponseValue>() {
                    @Override
                    public void onSuccess(DialogCommonSubmitResult.ResponseValue response) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * Follows the same pattern as requestDialogSubmit: it sends the single id and ignores both
     * outcomes.
     */
    public void requestDialogRecord(String id) {
        mUseCaseHandler.execute(commonRecordResultl, new DialogCommonRecordResult.RequestValues(id),
                new UseCase.UseCaseCallback<DialogCommonRecordResult.ResponseValue>() {
                    @Override
                    public void onSuccess(DialogCommonRecordResult.ResponseValue response) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * Unlike the submit and record requests, this reports both outcomes to the view.
     */
    public void requestGradeUpdate(String grade_id) {
        mUseCaseHandler.execute(gradeUpdateResult, new GradeUpdateResult.RequestValues(grade_id),
                new UseCase.UseCaseCallback<GradeUpdateResult.ResponseValue>() {
                    @Override
                    public void onSuccess(GradeUpdateResult.ResponseValue response) {
                        if(mainView != null){
                            mainView.requestGradeUpdateSuccess(response.result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (mainView != null) {
                            mainView.requestError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Only drops the view reference. Requests already in flight still complete, and their side
     * effects that do not use the view, such as routing and events, still happen.
     */
    public void onDestroy() {
        mainView = null;
    }

    /**
     * Runs the lookups on an IO thread; postValue then delivers the flag to observers on the main
     * thread.
     */
    public void show7VipView() {
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int vipStatus = BusinessTransfer.$().getUserCenter().getVipStatus();
                    final int isReceiveFreeVip = BusinessTransfer.$().getUserCenter().getIsReceiveFreeVip();
                    boolean login = ServiceTransfer.$().getPassport().isLogin();
                    // Posts false only when the user is logged in, vipStatus is not 1, and either
                    // vipStatus is not 2 or isReceiveFreeVip is 1. Example: logged in with
                    // vipStatus 2 and isReceiveFreeVip 0 posts true, while logged in with
                    // vipStatus 0 posts false.
                    if (vipStatus!= 1 && login && (vipStatus != 2 || isReceiveFreeVip == 1)) {
                        show7VipView.postValue(false);
                    } else {
                        show7VipView.postValue(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the lookups falls back to the same value as the
                    // failed-condition branch.
                    show7VipView.postValue(true);
                }
            }
        }).onIO().execute();

    }
}
