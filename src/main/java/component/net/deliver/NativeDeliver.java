/*
 * Calls each callback step at once on the calling thread, with no posting or queuing;
 * MainThreadDeliver also uses it for its final calls.
 */
package component.net.deliver;

import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

/**
 * 在当前（请求）线程直接回调。
 */
public class NativeDeliver implements IDeliver {

    @Override
    public void deliverStart(NetWorkCallback callback) {
        callback.onStart();
    }

    @Override
    public <T> void deliverSuccess(NetWorkCallback<T> callback, T result) {
        callback.onSuccess(result);
    }

    @Override
    public void deliverComplete(NetWorkCallback callback) {
        callback.onComplete();
    }

    @Override
    public void deliverFail(NetWorkCallback callback, Exception e) {
        callback.onFail(e);
    }

    @Override
    public void deliverCancel(NetWorkCallback callback) {
        callback.onCancel();
    }

    @Override
    public void deliverProgress(DownloadProgressCallback callback, long current, long total, int progress) {
        // The int progress is widened to the long parameter of onProgress.
        callback.onProgress(current, total, progress);
    }
}
