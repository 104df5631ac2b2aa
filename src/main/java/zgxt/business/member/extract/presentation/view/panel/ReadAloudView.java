package zgxt.business.member.extract.presentation.view.panel;

import component.struct.executor.UseCase;

import zgxt.business.member.extract.domain.FileUploadResult;

/**
 * @function:朗读语音接口返回结果
 */

public interface ReadAloudView {
    //上传文件地址返回数据
    void uploadSuccess(FileUploadResult.ResponseValue responseValue);

    //朗读语音添加接口返回数据
    void uploadAloudSuccess(UseCase.ResponseValue responses);

    //朗读语音添加接口返回错误
    void onError(Exception ex);


}
