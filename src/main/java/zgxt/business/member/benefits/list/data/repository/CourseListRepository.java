/*
 * Loads one page of the video course list, optionally for one teacher, and answers through a
 * callback.
 */
package zgxt.business.member.benefits.list.data.repository;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

public interface CourseListRepository {
    interface RepositoryCallback {
        void onSuccess(VideoCourseListEntity courseList);

        void onFailure(Exception exception);
    }

    void loadCourseList(int pageNumber, int pageSize, String teacherId, RepositoryCallback callback);
}
