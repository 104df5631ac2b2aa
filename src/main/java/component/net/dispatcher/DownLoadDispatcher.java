/*
 * Adds the target folder and file name to a request and sends it down OkHttpUtil's download path
 * with a file callback.
 */
package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.util.OkHttpUtil;

import okhttp3.Request;

/**
 * 下载请求：下载到dir目录下的fileName文件。
 */
public class DownLoadDispatcher extends CommonDispatcher {
    public final String dir;
    public final String fileName;

    public DownLoadDispatcher(Request request, String dir, String fileName) {
        super(request);
        this.dir = dir;
        this.fileName = fileName;
    }

    /**
     * Overridden only to return DownLoadDispatcher, so downLoad can be chained after backOnMain.
     */
    @Override
    public DownLoadDispatcher backOnMain(boolean backOnMain) {
        super.backOnMain(backOnMain);
        return this;
    }

    public void downLoad(DownloadFileCallback callback) {
        OkHttpUtil.getInstance().downloadFile(this, callback);
    }
}
