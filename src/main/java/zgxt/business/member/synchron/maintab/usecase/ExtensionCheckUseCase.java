/*
 * Exposes the extension check as a UseCase. executeUseCase expects an ExtensionCheckRequest and
 * passes its extensionId to ForwardingDataSource.checkExtension. The model that comes back is
 * delivered as an ExtensionCheckResponse through the use-case callback, and failures go to onError
 * as received.
 */
package zgxt.business.member.synchron.maintab.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.repository.ForwardingDataSource;

public class ExtensionCheckUseCase extends UseCase {
    private final ForwardingDataSource dataSource;

    public static final class ExtensionCheckResponse implements UseCase.ResponseValue {
        public ExtensionCheckModel extensionCheck;
        public ExtensionCheckResponse(ExtensionCheckModel extensionCheckModel){
            extensionCheck = extensionCheckModel;
        }
    }

    public static final class ExtensionCheckRequest implements RequestValues {
        /**
         * The extensionId field is private, but the outer use case reads it directly because the
         * request class is nested.
         */
        private String extensionId;

        public ExtensionCheckRequest(String extensionId) {
            this.extensionId = extensionId;
        }
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // A RequestValues of any other type fails here with a ClassCastException.
        fetchExtensionCheck((ExtensionCheckRequest)requestValues);
    }

    public ExtensionCheckUseCase(ForwardingDataSource src){
        this.dataSource = src;
    }

    protected void fetchExtensionCheck(ExtensionCheckRequest request){
        // checkExtension still takes the MainTabDataSource callback type, so the same success and
        // failure pair applies here.
        dataSource.checkExtension(request.extensionId, new MainTabDataSource.ExtensionCheckCallback() {
            @Override
            public void onSuccess(ExtensionCheckModel model) {
                ExtensionCheckResponse response = new ExtensionCheckResponse(model);
                // The callback is fetched at delivery time rather than captured at request time.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception ex) {
                getUseCaseCallback().onError(ex);
            }
        });
    }
}
