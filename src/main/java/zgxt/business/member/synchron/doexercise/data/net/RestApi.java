/*
 * Network contract for uploading exercise pictures: the batch upload endpoint path and a call that
 * reports either the parsed DoExerciseEntity or an exception through UploadPictureCallBack.
 */
package zgxt.business.member.synchron.doexercise.data.net;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.domain.UploadPictureResult;

/**
 * <pre>
 *     desc   : 练习上传图片所需要的接口
 * </pre>
 */
public interface RestApi
{
	String URL_BATCH_UPLOAD = "thirdparty/qiniu/batchupload";// 批量上传

	void getUploadPicture(UploadPictureResult.RequestValues.Params pathList, UploadPictureCallBack callBack);

	interface UploadPictureCallBack
	{
		void onResultOk(DoExerciseEntity entity);

		void onError(Exception e);
	}

}
