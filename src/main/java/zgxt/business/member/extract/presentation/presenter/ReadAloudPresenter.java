/*
 * Uploads a recorded audio file and then saves its URL against the reading, as a two-step chain
 * that keeps a loading dialog open across both steps. uploadAudio sends the file list and takes
 * the first returned URL. It passes that URL to uploadAudioUrl when the view's practice writing id
 * is empty, or to updateAudioUrl when it is not. mView and mUseCaseHandler come from the
 * contract's presenter base class, and every ending of the chain dismisses the dialog if a view is
 * attached.
 */
package zgxt.business.member.extract.presentation.presenter;

import android.text.TextUtils;

import component.net.request.Mapper;
import component.struct.executor.UseCase;

import java.util.List;

import zgxt.business.member.extract.domain.FileUploadResult;
import zgxt.business.member.extract.domain.ReadAloudResult;
import zgxt.business.member.extract.domain.ReadAloudUpdateResult;
import zgxt.business.member.extract.domain.reponse.UploadFileResponses;
import zgxt.business.member.extract.presentation.view.contract.ReadAloudContract;

/**
 * 朗读
 */
public class ReadAloudPresenter extends ReadAloudContract.Presenter<ReadAloudContract.View> {
    public static final String TAG = "ReadAloudPresenter";

    private FileUploadResult fileUploadResult;

    private ReadAloudResult readAloudResult;

    private ReadAloudUpdateResult readAloudUpdateResult;

    public ReadAloudPresenter(FileUploadResult fileUploadResult, ReadAloudResult readAloudResult,ReadAloudUpdateResult updateResult) {
        this.fileUploadResult = fileUploadResult;
        this.readAloudResult = readAloudResult;
        this.readAloudUpdateResult = updateResult;
    }


    @Override
    protected void onAttach() {

    }

    @Override
    public void uploadAudio(List<Mapper<String, String, String>> list) {
        //上传音频文件
        mView.showdialogLoading();
        // The dialog shown above is dismissed by the follow-up step on success, or in this
        // callback when the result is empty or an error occurs.
        FileUploadResult.RequestValues.Params params = new FileUploadResult.RequestValues.Params();
        params.pathList = list;
        mUseCaseHandler.execute(fileUploadResult, new FileUploadResult.RequestValues(params), new UseCase.UseCaseCallback<FileUploadResult.ResponseValue>() {
            @Override
            public void onSuccess(FileUploadResult.ResponseValue value) {
                // Only the first entry's URL is used; if two files come back, the second one is
                // ignored.
                if (mView != null && value!=null && value.result.img_list != null && value.result.img_list.size()>0) {
                    //上传音频地址
                        if(TextUtils.isEmpty(mView.getPracticeWritingId())){
                            uploadAudioUrl(mView.getId(),value.result.img_list.get(0).getUrl());
                        }else{
                            updateAudioUrl(mView.getPracticeWritingId(),value.result.img_list.get(0).getUrl());
                        }

                } else if (mView != null) {
                    mView.dissDialogLoading();
                }
            }

            @Override
            public void onError(Exception e) {
                if(mView!=null){
                    mView.dissDialogLoading();
                    mView.toast(e.getMessage());
                }
            }
        });
    }

    @Override
    public void uploadAudioUrl(String id,String content) {
        //朗读音频
        mUseCaseHandler.execute(readAloudResult, new ReadAloudResult.RequestValues(id,content), new UseCase.UseCaseCallback<UploadFileResponses>() {
            @Override
            public void onSuccess(UploadFileResponses response) {
                if(mView!=null){
                    mView.dissDialogLoading();
                    mView.uploadAloudSuccess(response);
                }
            }

            @Override
            public void onError(Exception e) {
                if(mView!=null){
                    mView.dissDialogLoading();
                    mView.toast(e.getMessage());
                }
            }
        });
    }

    @Override
    public void updateAudioUrl(String id, String content) {
        ReadAloudUpdateResult.RequestValues requestValues=new ReadAloudUpdateResult.RequestValues(id,content);
        // This path stores the request values on the use case itself and then runs it through the
        // inherited excute helper, so the values must be set before that call.
        readAloudUpdateResult.setRequestValues(requestValues);
        excute(readAloudUpdateResult, new UseCase.UseCaseCallback<UploadFileResponses>() {
            @Override
            public void onSuccess(UploadFileResponses response) {
                if(mView!=null){
                    mView.dissDialogLoading();
                    mView.uploadAloudSuccess(response);
                }
            }

            @Override
            public void onError(Exception e) {
                if(mView!=null) {
                    mView.dissDialogLoading();
                    mView.toast(e.getMessage());
                }
            }
        });
    }
}
