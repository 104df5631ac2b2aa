/*
 * Turns a DialogRequest into a fetchCommonDialog call on the forwarding data source and reports
 * back through the UseCase callback: success wraps the dialog entity in a DialogResponse, and
 * errors are passed on unchanged. executeUseCase is the UseCase entry point and only delegates to
 * loadDialog.
 */
package com.zallalix.app.main.usecase;

import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.data.repository2.ForwardingDataSource;

import component.struct.usecase.UseCase;

public class DialogUseCase extends UseCase<DialogUseCase.DialogRequest, DialogUseCase.DialogResponse> {

    /**
     * Set once by the constructor; every request goes through this instance.
     */
    private ForwardingDataSource repository;

    @Override
    protected void executeUseCase(DialogRequest requestValues) {
        loadDialog(requestValues);
    }

    public DialogUseCase(ForwardingDataSource repository) {
        this.repository = repository;
    }

    protected void loadDialog(DialogRequest request) {
        // haveNewVersion is passed first and isForceUpdate second, the same order the request
        // constructor takes them in.
        repository.fetchCommonDialog(request.haveNewVersion, request.isForceUpdate, new MainDataSource.DialogCallback() {
            @Override
            public void onSuccess(CommonDialogEntity model) {
                DialogResponse response = new DialogResponse(model);
                // The callback is read when the answer arrives, not when the request is sent.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception t) {
                getUseCaseCallback().onError(t);
            }
        });
    }

    /**
     * The constructor takes haveNewVersion first even though that field is declared second;
     * passing the arguments in declaration order would swap the two flags.
     */
    public static final class DialogRequest implements RequestValues {
        public String isForceUpdate;
        public String haveNewVersion;

        public DialogRequest(String haveNewVersion, String isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
            this.haveNewVersion = haveNewVersion;
        }
    }

    public static final class DialogResponse implements ResponseValue {
        public CommonDialogEntity dialog;

        public DialogResponse(CommonDialogEntity dialog) {
            this.dialog = dialog;
        }
    }
}
