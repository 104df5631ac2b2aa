/*
 * Carries out each data source call as one HTTP request through NetHelper: it takes the common
 * parameters map, adds the call's own fields, builds the URL from a path, and enqueues the request
 * so the answer arrives through a ModelCallback. Every call except fetchWelcome sends the passport
 * authorization header. Only fetchWelcome checks the response code, null-checks its callback and
 * reports setup failures to it. The others pass result data straight on, and among them only
 * fetchGuide catches setup exceptions, which it just prints.
 */
package com.zallalix.app.main.data.repository;

import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.model.CommonResultEntity;
import com.zallalix.app.main.data.model.CommonSubmitEntity;
import com.zallalix.app.main.data.model.GradeUpdateModel;
import com.zallalix.app.main.data.model.GuideEntity;
import com.zallalix.app.main.data.model.WelcomeEntity;
import com.zallalix.app.main.usecase.GuideUseCase;
import com.zallalix.app.main.usecase.WelcomeUseCase;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

public class MainRemoteDataSource implements MainDataSource {

    @Override
    public void fetchWelcome(WelcomeUseCase.WelcomeRequest.WelcomeParams params, final WelcomeCallback callback) {
        try {
            // The welcome fields are added to the map returned for the common parameters, one key
            // per WelcomeParams field.
            Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            // This path ends with its own question mark, unlike the other calls' paths.
            String url = ServiceTransfer.$().getBaseApi().buildUrl("/aiting/wap/popwindow?");
            paramsMap.put("force_upgrade", params.forceUpgrade);
            paramsMap.put("general_upgrade", params.generalUpgrade);
            paramsMap.put("theme_id", params.themeId);
            paramsMap.put("collection_id", params.collectionId);
            paramsMap.put("audio_id", params.audioId);
            paramsMap.put("title", params.title);
            paramsMap.put("cover_url", params.coverUrl);
            paramsMap.put("link", params.link);
            paramsMap.put("x_general_upgrade", params.xGeneralUpgrade);
            paramsMap.put("zdl_channel", params.zdlChannel);
            paramsMap.put("zdl_collection_id", params.zdlCollectionId);
            paramsMap.put("user_token", params.userToken);
            paramsMap.put("join", params.join);
            paramsMap.put("join_entry", params.joinEntry);
            NetHelper.getInstance().doGet().
                    params(paramsMap).
                    url(url).
                    buildEvent().
                    enqueue(new ModelCallback<WelcomeEntity>() {
                        @Override
                        public void onModelSuccess(BaseModel<WelcomeEntity> result) {
                            try {
                                if (callback != null) {
                                    int code = result.getCode();
                                    // Code 0 counts as success; any other, for example 1001, turns
                                    // into an error whose message is "request failed ，code =1001",
                                    // and the data is not delivered.
                                    if (code == 0) {
                                        callback.onSuccess(result.getData());
                                    } else {
                                        callback.onError(new Exception("request failed ，code =" + code));
                                    }
                                }
                            } catch (Exception e) {
                                if (callback != null) {
                                    callback.onError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception t) {
                            if (callback != null) {
                                callback.onError(t);
                            }
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(new Exception("请求失败"));
            }
        }
    }

    @Override
    public void fetchGuide(GuideUseCase.GuideRequest.GuideParams params, final GuideCallback callback) {
        try {
            Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("novice/novice/show");
            NetHelper.getInstance().doPost().
                    params(paramsMap).
                    addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).
                    url(url).
                    buildEvent().
                    enqueue(new ModelCallback<GuideEntity>() {
                        @Override
                        public void onModelSuccess(BaseModel<GuideEntity> result) {
                            // Data is passed on whatever the response code is, and the callback is
                            // called without a null check.
                            callback.onSuccess(result.getData());
                        }

                        @Override
                        public void onError(Exception t) {
                            callback.onError(t);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchDialog(String haveNewVersion, String isForceUpdate, final DialogCallback callback) {
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        paramsMap.put("haveNewVersion",haveNewVersion);
        paramsMap.put("isForceUpdate",isForceUpdate);
        String url = ServiceTransfer.$().getBaseApi().buildUrl("popup/common/app");
        NetHelper.getInstance().doGet().
                params(paramsMap).
                addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).
                url(url).
                buildEvent().
                enqueue(new ModelCallback<CommonDialogEntity>() {
                    @Override
                    public void onModelSuccess(BaseModel<CommonDialogEntity> baseModel) {
                        callback.onSuccess(baseModel.getData());
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void recordPopup(String id, final RecordCallback callback) {
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        paramsMap.put("id", id);
        String url = ServiceTransfer.$().getBaseApi().buildUrl("popup/common/record");
        NetHelper.getInstance().doPost().
                params(paramsMap).
                addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).
                url(url).
                buildEvent().
                enqueue(new ModelCallback<CommonResultEntity>() {
                    @Override
                    public void onModelSuccess(BaseModel<CommonResultEntity> baseModel) {
                        callback.onSuccess(baseModel.getData());
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void updateGrade(String grade, final GradeUpdateCallback callback) {
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        paramsMap.put("grade", grade);
        String url = ServiceTransfer.$().getBaseApi().buildUrl("vipuser/grade/update");
        NetHelper.getInstance().doPost().
                params(paramsMap).
                addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).
                url(url).
                buildEvent().
                enqueue(new ModelCallback<GradeUpdateModel>() {
                    @Override
                    public void onModelSuccess(BaseModel<GradeUpdateModel> baseModel) {
                        callback.onSuccess(baseModel.getData());
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void giveFreeVip(String studentNo, String gradeId, final SubmitCallback callback) {
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        paramsMap.put("student_no", studentNo);
        paramsMap.put("grade_id", gradeId);
        // source is sent with the same fixed value on every call, alongside the caller's student
        // number and grade id.
        paramsMap.put("source", "2");
        String url = ServiceTransfer.$().getBaseApi().buildUrl("vipuser/vipuser/givefreevip");
        NetHelper.getInstance().doPost().
                params(paramsMap).
                addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).
                url(url).
                buildEvent().
                enqueue(new ModelCallback<CommonSubmitEntity>() {
                    @Override
                    public void onModelSuccess(BaseModel<CommonSubmitEntity> baseModel) {
                        callback.onSuccess(baseModel.getData());
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }

}
