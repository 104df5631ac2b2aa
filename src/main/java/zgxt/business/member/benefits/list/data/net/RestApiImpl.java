/*
 * Sends the paged course list request as an HTTP GET and reports the outcome to the caller's
 * callback, but only when that callback is not null. Common parameters come from the shared base
 * API, and the page, page size and, for a teacher, the teacher id are added before the request is
 * queued. On success the response data is handed on. Network errors, errors thrown while reading
 * the result and errors while building the request all go to onError.
 */
package zgxt.business.member.benefits.list.data.net;

import android.text.TextUtils;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

public class RestApiImpl implements RestApi
{
    @Override
    public void getVideoCourseList(final int pageIndex,final int pageSize, final String teachId, final RestApi.GetCourseListCallback callback)
    {
        try
        {
            Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            // The general welfare list URL is the default and is replaced only when a teacher id
            // is given.
            String url = ServiceTransfer.$().getBaseApi().buildUrl(COURSE_LIST);
            paramsMap.put("page", String.valueOf(pageIndex));
            paramsMap.put("pagesize", String.valueOf(pageSize));
            // TextUtils.isEmpty is true for both null and an empty string, so either value keeps
            // the general endpoint and sends no tid parameter.
            if (!TextUtils.isEmpty(teachId))
            {
                paramsMap.put("tid", teachId);
                url = ServiceTransfer.$().getBaseApi().buildUrl(TEACHER_COURSE_LIST);
            }
            // The token from the passport manager is sent as the Authorization header on every
            // request.
            NetHelper.getInstance().doGet()
                    .addHeader("Authorization", PassportManager.getInstance().getToken())
                    .params(paramsMap)
                    .url(url)
                    .buildEvent()
                    .backOnMain(true)
                    .enqueue(new ZgxtCallback<VideoCourseListEntity>()
                    {
                        @Override
                        public void handleException(Exception e)
                        {
                            if (callback != null)
                            {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void handleSuccess(BaseModel<VideoCourseListEntity> baseResultModel)
                        {
                            // Exceptions from getData or from the caller's own onResultOk are
                            // caught here and reported through onError on the same callback.
                            try
                            {
                                if (callback != null)
                                {
                                    callback.onResultOk(baseResultModel.getData());
                                }
                            }
                            catch (Exception e)
                            {
                                if (callback != null)
                                {
                                    callback.onError(e);
                                }
                            }
                        }
                    });
        }
        catch (Exception e)
        {
            // The caught exception is not passed on; the caller receives a new exception with a
            // fixed message instead.
            if (callback != null)
            {
                callback.onError(new Exception("请求失败"));
            }
        }
    }
}
