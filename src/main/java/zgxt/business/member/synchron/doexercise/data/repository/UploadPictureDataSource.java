/*
 * Declares the picture-upload contract: a request takes the use case's Params and reports back
 * asynchronously through UploadPictureCallBack, with either a DoExerciseEntity or an exception.
 */
package zgxt.business.member.synchron.doexercise.data.repository;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.domain.UploadPictureResult;

public interface UploadPictureDataSource {
    void getUploadPicture(UploadPictureResult.RequestValues.Params params, UploadPictureCallBack loadCallBack);

    interface UploadPictureCallBack {
        void onResultOk(DoExerciseEntity doExerciseEntity);

        void onError(Exception e);
    }
}
