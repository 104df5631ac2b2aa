package zgxt.business.update.force.presentation.view.panel;

import java.io.File;

/**
 * 下载APK回调
 */

public interface DownloadApkView {
    /**
     * 回调下载进度
     *
     * @param current
     * @param total
     */
    void onProgress(long current, long total);

    /**
     * 回调下载成功
     * @param url
     * @param file
     */
    void onSuccess(String url,File file);

    /**
     * 回调下载失败
     * @param code
     * @param msg
     */
    void onFailure(int code,String msg);
}
