/*
 * Implements RestApi on top of NetHelper. Each method starts from the common parameter map
 * supplied by the base API service and adds its own fields. It then builds the URL from a RestApi
 * path and enqueues a GET or POST, whose ZgxtCallback forwards the response data or the exception
 * to the caller's callback. Every request except the welcome call carries the passport token in
 * the Authorization header. The welcome call has no such header and sends a user_token parameter
 * taken from its params instead.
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

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

public class RestApiImpl implements RestApi {

    @Override
    public void requestShowCommonDialog(String haveNewVersion, String isForceUpdate, final ShowCommonDialogCallback callback) {
        // The common map is filled in place with put, so the per-call fields sit alongside
        // whatever the base API service supplies, and any key it already holds is overwritten.
        Map<String, String> param = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        param.put("haveNewVersion", haveNewVersion);
        param.put("isForceUpdate", isForceUpdate);
        String url = ServiceTransfer.$().getBaseApi().buildUrl(SHOW_COMMON_DIALOG);
        // This is a GET request, and haveNewVersion and isForceUpdate are passed through as given.
        // The success path hands result.getData() on without checking the response code.
        NetHelper.getInstance().doGet().
                params(param).
                addHeader("Authorization", PassportManager.getInstance().getToken()).
                url(url).
                buildEvent().
                enqueue(new ZgxtCallback<CommonDialogEntity>() {
                    @Override
                    public void handleSuccess(BaseModel<CommonDialogEntity> result) {
                        callback.requestShowCommonDialogSuccess(result.getData());
                    }

                    @Override
                    public void handleException(Exception e) {
                        callback.onError(e);
                    }

                });
    }

    @Override
    public void requestDialogSubmit(String student_no, String grade_id, final DialogCommonSubmitCallback callback) {
        Map<String, String> param = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        param.put("student_no", student_no);
        param.put("grade_id", grade_id);
        // source is fixed at "2" for every claim sent from here.
        param.put("source", "2");

        String url = ServiceTransfer.$().getBaseApi().buildUrl(SHOW_COMMON_SUBMIT);
        NetHelper.getInstance().doPost().
                params(param).
                addHeader("Authorization", PassportManager.getInstance().getToken()).
                url(url).
                buildEvent()
                .enqueue(new ZgxtCallback<CommonSubmitEntity>() {
                    @Override
                    public void handleSuccess(BaseModel<CommonSubmitEntity> result) {
                        callback.requestDialogCommonSubmitSuccess(result.getData());
                    }

                    @Override
                    public void handleException(Exception e) {
                        callback.onError(e);
                    }

                });
    }

    @Override
    public void requestDialogRecord(String id, final DialogCommonRecordCallback callback) {
        Map<String, String> param = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        param.put("id", id);
        String url = ServiceTransfer.$().getBaseApi().buildUrl(SHOW_COMMON_RECORD);
        // Same pattern as the claim request: a POST with the token header, with the data forwarded
        // without a code check.
        NetHelper.getInstance().doPost().
                params(param).
                addHeader("Authorization", PassportManager.getInstance().getToken()).
                url(url).
                buildEvent().
                enqueue(new ZgxtCallback<CommonResultEntity>() {
                    @Override
                    public void handleSuccess(BaseModel<CommonResultEntity> result) {
                        callback.requestDialogCommonRecordSuccess(result.getData());
                    }

                    @Override
                    public void handleException(Exception e) {
                        callback.onError(e);
                    }

                });
    }

    @Override
    public void requestGradeUpdate(String grade, final GradeUpdateCallback callback) {
        Map<String, String> param = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        param.put("grade", grade);

        String url = ServiceTransfer.$().getBaseApi().buildUrl(GRADE_UPDATE);
        // grade is posted as given, and the result data is forwarded without a code check.
        NetHelper.getInstance().doPost().
                params(param).
                addHeader("Authorization", PassportManager.getInstance().getToken()).
                url(url).
                buildEvent()
                .enqueue(new ZgxtCallback<GradeUpdateModel>() {
                    @Override
                    public void handleSuccess(BaseModel<GradeUpdateModel> result) {
                        callback.requestGradeUpdateSuccess(result.getData());
                    }

                    @Override
                    public void handleException(Exception e) {
                        callback.onError(e);
                    }

                });
    }

    @Override
    public void getWelcomeInfo(GetWelcomeResult.RequestValues.Params params, final GetWelcomeInfoCallback callback) {
        // The whole build is wrapped so that anything thrown before the request is queued reaches
        // the callback as a generic "请求失败" exception instead of propagating. A
        // NullPointerException from a null params is one example.
        try {
            Map<String, String> param = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl(GET_WELCOME_INFO);
            // Every field of params is copied into its own query parameter under the server name
            // used here; for example, titile goes out as title.
            param.put("force_upgrade", params.forceUpgrade);
            param.put("general_upgrade", params.generalUpgrade);
            param.put("theme_id", params.themeId);
            param.put("collection_id", params.collectionId);
            param.put("audio_id", params.audioId);
            param.put("title", params.titile);
            param.put("cover_url", params.coverUrl);
            param.put("link", params.link);
            param.put("x_general_upgrade", params.xGeneralUpgrade);
            param.put("zdl_channel", params.zdlChannel);
            param.put("zdl_collection_id", params.zdlCollectionId);
            param.put("user_token", params.token);
            param.put("join", params.join);
            param.put("join_entry", params.joinEntry);
            NetHelper.getInstance().doGet().
                    params(param).
                    url(url).
                    buildEvent().
                    enqueue(new ZgxtCallback<WelcomeEntity>() {
                        @Override
                        public void handleSuccess(BaseModel<WelcomeEntity> result) {
                            try {
                                if (null != callback) {
                                    // Unlike the other methods, success here is decided by the
                                    // envelope code. Code 0 calls onResultOk with the data; any
                                    // other code, for example 5, calls onError with "request
                                    // failed ，code =5".
                                    int c = result.getCode();
                                    if (c == 0) {
                                        callback.onResultOk(result.getData());
                                    } else {
                                        callback.onError(new Exception("request failed ，code =" + c));
                                    }
                                }
                            } catch (Exception e) {
                                if (null != callback) {
                                    callback.onError(e);
                                }
                            }
                        }

                        @Override
                        public void handleException(Exception e) {
                            // Every callback use in this method is guarded, so with a null
                            // callback the request still fires and its result is dropped.
                            if (null != callback) {
                                callback.onError(e);
                            }
                        }

                    });
        } catch (Exception e) {
            if (null != callback) {
                callback.onError(new Exception("请求失败"));
            }
        }
    }

    @Override
    public void getIsDisplayGuide(GetIsDisplayGuideResult.RequestValues.Params params, final GetIsDisplayGuideCallback callBack) {
        try {
            // Posts only the common parameters with the token header, and forwards the data
            // without checking the code.
            Map<String, String> param = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl(GET_IS_DISPLAY_GUIDE);
            NetHelper.getInstance().doPost().params(param).addHeader("Authorization", PassportManager.getInstance().getToken()).url(url).buildEvent().enqueue(new ZgxtCallback<GuideEntity>() {
                @Override
                public void handleSuccess(BaseModel<GuideEntity> result) {
                    callBack.onResultOk(result.getData());
                }

                @Override
                public void handleException(Exception e) {
                    callBack.onError(e);
                }
            });
        } catch (Exception exception) {
            // A failure while building or queueing the request is only printed, so callBack
            // receives nothing in that case.
            exception.printStackTrace();
        }
    }
}
