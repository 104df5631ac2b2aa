/*
 * Use case that loads one practice writing by its id through an ExtractDataSource. It wraps the
 * PracticeWritingDetailModel in a ResponseValue for the UseCase callback and forwards any
 * exception unchanged.
 */
package zgxt.business.member.extract.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.data.net.RestApi;
import zgxt.business.member.extract.data.repository.ExtractDataSource;

public class PracticeWritingDetailResult extends UseCase<PracticeWritingDetailResult.RequestValues, PracticeWritingDetailResult.ResponseValue> {
    private final ExtractDataSource extractRepository;

    public PracticeWritingDetailResult(ExtractDataSource repository) {
        this.extractRepository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // A null or empty id is passed on without checks, unlike PracticeWritingResult, which
        // tests its writing id to choose a path.
        extractRepository.requestPracticeWritingDetail(requestValues.practice_writing_id, new RestApi.PracticeWritingCallback() {
            @Override
            public void onSuccess(PracticeWritingDetailModel entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public final static class ResponseValue implements UseCase.ResponseValue {
        public ResponseValue(PracticeWritingDetailModel practiceWritingDetailModel) {
            this.practiceWritingDetailModel = practiceWritingDetailModel;
        }

        /**
         * Public field, read directly by whoever receives the response.
         */
        public PracticeWritingDetailModel practiceWritingDetailModel;
    }

    public final static class RequestValues implements UseCase.RequestValues {
        /**
         * Private, so it is set only by the constructor and read only inside this use case.
         */
        private String practice_writing_id;

        public RequestValues(String practice_writing_id) {
            this.practice_writing_id = practice_writing_id;
        }
    }
}
