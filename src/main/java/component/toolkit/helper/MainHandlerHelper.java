/*
 * Holds one static Handler bound to the main looper, created at class load.
 */
package component.toolkit.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务：在主线程调用时立即执行，否则投递到主线程。
 */
public class MainHandlerHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runTaskOnUiThread(Runnable task) {
        // Running inline on the main thread keeps the task in order with the caller; a call from
        // another thread runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
