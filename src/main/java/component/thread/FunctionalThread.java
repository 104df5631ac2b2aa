package component.thread;

import android.content.Context;

import component.thread.base.AccessStrategy;
import component.thread.base.CancelRunnable;
import component.thread.base.Executable;
import component.thread.base.ParamRunnable;
import component.thread.constants.ThreadEntity;
import component.thread.strategies.WorkStrategy;
import component.thread.worker.ThreadCenter;
import component.thread.worker.ThreadPlanner;
import component.thread.worker.ThreadWorker;
import component.thread.wrapper.CancelRunnableWrapper;
import component.thread.wrapper.ParamRunnableWrapper;
import component.thread.wrapper.RunnableWrapper;

/**
 * FunctionalThread后台线程处理类。
 * <p>
 * 提供4种线程类型：io线程、cpu线程、后台线程、主线程。线程任务可以单独分配，
 * 也可以串联成任务链进行分配，串联的任务可以在不同类型的线程上执行。<br/>
 * 支持立即执行、延迟及周期执行的定时任务，以及基于{@link ThreadEntity}的任务取消。
 */
public class FunctionalThread {

    /**
     * Volatile so start() sees the instance that synchronized init() published, without taking the
     * lock itself.
     */
    private static volatile FunctionalThread mThread;
    private ThreadWorker mThreadWorker;
    private ThreadCenter mThreadCenter;

    /**
     * 初始化FunctionalThread工具类. 默认使用内置线程分配策略。
     * @note 该方法在程序生命周期内只执行一次。
     * @param context 应用上下文。
     */
    public static void init(Context context){
        init(context,null);
    }

    /**
     * 初始化FunctionalThread工具类.
     * @note 该方法在程序生命周期内只执行一次。
     * @param context 应用上下文。
     * @param strategy 线程分配策略，可为空(默认使用内置策略{@link WorkStrategy})。
     */
    public static synchronized void init(Context context, AccessStrategy strategy){

        // Only the first call builds the instance. Later calls are ignored, including any strategy
        // they pass.
        if(mThread == null){
            mThread = new FunctionalThread(context,strategy);
        }
    }

    /**
     * 获取FunctionalThread对象。
     * @note 获取前需已进行初始化init()操作，否则抛出异常。
     * @return 返回FunctionalThread单例对象。
     */
    public static FunctionalThread start(){

        if(mThread == null){
            throw new RuntimeException("you need call init() in application onCreate() before call other method！");
        }

        return mThread;
    }

    /**
     * 构造函数
     */
    private FunctionalThread(Context context,AccessStrategy strategy){
        // The same strategy instance goes to both the worker (pool size) and the center
        // (admission), so the pool is sized for what the strategy admits.
        if(strategy == null)
            strategy = new WorkStrategy();
        mThreadWorker = new ThreadWorker(context,strategy);
        mThreadCenter = new ThreadCenter(mThreadWorker,strategy);
    }



    /**
     * <p>
     * submit() 任务链分配方法，提交一个不带参数的任务。<br/>
     * submit()具体分配机制参见{@link ThreadPlanner}<br/>
     * 注意：submit()方法不会立即执行任务，需通过{@link ThreadPlanner}执行。<br/>
     * </p>
     * @param runnable 待分配任务。
     * @return  返回任务链构造对象，{@link ThreadPlanner}。
     */
    public ThreadPlanner submit(Runnable runnable){

        // Each submit builds a fresh ThreadPlanner, so chains never share builder state.
        return submit(new RunnableWrapper(runnable));
    }

    /**
     * <p>
     * submit() 任务链分配方法，提交一个{@link ParamRunnable}任务。<br/>
     * submit()具体分配机制参见{@link ThreadPlanner}<br/>
     * 注意：submit()方法不会立即执行任务，需通过{@link ThreadPlanner}执行。<br/>
     * </p>
     * @param runnable 待分配任务。
     * @return  返回任务链构造对象，{@link ThreadPlanner}。
     */
    public ThreadPlanner submit(ParamRunnable runnable){

        return submit(new ParamRunnableWrapper(runnable));
    }

    /**
     * <p>
     * submit() 任务链分配方法，提交一个{@link CancelRunnable}任务。<br/>
     * submit()具体分配机制参见{@link ThreadPlanner}<br/>
     * 注意：submit()方法不会立即执行任务，需通过{@link ThreadPlanner}执行。<br/>
     * </p>
     * @param runnable 待分配任务。
     * @return  返回任务链构造对象，{@link ThreadPlanner}。
     */
    public ThreadPlanner submit(CancelRunnable runnable){

        return submit(new CancelRunnableWrapper(runnable));
    }

    /**
     * <p>
     * submit() 任务链分配方法，提交一个{@link Executable}任务，默认在后台线程运行。<br/>
     * submit()具体分配机制参见{@link ThreadPlanner}<br/>
     * 注意：submit()方法不会立即执行任务，需通过{@link ThreadPlanner}执行。<br/>
     * </p>
     * @param executable 待分配任务。
     * @return  返回任务链构造对象，{@link ThreadPlanner}。
     */
    public ThreadPlanner submit(Executable executable){
        ThreadPlanner planner = new ThreadPlanner(mThreadCenter);

        return planner.apply(executable);
    }

    /**
     * 取消线程实体对应的任务链。
     * @param threadEntity 待取消线程实体。
     */
    public void abort(ThreadEntity threadEntity){
        if(threadEntity != null) {
            mThreadCenter.abort(threadEntity);
        }
    }

    /**
     * 判断线程实体是否仍登记在线程中心中。
     * @param threadEntity 判断线程实体。
     * @return
     *    true --  线程实体仍登记在线程中心；<br/>
     *    false -- 线程实体为空或不在线程中心。<br/>
     */
    public boolean isContained(ThreadEntity threadEntity){
        // True while the entity is registered in the center. Registration happens later on the
        // dispatch thread, so just after execute() this can still be false.
        if(threadEntity != null)
            return mThreadCenter.isContained(threadEntity);

        return false;
    }

    /**
     * 清理所有待执行任务，并关闭即时线程池。
     */
    public void clearAll(){

        // cleanup() removes every count entry, while abortAll's clearContent() resets them to 0;
        // missing entries count as 0 in AccessJudger. Both shut down only the immediate pool,
        // which the next assign recreates. Scheduled and main-thread tasks are left alone.
        mThreadCenter.cleanup();
        mThreadWorker.abort();
    }

    /**
     * 中止所有的任务操作：重置等待队列与运行计数，并关闭即时线程池。
     */
    public void abortAll(){
        mThreadCenter.clearContent();
        mThreadWorker.abort();
    }
}
