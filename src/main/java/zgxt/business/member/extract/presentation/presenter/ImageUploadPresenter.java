package zgxt.business.member.extract.presentation.presenter;

import android.text.TextUtils;

import component.net.request.Mapper;
import component.struct.usecase.UseCase;

import java.util.List;

import zgxt.business.member.extract.presentation.view.contract.ExtractContract;
import zgxt.business.member.extract.usecase.FileUploadUseCase;
import zgxt.business.member.extract.usecase.ReadAloudAddUseCase;
import zgxt.business.member.extract.usecase.ReadAloudUpdateUseCase;
import zgxt.business.member.extract.usecase.response.ReadAloudResponse;

/**
 * Uploads the recording, then creates or updates a read-aloud entry using the first uploaded file URL.
 */
public class ImageUploadPresenter extends ExtractContract.ListPresenter<ExtractContract.ExtractView> {

    private FileUploadUseCase fileUploadUseCase;
    private ReadAloudAddUseCase readAloudAddUseCase;
    private ReadAloudUpdateUseCase readAloudUpdateUseCase;

    public ImageUploadPresenter(FileUploadUseCase fileUploadUseCase, ReadAloudAddUseCase readAloudAddUseCase, ReadAloudUpdateUseCase readAloudUpdateUseCase) {
        this.fileUploadUseCase = fileUploadUseCase;
        this.readAloudAddUseCase = readAloudAddUseCase;
        this.readAloudUpdateUseCase = readAloudUpdateUseCase;
    }

    @Override
    public void uploadAudio(List<Mapper<String, String, String>> list) {
        // Loading stays visible across both requests. It is hidden only by an upload error or by
        // the callbacks of the second request.
        view.onRefresh();
        FileUploadUseCase.FileUploadRequest.UploadFileList uploadFileList = new FileUploadUseCase.FileUploadRequest.UploadFileList();
        uploadFileList.items = list;
        model.execute(fileUploadUseCase, new FileUploadUseCase.FileUploadRequest(uploadFileList), new UseCase.UseCaseCallback<FileUploadUseCase.FileUploadResponse>() {
            @Override
            public void onSuccess(FileUploadUseCase.FileUploadResponse result) {
                // Only the first uploaded image URL is used. A null or empty img_list ends the
                // chain here, with no further call to the view.
                if (view != null && result != null &&
                        result.entity.img_list != null && result.entity.img_list.size() > 0) {
                    // Without a practice-writing id a new entry is added, otherwise the existing one is updated
                    if (TextUtils.isEmpty(view.getPracticeWritingId())) {
                        uploadAudioUrl(view.getReadingId(), result.entity.img_list.get(0).getUrl());
                    } else {
                        updateAudioUrl(view.getPracticeWritingId(), result.entity.img_list.get(0).getUrl());
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onReset();
                    view.onMessage(e.getMessage());
                }
            }
        });
    }

    /**
     * Nothing happens on attach; work starts only when uploadAudio is called.
     */
    @Override
    protected void onViewAttached() {

    }

    public void uploadAudioUrl(String articleId, String audioUrl) {
        // Creates an entry from the article id and the uploaded file URL. The request is passed directly to
        // model.execute.
        model.execute(readAloudAddUseCase, new ReadAloudAddUseCase.ReadAloudAddRequest(articleId, audioUrl), new UseCase.UseCaseCallback<ReadAloudResponse>() {
            @Override
            public void onSuccess(ReadAloudResponse result) {
                if (view != null) {
                    view.onReset();
                    view.uploadAloudSuccess(result);
                }

            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onReset();
                    view.onMessage(e.getMessage());
                }
            }
        });
    }

    public void updateAudioUrl(String id, String audioUrl) {
        ReadAloudUpdateUseCase.ReadAloudUpdateRequest requestValues = new ReadAloudUpdateUseCase.ReadAloudUpdateRequest(id, audioUrl);
        // Unlike uploadAudioUrl, this request is stored on the use case and then run through the
        // inherited execute, which is given no request. setRequestValues must therefore come
        // first.
        readAloudUpdateUseCase.setRequestValues(requestValues);
        execute(readAloudUpdateUseCase, new UseCase.UseCaseCallback<ReadAloudResponse>() {
            @Override
            public void onSuccess(ReadAloudResponse result) {
                if (view != null) {
                    view.onReset();
                    view.uploadAloudSuccess(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onReset();
                    view.onMessage(e.getMessage());
                }
            }
        });
    }
}
