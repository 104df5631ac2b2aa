/*
 * Turns a view's upload request into UploadParams, runs BatchUploadUseCase through the
 * UseCaseHandler, and reports the result back to the UploadView. On success the view gets the
 * entity from the response value; on failure it gets only the exception's message.
 */
package zgxt.business.usercenter.student.presentation.presenter;

import component.net.request.Mapper;
import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;

import java.util.List;

import zgxt.business.usercenter.student.presentation.view.contract.UploadView;
import zgxt.business.usercenter.student.usecase.BatchUploadUseCase;
import zgxt.business.usercenter.student.usecase.BatchUploadUseCase.UploadRequestValues;

public class BatchUploadPresenter {
    private UploadView view;
    private UseCaseHandler useCaseHandler;
    private BatchUploadUseCase uploadUseCase;

    public BatchUploadPresenter(UploadView view, UseCaseHandler useCaseHandler, BatchUploadUseCase uploadUseCase) {
        this.view = view;
        this.useCaseHandler = useCaseHandler;
        this.uploadUseCase = uploadUseCase;
    }

    /**
     * The files list is stored in the params without copying. An empty censorFlag makes the remote
     * source leave out the is_censor parameter.
     */
    public void startUpload(List<Mapper<String, String, String>> files, String censorFlag) {
        UploadRequestValues.UploadParams params = new UploadRequestValues.UploadParams();
        params.files = files;
        params.censorFlag = censorFlag;

        useCaseHandler.execute(uploadUseCase, new UploadRequestValues(params), new UseCase.UseCaseCallback<BatchUploadUseCase.UploadResponseValue>() {
            @Override
            public void onSuccess(BatchUploadUseCase.UploadResponseValue uploadResponseValue) {
                // The constructor accepts a null view, in which case results are dropped here
                // instead of throwing.
                if(view != null) {
                    view.onUploadSuccess(uploadResponseValue.uploadEntity);
                }
            }

            @Override
            public void onError(Exception e) {
                if(view != null) {
                    // Only the message reaches the view, and it may be null;
                    // EditStudentInfoActivity then shows a fixed fallback text.
                    view.onUploadError(e.getMessage());
                }
            }
        });
    }

}
