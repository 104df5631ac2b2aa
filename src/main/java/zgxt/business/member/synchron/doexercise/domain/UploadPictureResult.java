/*
 * Use case for uploading pictures, sitting between the presenter and the repository. A caller
 * wraps a Params holding pathList in RequestValues. executeUseCase passes those params to the
 * repository and converts the repository callback into the UseCase callback: a successful
 * DoExerciseEntity is wrapped in ResponseValue, and errors are forwarded unchanged. The repository
 * is fixed at construction, so one instance can be executed repeatedly.
 */
package zgxt.business.member.synchron.doexercise.domain;

import component.net.request.Mapper;
import component.struct.executor.UseCase;

import java.util.List;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.data.repository.UploadPictureDataSource;
import zgxt.business.member.synchron.doexercise.data.repository.UploadPictureRepostory;

public class UploadPictureResult extends UseCase<UploadPictureResult.RequestValues, UploadPictureResult.ResponseValue> {
    private UploadPictureRepostory uploadPictureRepostory;

    public UploadPictureResult(UploadPictureRepostory uploadPictureRepostory) {
        this.uploadPictureRepostory = uploadPictureRepostory;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        uploadPictureRepostory.getUploadPicture(requestValues.params, new UploadPictureDataSource.UploadPictureCallBack() {
            @Override
            public void onResultOk(DoExerciseEntity doExerciseEntity) {
                ResponseValue responseValue = new ResponseValue(doExerciseEntity);
                // The callback is fetched from the base class when the result arrives, not
                // captured when the request starts, so the result goes to whatever callback
                // UseCase holds at that moment.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public Params params;

        public RequestValues(Params params) {
            this.params = params;
        }

        public static class Params {
            public List<Mapper<String, String, String>> pathList;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public DoExerciseEntity result;

        public ResponseValue(DoExerciseEntity doExerciseEntity) {
            this.result = doExerciseEntity;
        }
    }
}
