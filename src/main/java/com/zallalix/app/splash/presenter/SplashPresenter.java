/*
 * Fetches two pieces of startup data from the server without blocking the caller: a share image
 * path and advertisement info. Each method submits a task to an IO thread. The task builds the
 * request URL from the base API, adds the common parameters and the passport token as the
 * Authorization header, and enqueues a GET. The share image path is saved to the
 * "zgxt_sp_share_info" preferences, while the advertisement is published through the advertisement
 * LiveData.
 */
package com.zallalix.app.splash.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zallalix.app.splash.model.AdvertisementEntity;

import component.net.NetHelper;
import component.thread.FunctionalThread;
import component.toolkit.utils.SPUtils;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.member.learncenter.data.model.ShareImageModel;

public class SplashPresenter {

    private final String SHARE_IMAGE = "share/share/get-image";
    private final String GET_ADVERTISEMENT_INFO = "home/home/tail";

    // 广告信息
    public MutableLiveData<AdvertisementEntity> advertisement = new MutableLiveData<>();

    public void getShareImgUrl(){
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                // SHARE_IMAGE is a relative path; buildUrl turns it into the full request URL, and
                // the common params map supplies the shared query parameters.
                String url = ServiceTransfer.$().getBaseApi().buildUrl(SHARE_IMAGE);
                Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();

                try {
                    NetHelper.getInstance().doGet()
                            .addHeader("Authorization", PassportManager.getInstance().getToken())
                            .url(url)
                            .params(params)
                            .buildEvent()
                            .enqueue(new ZgxtCallback<ShareImageModel>() {

                                @Override
                                public void handleSuccess(BaseModel<ShareImageModel> baseModel) {
                                    if (baseModel != null && baseModel.getData() != null){
                                        // Only the image path is kept, under share_img; a response
                                        // without data leaves any earlier saved path in place.
                                        SPUtils.getInstance("zgxt_sp_share_info").put("share_img", baseModel.getData().image_path);
                                    }
                                }

                                @Override
                                public void handleException(Exception e) {

                                }
                            });


                }catch (Exception e){
                    // Catches what is thrown while building or enqueueing the request on the IO
                    // thread; response outcomes arrive later through the callback.
                    e.printStackTrace();
                }
            }
        }).onIO().execute();
    }

    public void getAdvertisement(){
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                String url = ServiceTransfer.$().getBaseApi().buildUrl(GET_ADVERTISEMENT_INFO);
                Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();

                try {
                    NetHelper.getInstance().doGet()
                            .addHeader("Authorization", PassportManager.getInstance().getToken())
                            .url(url)
                            .params(params)
                            .buildEvent()
                            .enqueue(new ZgxtCallback<AdvertisementEntity>() {

                                @Override
                                public void handleSuccess(BaseModel<AdvertisementEntity> baseModel) {
                                    if (baseModel != null && baseModel.getData() != null){
                                        // postValue is used because the callback may run off the
                                        // main thread; LiveData delivers the value to observers on
                                        // the main thread.
                                        advertisement.postValue(baseModel.getData());
                                    }
                                }

                                @Override
                                public void handleException(Exception e) {

                                }
                            });


                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).onIO().execute();
    }
}
