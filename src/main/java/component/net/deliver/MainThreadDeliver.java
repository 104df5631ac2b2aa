/*
 * Posts each callback step to the Handler it was given; when that message runs, an inner
 * NativeDeliver calls the callback directly. Delivery therefore happens on the Handler's thread,
 * which is the main thread only if the Handler was built on the main looper. Steps posted one
 * after another from the same thread run in that order, because a single Handler queue serves them
 * all.
 */
package component.net.deliver;

import android.os.Handler;

import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

/**
 * 经主线程Handler回调。
 */
public class MainThreadDeliver implements IDeliver {
    /**
     * The looper of this Handler decides which thread runs the callbacks.
     */
    private final Handler mHandler;
    private final NativeDeliver mNative = new NativeDeliver();

    public MainThreadDeliver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void deliverStart(final NetWorkCallback callback) {
        // The callback is captured and called later, so this method returns before onStart runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNative.deliverStart(callback);
            }
        });
    }

    @Override
    public <T> void deliverSuccess(final NetWorkCallback<T> callback, final T result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNative.deliverSuccess(callback, result);
            }
        });
    }

    @Override
    public void deliverComplete(final NetWorkCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNative.deliverComplete(callback);
            }
        });
    }

    @Override
    public void deliverFail(final NetWorkCallback callback, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNative.deliverFail(callback, e);
            }
        });
    }

    @Override
    public void deliverCancel(final NetWorkCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNative.deliverCancel(callback);
            }
        });
    }

    @Override
    public void deliverProgress(final DownloadProgressCallback callback, final long current, final long total, final int progress) {
        // Progress steps queue like all the others, so a fast download can post many of them
        // before the Handler's thread gets to them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNative.deliverProgress(callback, current, total, progress);
            }
        });
    }
}
