/*
 * Use case that uploads exercise files through the repository proxy and reports the outcome to the
 * use-case callback. executeUseCase casts the generic request to this class's RequestValues and
 * hands its UploadParams to the repository. On success the entity is wrapped in a Response; on
 * failure the exception is passed through.
 */
package zgxt.business.member.synchron.doexercise.domain;

import component.net.request.Mapper;
import component.struct.domain.UseCase;

import java.util.List;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.data.repository.DoExerciseRepository;
import zgxt.business.member.synchron.doexercise.data.repository.DoExerciseRepositoryProxy;

public class DoExerciseUseCase extends UseCase {

    private DoExerciseRepositoryProxy repository;

    public DoExerciseUseCase(DoExerciseRepositoryProxy repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // Any other RequestValues type makes this cast throw ClassCastException.
        uploadExercise((RequestValues)requestValues);
    }

    protected void uploadExercise(RequestValues values) {
        repository.upload(values.uploadParams, new DoExerciseRepository.RepositoryUploadCallback() {
            @Override
            public void onSuccess(DoExerciseEntity entity) {
                Response response = new Response(entity);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception error) {
                // Errors are forwarded unchanged, with no retry.
                getUseCaseCallback().onError(error);
            }
        });
    }


    /**
     * 请求参数
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public UploadParams uploadParams;

        public RequestValues(UploadParams uploadParams) {
            this.uploadParams = uploadParams;
        }

        /**
         * 上传参数包装类
         */
        public static class UploadParams {
            /**
             * Passed unchanged to the upload request's addFile. uploadExercise does not check the
             * list.
             */
            public List<Mapper<String, String, String>> files;
        }
    }


    /**
     * 响应参数包装类
     */
    public static final class Response implements UseCase.ResponseValue {

        public DoExerciseEntity entity;

        public Response(DoExerciseEntity entity) {
            this.entity = entity;
        }
    }
}
