/*
 * Uploads the exercise pictures to the batch upload endpoint and hands the outcome to the caller's
 * callback. The URL is resolved through the shared base API, the common request parameters are
 * attached, and the request is enqueued through NetHelper's file upload builder.
 */
package zgxt.business.member.synchron.doexercise.data.net;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.domain.UploadPictureResult;

/**
 * <pre>
 *     desc   : 练习上传图片接口
 * </pre>
 */

public class RestApiImpl implements RestApi
{
	@Override
	public void getUploadPicture(UploadPictureResult.RequestValues.Params params, final RestApi.UploadPictureCallBack callBack)
	{

		final String url = ServiceTransfer.$().getBaseApi().buildUrl(RestApi.URL_BATCH_UPLOAD);
		//调用基础的参数
		Map<String, String> maps = ServiceTransfer.$().getBaseApi().getCommonParamsMap();

		NetHelper.getInstance().doUploadFile().addFile(params.pathList).url(url).params(maps).buildEvent().enqueue(new ZgxtCallback<DoExerciseEntity>()
		{

			@Override
			public void handleException(Exception e)
			{
				callBack.onError(e);
			}

			@Override
			public void handleSuccess(BaseModel<DoExerciseEntity> response)
			{
				// Only the data part of the wrapped response reaches the caller.
				callBack.onResultOk(response.getData());
			}
		});
	}

}
