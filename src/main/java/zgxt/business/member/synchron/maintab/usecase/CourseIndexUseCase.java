/*
 * Turns a course-index query into a UseCase. executeUseCase casts the values to a
 * CourseIndexRequest and hands its grade, term and unit to ForwardingDataSource.loadCourseIndex. A
 * successful model comes back wrapped in a CourseIndexResponse through the use-case callback, and
 * an error goes to onError unchanged.
 */
package zgxt.business.member.synchron.maintab.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;
import zgxt.business.member.synchron.maintab.data.model.CourseIndexModel;
import zgxt.business.member.synchron.maintab.data.repository.ForwardingDataSource;

public class CourseIndexUseCase extends UseCase {
    private final ForwardingDataSource dataSource;

    public static final class CourseIndexResponse implements UseCase.ResponseValue {
        public CourseIndexModel courseIndex;
        public CourseIndexResponse(CourseIndexModel courseIndexModel){
            courseIndex = courseIndexModel;
        }
    }

    /**
     * The grade, term and unit fields are private to this request, but fetchCourseIndex can still
     * read them because the request class is nested.
     */
    public static final class CourseIndexRequest implements RequestValues {
        private String grade;
        private String term;
        private String unit;

        public CourseIndexRequest(String grade, String term, String unit) {
            this.grade = grade;
            this.term = term;
            this.unit = unit;
        }
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Any RequestValues other than a CourseIndexRequest causes a ClassCastException at this
        // cast.
        fetchCourseIndex((CourseIndexRequest)requestValues);
    }

    public CourseIndexUseCase(ForwardingDataSource src){
        this.dataSource = src;
    }

    protected void fetchCourseIndex(CourseIndexRequest request){
        // The three values are forwarded without checks; any filtering of empty values is left to
        // the layers below.
        dataSource.loadCourseIndex(request.grade, request.term, request.unit, new MainTabDataSource.CourseIndexCallback() {
            @Override
            public void onSuccess(CourseIndexModel model) {
                CourseIndexResponse response = new CourseIndexResponse(model);
                // The callback is looked up at delivery time, so a callback replaced while the
                // request is in flight receives the result.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception ex) {
                getUseCaseCallback().onError(ex);
            }
        });
    }
}
