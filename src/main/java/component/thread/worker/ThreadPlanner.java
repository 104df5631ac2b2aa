/*
 * Builds a linked chain of ThreadItems through a fluent API and hands the chain to ThreadCenter.
 * apply, the on*() methods and next/post(Executable) set the task and thread type of the step not
 * yet built. Each next or post, and each of execute, executeNow and schedule, first turns that
 * step into a ThreadItem through buildMission, linking it after the previous one. The three
 * terminal calls differ only in the attribute written on the shared ThreadEntity and in the delay
 * and period passed on.
 */
package component.thread.worker;

import component.thread.base.CancelRunnable;
import component.thread.base.Executable;
import component.thread.base.ParamRunnable;
import component.thread.constants.ThreadEntity;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;
import component.thread.wrapper.CancelRunnableWrapper;
import component.thread.wrapper.ParamRunnableWrapper;
import component.thread.wrapper.RunnableWrapper;

/**
 * 线程链构造类。以方法调用链的方式构造任务链并分配执行。
 */
public class ThreadPlanner {

    private Executable mExecutable;
    private boolean needPreResult;
    private boolean needSaveStatus;
    /**
     * The last item built; the next buildMission links its successor to it.
     */
    private ThreadItem mPreThreadItem;
    /**
     * Created by the first buildMission and shared by every item of the chain.
     */
    private ThreadEntity mThreadEntity;
    private ThreadCenter mThreadCenter;
    /**
     * Thread type of the step not yet built; the on*() methods overwrite it.
     */
    private ThreadType mType;

    public ThreadPlanner(ThreadCenter mThreadCenter){
        this.needPreResult = false;
        this.needSaveStatus = false;
        this.mThreadCenter = mThreadCenter;
    }

    /**
     * 设置当前任务，默认在后台线程运行。<br/>
     * @param executable 托管线程。
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner apply(Executable executable){
        mExecutable = executable;
        // apply resets the type, so onIO(), onCPU() and the others must be called after apply or
        // next, not before.
        mType = ThreadType.newThread;
        return this;
    }

    /**
     * 以cpu线程运行当前任务
     * <br/>
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner onCPU(){
        this.mType = ThreadType.CPU;
        return this;
    }

    /**
     * 以主线程运行当前任务
     * <br/>
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner onMainThread(){
        this.mType = ThreadType.MainThread;
        return this;
    }

    /**
     * 以io线程运行当前任务
     * <br/>
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner onIO(){
        this.mType = ThreadType.IO;
        return this;
    }

    /**
     * 以后台线程运行当前任务
     * <br/>
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner onBackground(){
        this.mType = ThreadType.newThread;
        return this;
    }

    /**
     * 串联不带参数的线程任务。
     * <br/>
     * @param runnable 串联线程处理对象。
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner next(Runnable runnable) {

        // Wrapping sends all three task shapes through next(Executable).
        return next(new RunnableWrapper(runnable));
    }

    /**
     * 串联可取消的线程任务。
     * <br/>
     * @param runnable 可取消操作的线程。
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner next(CancelRunnable runnable){

        return next(new CancelRunnableWrapper(runnable));
    }

    /**
     * 串联带参数的线程任务。
     * <br/>
     * @param runnable 串联线程处理对象。
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner next(ParamRunnable runnable) {

        return next(new ParamRunnableWrapper(runnable));
    }

    /**
     * 结束当前任务的构造，并串联新任务，默认在后台线程运行。<br/>
     * 具体方式同{@link #apply(Executable)}方法。
     * @param executable 托管线程。
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner next(Executable executable) {
        // The step set up so far is frozen into a ThreadItem before the new executable replaces
        // mExecutable.
        buildMission();
        return this.apply(executable);
    }

    /**
     * 串联在主线程运行的不带参数任务。<br/>
     * @param runnable 串联任务。
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner post(Runnable runnable) {

        return post(new RunnableWrapper(runnable));
    }

    /**
     * 串联在主线程运行的可取消任务。
     * <br/>
     * @param runnable 可取消操作的线程。
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner post(CancelRunnable runnable){

        return post(new CancelRunnableWrapper(runnable));
    }

    /**
     * 串联在主线程运行的带参数任务。<br/>
     * @param runnable 串联任务。
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner post(ParamRunnable runnable) {

        return post(new ParamRunnableWrapper(runnable));
    }

    /**
     * 结束当前任务的构造，并串联在主线程运行的新任务。<br/>
     * @param executable 托管线程。
     * @return 当前类，线程链构建对象。
     */
    public ThreadPlanner post(Executable executable) {
        buildMission();
        this.mExecutable = executable;
        // The type is set directly, so a later onIO() or onCPU() can still move this step off the
        // main thread.
        this.mType = ThreadType.MainThread;
        return this;
    }

    /**
     * 结束构造并分配执行。
     */
    public ThreadEntity execute(){
        buildMission();
        // Attribute 0: ThreadCenter puts the chain in its queue if the strategy refuses it.
        mThreadEntity.setAttribute(0);
        mThreadCenter.post(mThreadEntity);
        return mThreadEntity;
    }

    /**
     * 结束构造并立即执行，不受策略的并行数量限制。
     */
    public ThreadEntity executeNow(){
        buildMission();
        // Attribute 1: ThreadCenter counts the chain and runs it even over the cap.
        mThreadEntity.setAttribute(1);
        mThreadCenter.post(mThreadEntity);
        return mThreadEntity;
    }

    /**
     * 定时线程。<br/>
     * 延迟指定时间后执行任务。
     * @param delay 延迟时间，单位为毫秒，必须大于0。
     */
    public ThreadEntity schedule(long delay) {
        return schedule(delay,0);
    }

    /**
     * 定时线程。<br/>
     * 延迟指定时间后执行任务，周期大于0时按周期重复执行。
     * <br/>
     * @param delay  延迟时间，单位毫秒，必须大于0。
     * @param period 重复执行周期，单位毫秒。
     */
    public ThreadEntity schedule(long delay, long period) {
       // A zero or negative delay throws before anything is built, so no entity is created or
       // posted.
       if(delay <= 0){
            throw new RuntimeException("delay time can not be 0, you can call execute() method if your mission need not be belayed");
       }
        buildMission();
        // Attribute 2: ThreadCenter skips the strategy and passes delay and period on to
        // ThreadWorker.
        mThreadEntity.setAttribute(2);
        mThreadCenter.post(mThreadEntity,delay,period);
        return mThreadEntity;
    }

    /**
     * Example: submit(a).onIO().next(b).post(c).execute() builds a(IO), then b(newThread), then
     * c(MainThread); the entity is created with a and points at a, and all three items carry the
     * same entity.
     */
    private void buildMission() {
        ThreadItem threadItem = new ThreadItem(mThreadCenter,mExecutable,mType);
        if(mThreadEntity == null){
            mThreadEntity = new ThreadEntity();
            // Only the first item becomes the entity's current thread; later items are reached
            // through getNextThread.
            mThreadEntity.setCurrentThread(threadItem);
        }
        threadItem.setThreadCode(mThreadEntity);
        if(mPreThreadItem != null)
            mPreThreadItem.setNextThread(threadItem);

        mPreThreadItem = threadItem;
    }
}
