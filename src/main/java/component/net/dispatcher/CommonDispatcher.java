/*
 * Carries a built OkHttp Request and a flag for which thread callbacks use. It hands itself to
 * OkHttpUtil to run asynchronously, synchronously with a callback, or synchronously returning a
 * result of the given class.
 */
package component.net.dispatcher;

import component.net.callback.NetWorkCallback;
import component.net.util.OkHttpUtil;

import okhttp3.Request;

/**
 * 普通请求：异步enqueue()或同步execute()，默认在请求线程回调，backOnMain(true)改在主线程回调。
 */
public class CommonDispatcher implements IDispatcher {
    public final Request request;
    /**
     * true means callbacks run on the request thread; the flag starts as true.
     */
    private boolean local = true;

    public CommonDispatcher(Request request) {
        this.request = request;
    }

    public CommonDispatcher backOnMain(boolean backOnMain) {
        // Stored inverted: backOnMain(true) sets local to false, and isLocal reports that value.
        local = !backOnMain;
        return this;
    }

    @Override
    public boolean isLocal() {
        return local;
    }

    public <T> void enqueue(NetWorkCallback<T> callback) {
        OkHttpUtil.getInstance().enqueue(this, callback);
    }

    public <T> void execute(NetWorkCallback<T> callback) {
        OkHttpUtil.getInstance().execute(this, callback);
    }

    public <T> T execute(Class<T> c) throws Exception {
        return OkHttpUtil.getInstance().execute(this, c);
    }
}
