package component.net.callback;

/**
 * 带进度的文件下载回调。
 */
public abstract class DownloadProgressCallback extends DownloadFileCallback {

    /**
     * @param current  已下载字节数
     * @param total    总字节数，未知时为-1
     * @param progress 进度百分比
     */
    public void onProgress(long current, long total, long progress) {
    }
}
