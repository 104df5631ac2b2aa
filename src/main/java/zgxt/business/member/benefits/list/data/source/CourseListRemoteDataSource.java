/*
 * Fetches a page of the welfare course list over HTTP GET. It uses the common request parameters,
 * the page and page size, and the authorization header from PassportManager. The parsed model's
 * data goes to the callback, and any failure reaches it as onFailure. A null callback is allowed
 * at every call.
 */
package zgxt.business.member.benefits.list.data.source;

import android.text.TextUtils;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.passport.PassportManager;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

public class CourseListRemoteDataSource implements CourseListDataSource{
    @Override
    public void loadCourseList(int pageNumber, int pageSize, String teacherId,
                               ListCallback callback) {
        try {
            Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("course/welfare/list");
            params.put("page", String.valueOf(pageNumber));
            params.put("pagesize", String.valueOf(pageSize));
            // A non-empty teacher id adds "tid" and switches to the teacher endpoint. For example,
            // teacherId "42" requests teacher/welfare/list with tid=42, while null or "" keeps
            // course/welfare/list.
            if (!TextUtils.isEmpty(teacherId)) {
                params.put("tid", teacherId);
                url = ServiceTransfer.$().getBaseApi().buildUrl("teacher/welfare/list");
            }
            NetHelper.getInstance().doGet()
                    .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                    .params(params)
                    .url(url)
                    .buildEvent().backOnMain(true)
                    .enqueue(new ModelCallback<VideoCourseListEntity>() {
                        @Override
                        public void onError(Exception exception) {
                            if (callback!= null) {
                                callback.onFailure(exception);
                            }
                        }

                        @Override
                        public void onModelSuccess(service.net.model.BaseModel<VideoCourseListEntity> courseListEntityBaseModel) {
                            // The try also covers callback.onSuccess, so a throw from the caller's
                            // success handler is reported to the same callback as a failure.
                            try {
                                if (callback!=null) {
                                    callback.onSuccess(courseListEntityBaseModel.getData());
                                }
                            } catch (Exception e) {
                                if (callback!= null) {
                                    callback.onFailure(e);
                                }
                            }
                        }
            });
        } catch (Exception e) {
            // Setup failures before enqueue are replaced by a new exception with a fixed message,
            // and the original cause is not passed on.
            if (callback!= null) {
                callback.onFailure(new Exception("请求失败"));
            }
        }
    }
}
