/*
 * Fetches one page of the course list, optionally for one teacher, and answers through a callback.
 */
package zgxt.business.member.benefits.list.data.source;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

public interface CourseListDataSource {
    interface ListCallback {
        void onSuccess(VideoCourseListEntity courseList);

        void onFailure(Exception exception);
    }

    void loadCourseList(int pageNumber, int pageSize, String teacherId, ListCallback callback);
}
