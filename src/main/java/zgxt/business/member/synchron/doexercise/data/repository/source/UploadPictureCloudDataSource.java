/*
 * Network-backed picture upload source. getUploadPicture hands the params to the injected RestApi
 * and adapts RestApi's own UploadPictureCallBack into the data-source callback, relaying
 * onResultOk and onError one to one. No state is kept beyond the RestApi instance, so each call is
 * an independent request.
 */
package zgxt.business.member.synchron.doexercise.data.repository.source;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.data.net.RestApi;
import zgxt.business.member.synchron.doexercise.data.repository.UploadPictureDataSource;
import zgxt.business.member.synchron.doexercise.domain.UploadPictureResult;

public class UploadPictureCloudDataSource implements UploadPictureDataSource {
    private final RestApi restApi;

    public UploadPictureCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void getUploadPicture(UploadPictureResult.RequestValues.Params params, UploadPictureCallBack callBack) {
        restApi.getUploadPicture(params, new RestApi.UploadPictureCallBack() {
            @Override
            public void onResultOk(DoExerciseEntity doExerciseEntity) {
                callBack.onResultOk(doExerciseEntity);
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
        });
    }
}
