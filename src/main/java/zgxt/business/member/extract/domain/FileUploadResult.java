/*
 * Use case that uploads files described by a list of Mapper path entries. It passes them through
 * FileUploadReposity and wraps the resulting FileUploadEntity in a ResponseValue. The request
 * carries a Params object whose pathList the caller builds; success and error both go to the
 * UseCase callback.
 */
package zgxt.business.member.extract.domain;

import component.net.request.Mapper;
import component.struct.executor.UseCase;

import java.util.List;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.data.repository.FileUploadReposity;

public class FileUploadResult extends UseCase<FileUploadResult.RequestValues, FileUploadResult.ResponseValue> {

    /**
     * Typed as the concrete repository rather than the FileUploadDataSource interface, so only a
     * FileUploadReposity can be injected.
     */
    private FileUploadReposity mfileUploadReposity;

    public FileUploadResult(FileUploadReposity mfileUploadReposity) {
        this.mfileUploadReposity = mfileUploadReposity;
    }

    @Override
    protected void executeUseCase(FileUploadResult.RequestValues requestValues) {
        // The Params object is forwarded as is; a null params or pathList is not caught here.
        mfileUploadReposity.getFileUpload(requestValues.params, new CommonNetCallBack<FileUploadEntity>() {

            @Override
            public void onSuccess(FileUploadEntity data) {
                ResponseValue value = new ResponseValue(data);
                getUseCaseCallback().onSuccess(value);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    /**
     * Data passed to a request.
     */
    public final static class RequestValues implements UseCase.RequestValues {
        public Params params;

        public RequestValues(Params params) {
            this.params = params;
        }

        public static class Params {
            /**
             * Each entry is a Mapper of three strings; the list is public and this code does not
             * copy it.
             */
            public List<Mapper<String, String, String>> pathList;
        }
    }

    /**
     * Data received from a request.
     */
    public final static class ResponseValue implements UseCase.ResponseValue {
        public FileUploadEntity result;

        public ResponseValue(FileUploadEntity result) {
            this.result = result;
        }
    }
}
