/*
 * Entry point that forwards a Context to FunctionalThread.init and hands out TaskChains. Every
 * submit-style method starts a new chain. Tasks passed through separate calls are therefore not
 * linked to each other. Only the chain that is returned accepts further tasks.
 */
package component.thread;

import android.content.Context;

import component.thread.base.ParamRunnable;
import component.thread.chain.TaskChain;

/**
 * 线程任务入口：以{@link FunctionalThread}为引擎，创建任务链{@link TaskChain}。
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    public static void init(Context context) {
        FunctionalThread.init(context);
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /** 新建以该任务开头的任务链，需调用execute()/start()启动。 */
    public TaskChain submit(Runnable runnable) {
        return new TaskChain().submit(runnable);
    }

    public TaskChain submit(ParamRunnable runnable) {
        return new TaskChain().submit(runnable);
    }

    /**
     * Same as submit(ParamRunnable); nothing is stored apart from the task.
     */
    public TaskChain setParam(ParamRunnable runnable) {
        return submit(runnable);
    }

    /** 新建任务链，任务默认在主线程运行（可再以onBackground()等改变）。 */
    public TaskChain newTask(Runnable runnable) {
        return submit(runnable).onMainThread();
    }

    public TaskChain task(Runnable runnable) {
        return submit(runnable);
    }

    public TaskChain addTask(Runnable runnable) {
        return submit(runnable);
    }

    public TaskChain createTask(Runnable runnable) {
        return submit(runnable);
    }

    public TaskChain post(Runnable runnable) {
        return submit(runnable);
    }

    /** 立即在后台线程运行该任务，返回已启动的任务链。 */
    public TaskChain execute(Runnable runnable) {
        // start() plans the chain only once, so a later start() on the returned chain does
        // nothing, even for tasks submitted afterwards.
        return submit(runnable).start();
    }
}
