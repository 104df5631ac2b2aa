/*
 * Presenter that starts a picture upload and routes the outcome to UploadPictureView.
 * uploadPicture builds Params from the given path list, wraps them in RequestValues and asks the
 * UseCaseHandler to execute the injected UploadPictureResult. The handler's callback then calls
 * getUploadData with the returned entity, or onError with the exception.
 */
package zgxt.business.member.synchron.doexercise.presentation.presenter;

import component.net.request.Mapper;
import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import java.util.List;

import zgxt.business.member.synchron.doexercise.domain.UploadPictureResult;
import zgxt.business.member.synchron.doexercise.presentation.view.panel.UploadPictureView;

public class UploadPicturePresenter {
    private UploadPictureView uploadPictureView;
    private UseCaseHandler useCaseHandler;
    private UploadPictureResult uploadPictureResult;

    public UploadPicturePresenter(UploadPictureView uploadPictureView, UseCaseHandler mUseCaseHandler, UploadPictureResult uploadPictureResult) {
        this.uploadPictureView = uploadPictureView;
        this.useCaseHandler = mUseCaseHandler;
        this.uploadPictureResult = uploadPictureResult;
    }

    public void uploadPicture(List<Mapper<String, String, String>> pathList) {
        UploadPictureResult.RequestValues.Params params = new UploadPictureResult.RequestValues.Params();
        params.pathList = pathList;
        useCaseHandler.execute(uploadPictureResult, new UploadPictureResult.RequestValues(params), new UseCase.UseCaseCallback<UploadPictureResult.ResponseValue>() {
            @Override
            public void onSuccess(UploadPictureResult.ResponseValue response) {
                // Both callbacks check the view for null before using it, so with no view the
                // outcome is dropped silently instead of throwing.
                if (uploadPictureView != null)
                    uploadPictureView.getUploadData(response.result);
            }

            @Override
            public void onError(Exception e) {
                if (uploadPictureView != null)
                    uploadPictureView.onError(e);
            }
        });
    }
}
