/*
 * Callbacks through which ForceUpdateManager reports download progress, failure, and the finished
 * APK file with its path.
 */
package zgxt.business.update.force.presentation.view.listener;

import java.io.File;

public interface DownloadListener {

    void onDownloadProgress(long current, long total);

    void onDownloadError(int code, String msg);

    void onDownloadComplete(String path, File file);
}
