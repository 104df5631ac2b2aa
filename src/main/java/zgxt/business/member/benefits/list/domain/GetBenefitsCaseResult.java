/*
 * Runs the course list request as a use case. The request values carry the page index, page size
 * and teacher id into the repository. The resulting list is wrapped in a response value for the
 * use case callback, and errors are passed through unchanged.
 */
package zgxt.business.member.benefits.list.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;
import zgxt.business.member.benefits.list.data.repository.BenefitsDataSource;
import zgxt.business.member.benefits.list.data.repository.BenefitsRepository;

public class GetBenefitsCaseResult extends UseCase<GetBenefitsCaseResult.RequestValues, GetBenefitsCaseResult.ResponseValue>
{

    private final BenefitsRepository benefitsRepository;

    public GetBenefitsCaseResult(BenefitsRepository benefitsRepository)
    {
        this.benefitsRepository = benefitsRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues)
    {
        // The request values' fields are read directly, so a null requestValues throws here before
        // any request is sent.
        benefitsRepository.getVideoCourseList(requestValues.pageIndex,requestValues.pageSize, requestValues.teachId, new BenefitsDataSource.GetCourseListCallback()
        {

            @Override
            public void onResultOk(VideoCourseListEntity videoCourseListEntity)
            {
                GetBenefitsCaseResult.ResponseValue responseValue = new GetBenefitsCaseResult.ResponseValue(videoCourseListEntity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception exception)
            {
                getUseCaseCallback().onError(exception);
            }
        });
    }


    /**
     * Holds the page of courses the repository delivered; the entity is passed on as the same
     * object.
     */
    public static final class ResponseValue implements UseCase.ResponseValue
    {
        public VideoCourseListEntity entity;

        public ResponseValue(VideoCourseListEntity courseListEntity)
        {
            this.entity = courseListEntity;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues
    {
        public int pageIndex;
        public int pageSize;
        /**
         * A null or empty teacher id selects the general course list instead of a teacher's list.
         */
        public String teachId;

        public RequestValues(int pageIndex,int pageSize,String teachId)
        {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.teachId = teachId;
        }
    }

}
