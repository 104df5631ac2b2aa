/*
 * Turns a RecordRequest into a fetchCommonResult call on the forwarding data source and reports
 * back through the UseCase callback: success wraps the result entity in a RecordResponse, and
 * errors are passed on unchanged. executeUseCase only delegates to loadRecord.
 */
package com.zallalix.app.main.usecase;

import com.zallalix.app.main.data.model.CommonResultEntity;
import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.data.repository2.ForwardingDataSource;

import component.struct.usecase.UseCase;

public class RecordUseCase extends UseCase<RecordUseCase.RecordRequest, RecordUseCase.RecordResponse> {

    /**
     * Set once by the constructor and used for every record request.
     */
    private ForwardingDataSource repository;

    @Override
    protected void executeUseCase(RecordRequest requestValues) {
        loadRecord(requestValues);
    }

    public RecordUseCase(ForwardingDataSource repository) {
        this.repository = repository;
    }

    protected void loadRecord(RecordRequest request) {
        // Only the request's id is sent; nothing else from the request reaches the data source.
        repository.fetchCommonResult(request.id, new MainDataSource.RecordCallback() {
            @Override
            public void onSuccess(CommonResultEntity model) {
                RecordResponse response = new RecordResponse(model);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception t) {
                getUseCaseCallback().onError(t);
            }
        });
    }

    /**
     * id is public and may be changed after construction, before the use case runs.
     */
    public static final class RecordRequest implements RequestValues {
        public String id;

        public RecordRequest(String id) {
            this.id = id;
        }
    }

    public static final class RecordResponse implements ResponseValue {
        public CommonResultEntity result;

        public RecordResponse(CommonResultEntity result) {
            this.result = result;
        }
    }
}
