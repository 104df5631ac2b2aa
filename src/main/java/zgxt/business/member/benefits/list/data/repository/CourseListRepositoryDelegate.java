/*
 * Forwards each call unchanged to the repository given at construction. The call has no null
 * check, so that repository must not be null.
 */
package zgxt.business.member.benefits.list.data.repository;

public class CourseListRepositoryDelegate implements CourseListRepository{

    private CourseListRepository repository;

    public CourseListRepositoryDelegate(CourseListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadCourseList(int pageNumber, int pageSize, String teacherId, RepositoryCallback callback) {
        repository.loadCourseList(pageNumber, pageSize, teacherId, callback);
    }
}
