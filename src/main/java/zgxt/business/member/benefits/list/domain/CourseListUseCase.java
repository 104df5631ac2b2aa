/*
 * Use case that loads a page of the video course list through a repository delegate.
 * executeUseCase casts the request to CourseListRequest and calls loadCourseList. The repository's
 * success result is wrapped in a CourseListResponse, and its failure is passed to the UseCase
 * callback's onError.
 */
package zgxt.business.member.benefits.list.domain;

import component.struct.usecase.UseCase;

import zgxt.business.member.benefits.list.data.repository.CourseListRepository;
import zgxt.business.member.benefits.list.data.repository.CourseListRepositoryDelegate;
import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

public class CourseListUseCase extends UseCase {
    private final CourseListRepositoryDelegate repository;

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // Any request type other than CourseListRequest fails here with a ClassCastException.
        loadCourseList((CourseListRequest)requestValues);
    }

    public CourseListUseCase(CourseListRepositoryDelegate repository) {
        this.repository = repository;
    }

    protected void loadCourseList(CourseListRequest request) {
        repository.loadCourseList(request.pageNumber, request.pageSize, request.teacherId, new CourseListRepository.RepositoryCallback() {
            @Override
            public void onSuccess(VideoCourseListEntity entity) {
                CourseListUseCase.CourseListResponse response = new CourseListUseCase.CourseListResponse(entity);
                // The use case callback is read when the repository answers, not when the request
                // starts.
                CourseListUseCase.this.getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception exception) {
                CourseListUseCase.this.getUseCaseCallback().onError(exception);
            }
        });
    }

    public static final class CourseListResponse implements UseCase.ResponseValue {
        public VideoCourseListEntity courseList;
        public CourseListResponse(VideoCourseListEntity courseListEntity) {
            this.courseList = courseListEntity;
        }
    }

    /**
     * Page number, page size and optional teacher id, passed to the repository unchanged.
     */
    public static final class CourseListRequest implements UseCase.RequestValues {
        public int pageNumber;
        public int pageSize;
        public String teacherId;


        public CourseListRequest(int pageNumber, int pageSize, String teacherId) {
            this.pageNumber = pageNumber;
            this.pageSize = pageSize;
            this.teacherId = teacherId;
        }
    }
}
