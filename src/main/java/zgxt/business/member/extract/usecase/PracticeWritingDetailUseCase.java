/*
 * Loads a single practice writing by id through ExtractApiDelegate.loadPracticeWritingDetail.
 * executeUseCase hands the request to process. Its PracticeWritingDetailCallback wraps a
 * successful model in PracticeWritingDetailResponse for the UseCase callback and passes any
 * exception to onError unchanged.
 */
package zgxt.business.member.extract.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.extract.data.api.ExtractApiDelegate;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.data.repository.ExtractRepository;

/**
 * 练写详情
 */
public class PracticeWritingDetailUseCase extends UseCase<PracticeWritingDetailUseCase.PracticeWritingDetailRequest, PracticeWritingDetailUseCase.PracticeWritingDetailResponse> {

    private final ExtractApiDelegate repository;

    public PracticeWritingDetailUseCase(ExtractApiDelegate repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(PracticeWritingDetailRequest requestValues) {
        process(requestValues);
    }

    protected void process(PracticeWritingDetailRequest requestValues) {
        // The id is forwarded as is; this class checks for neither null nor empty values.
        repository.loadPracticeWritingDetail(requestValues.practiceWritingId, new ExtractRepository.PracticeWritingDetailCallback() {
            @Override
            public void onSuccess(PracticeWritingDetailModel data) {
                PracticeWritingDetailResponse response = new PracticeWritingDetailResponse(data);
                // Success and failure both go through getUseCaseCallback(), so process itself
                // returns nothing.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public final static class PracticeWritingDetailRequest implements UseCase.RequestValues {

        /**
         * The only input; private with no getter, and read directly by the enclosing use case's
         * process.
         */
        private String practiceWritingId;

        public PracticeWritingDetailRequest(String practiceWritingId) {
            this.practiceWritingId = practiceWritingId;
        }
    }

    public final static class PracticeWritingDetailResponse implements UseCase.ResponseValue {
        /**
         * The callback's receiver reads this public field; it holds the model exactly as the
         * delegate returned it.
         */
        public PracticeWritingDetailModel model;

        public PracticeWritingDetailResponse(PracticeWritingDetailModel model) {
            this.model = model;
        }
    }
}
