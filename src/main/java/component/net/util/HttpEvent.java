/*
 * Contract for running requests described by a CommonDispatcher or DownLoadDispatcher. The execute
 * form that returns a typed result declares Exception, so its callers must handle it. The other
 * calls report through a callback. cancel accepts any Object as its tag.
 */
package component.net.util;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;
import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.DownLoadDispatcher;

/**
 * HTTP执行接口。
 */
public interface HttpEvent {

    void setCookie(String name, String val);

    <T> void enqueue(CommonDispatcher calls, NetWorkCallback<T> callback);

    <T> T execute(CommonDispatcher dispatcher, Class<T> c) throws Exception;

    <T> void execute(CommonDispatcher calls, NetWorkCallback<T> callback);

    void downloadFile(DownLoadDispatcher dispatcher, DownloadFileCallback callback);

    void downloadFileWithMemory(DownLoadDispatcher dispatcher, DownloadFileCallback callback);

    void cancel(Object tag);
}
