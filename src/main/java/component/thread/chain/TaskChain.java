/*
 * Wraps each submitted task as an Executable and feeds it to a ThreadPlanner. The first submit
 * gets a planner from FunctionalThread.start(). Each later submit calls next on the current
 * planner and keeps what it returns. Thread selectors forward to that planner. start, execute and
 * executeDelayed obtain a ThreadEntity from the planner and cache it in mEntity.
 */
package component.thread.chain;

import component.thread.FunctionalThread;
import component.thread.base.ParamRunnable;
import component.thread.constants.ThreadEntity;
import component.thread.worker.ThreadPlanner;
import component.thread.wrapper.ParamRunnableWrapper;
import component.thread.wrapper.RunnableWrapper;

/**
 * 任务链：在{@link ThreadPlanner}之上串联任务、选择线程，并只启动一次。
 * 任务默认在后台线程运行；每个任务的返回值是下一任务的参数。
 */
public class TaskChain {
    private ThreadPlanner mPlanner;
    private ThreadEntity mEntity;

    public TaskChain submit(Runnable runnable) {
        return add(new RunnableWrapper(runnable));
    }

    public TaskChain submit(ParamRunnable runnable) {
        return add(new ParamRunnableWrapper(runnable));
    }

    public TaskChain then(ParamRunnable runnable) {
        return submit(runnable);
    }

    public TaskChain next(ParamRunnable runnable) {
        return submit(runnable);
    }

    public TaskChain addTask(Runnable runnable) {
        return submit(runnable);
    }

    private TaskChain add(component.thread.base.Executable executable) {
        // The planner is replaced by whatever next() returns, so selectors called afterwards act
        // on the planner object returned for the latest task.
        mPlanner = mPlanner == null ? FunctionalThread.start().submit(executable) : mPlanner.next(executable);
        return this;
    }

    /** 链式写法的过渡，不改变任务链。 */
    public TaskChain then() {
        return this;
    }

    public TaskChain build() {
        return this;
    }

    public TaskChain schedule() {
        return this;
    }

    public TaskChain toChain() {
        return this;
    }

    /**
     * mPlanner is null until a task is submitted, so calling any thread selector first throws
     * NullPointerException.
     */
    public TaskChain onMainThread() {
        mPlanner.onMainThread();
        return this;
    }

    public TaskChain mainThread() {
        return onMainThread();
    }

    public TaskChain onIO() {
        mPlanner.onIO();
        return this;
    }

    public TaskChain ioThread() {
        return onIO();
    }

    public TaskChain onIoThread() {
        return onIO();
    }

    public TaskChain onBackground() {
        mPlanner.onBackground();
        return this;
    }

    public TaskChain onWorkThread() {
        return onBackground();
    }

    public TaskChain runOnWorker() {
        return onBackground();
    }

    /** 启动任务链；已启动的任务链不再启动。 */
    public synchronized TaskChain start() {
        // Checked under the lock so that two racing calls cannot both run the planner; a second
        // start() just returns this.
        if (mEntity == null) {
            mEntity = mPlanner.execute();
        }
        return this;
    }

    /**
     * Returns the cached entity even when the chain had already started, so repeated calls give
     * the same object.
     */
    public ThreadEntity execute() {
        return start().mEntity;
    }

    /** 延迟指定毫秒后启动任务链；已启动的任务链不再启动。 */
    public synchronized ThreadEntity executeDelayed(long delay) {
        if (mEntity == null) {
            // A delay of zero or less runs at once: executeDelayed(0) behaves like execute(),
            // while 500 goes to schedule(500).
            mEntity = delay > 0 ? mPlanner.schedule(delay) : mPlanner.execute();
        }
        return mEntity;
    }

    public ThreadEntity executeDelay(long delay) {
        return executeDelayed(delay);
    }
}
