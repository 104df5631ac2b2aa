/*
 * Adapts a CourseListDataSource to the CourseListRepository interface. Each load goes to the data
 * source with its paging and teacher arguments. Its list callback is relayed to the repository
 * callback, and a null repository callback is allowed.
 */
package zgxt.business.member.benefits.list.data.repository.impl;

import zgxt.business.member.benefits.list.data.source.CourseListDataSource;
import zgxt.business.member.benefits.list.data.repository.CourseListRepository;
import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

public class CourseListRepositoryAdapter implements CourseListRepository {
    private final CourseListDataSource dataSource;

    public CourseListRepositoryAdapter(CourseListDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void loadCourseList(int pageNumber, int pageSize, String teacherId, RepositoryCallback callback) {
        dataSource.loadCourseList(pageNumber, pageSize, teacherId, new CourseListDataSource.ListCallback() {
            @Override
            public void onSuccess(VideoCourseListEntity courseList) {
                // The callback is captured from the enclosing method, so each load keeps its own
                // caller.
                if (callback!=null) {
                    callback.onSuccess(courseList);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if (callback!= null) {
                    callback.onFailure(exception);
                }
            }
        });
    }
}
