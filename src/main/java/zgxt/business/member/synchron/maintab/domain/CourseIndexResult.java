/*
 * Use case that loads the course index for a given grade, term and unit. It passes the three
 * strings from RequestValues to the repository in that order and returns the CourseIndexModel
 * wrapped in a ResponseValue. An error reaches the UseCase callback as the same exception.
 */
package zgxt.business.member.synchron.maintab.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.synchron.maintab.data.model.CourseIndexModel;
import zgxt.business.member.synchron.maintab.data.net.RestApi;
import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;

public class CourseIndexResult extends UseCase<CourseIndexResult.RequestValues, CourseIndexResult.ResponseValue>{

    private final SynchronRepository synchronRepository;

    public CourseIndexResult(SynchronRepository synchronRepository){
        this.synchronRepository = synchronRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The fields are read in the order grade, term, unit, which must match the repository's
        // parameter order because all three are strings.
        synchronRepository.requestCourseIndex(requestValues.grade, requestValues.term, requestValues.unit,
                new RestApi.CourseIndexCallback() {
            @Override
            public void requestCourseIndexSuccess(CourseIndexModel entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                // The model is wrapped without any checks, so an empty or null index goes to
                // onSuccess like any other.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });

    }

    /**
     * All three values are set once in the constructor. There are no setters, so a new
     * RequestValues is needed for a different unit.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String grade;//年级
        private String term;//学期
        private String unit;//当前学期的某单元

        public RequestValues(String grade, String term, String unit) {
            this.grade = grade;
            this.term = term;
            this.unit = unit;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        /**
         * The public field a receiver reads after onSuccess.
         */
        public CourseIndexModel indexModel;
        public ResponseValue(CourseIndexModel indexModel){
            this.indexModel = indexModel;
        }
    }
}
