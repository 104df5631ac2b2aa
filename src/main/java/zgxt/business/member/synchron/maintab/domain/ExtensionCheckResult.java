/*
 * Use case that runs an extension check for one extension id through the repository. On success it
 * wraps the ExtensionCheckModel in a ResponseValue for the UseCase callback, and on failure it
 * forwards the exception as is. The id is its only input.
 */
package zgxt.business.member.synchron.maintab.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.net.RestApi;
import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;

public class ExtensionCheckResult extends UseCase<ExtensionCheckResult.RequestValues, ExtensionCheckResult.ResponseValue>{

    private final SynchronRepository synchronRepository;

    /**
     * The injected repository is stored in a final field and used for every execution of this use
     * case.
     */
    public ExtensionCheckResult(SynchronRepository synchronRepository){
        this.synchronRepository = synchronRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The extension id is read from requestValues before the request starts, so requestValues
        // itself must not be null.
        synchronRepository.requestExtensionCheck(requestValues.extension_id, new RestApi.ExtensionCheckCallback() {
            @Override
            public void requestExtensionCheckSuccess(ExtensionCheckModel entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                // onSuccess is called on whatever thread the repository's callback runs on,
                // because nothing here switches threads.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });

    }

    public static final class RequestValues implements UseCase.RequestValues{
        /**
         * Set only through the constructor and never changed afterwards.
         */
        private String extension_id;
        public RequestValues(String extension_id){
            this.extension_id = extension_id;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        /**
         * A public field, so receivers read the check result directly from it.
         */
        public ExtensionCheckModel extensionCheckModel;
        public ResponseValue(ExtensionCheckModel extensionCheckModel){
            this.extensionCheckModel = extensionCheckModel;
        }
    }
}
