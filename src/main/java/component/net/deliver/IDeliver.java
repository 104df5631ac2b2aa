/*
 * One method per callback step, so a request runner can report start, success, failure,
 * completion, cancellation or progress without knowing which thread the callback runs on.
 */
package component.net.deliver;

import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

/**
 * 回调分发：决定回调在哪个线程执行。
 */
public interface IDeliver {

    void deliverStart(NetWorkCallback callback);

    <T> void deliverSuccess(NetWorkCallback<T> callback, T result);

    void deliverComplete(NetWorkCallback callback);

    void deliverFail(NetWorkCallback callback, Exception e);

    void deliverCancel(NetWorkCallback callback);

    void deliverProgress(DownloadProgressCallback callback, long current, long total, int progress);
}
