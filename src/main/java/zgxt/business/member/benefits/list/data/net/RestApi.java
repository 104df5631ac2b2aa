/*
 * Declares the paged course list request: page index, page size and an optional teacher id go in,
 * and the parsed list or an exception comes back through the nested callback.
 */
package zgxt.business.member.benefits.list.data.net;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

public interface RestApi
{
    String COURSE_LIST = "course/welfare/list";
    String TEACHER_COURSE_LIST = "teacher/welfare/list";


    void getVideoCourseList(int pageIndex, int pageSize, String teachId, RestApi.GetCourseListCallback getCourseListCallback);

    interface GetCourseListCallback
    {
        void onResultOk(VideoCourseListEntity videoCourseListEntity);

        void onError(Exception exception);
    }
}
