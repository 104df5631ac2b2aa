/*
 * Like Runnable but also reports and receives cancellation; it does not extend Runnable.
 */
package component.thread.base;

/**
 * 可取消的任务。
 */
public interface CancelRunnable {

    void run();

    boolean isCanceled();

    void onCancel();
}
