package component.net.callback;

/**
 * 文件下载回调：下载完成时onComplete()，失败时onFail()，取消时onCancel()。
 */
public abstract class DownloadFileCallback extends NetWorkCallback<Object> {
}
