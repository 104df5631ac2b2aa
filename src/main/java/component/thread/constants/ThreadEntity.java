/*
 * Handle returned for a submitted task chain. It holds the ThreadItem that ThreadPlanner sets to
 * the chain's first item, and a submission attribute that ThreadCenter reads when it schedules and
 * uses as its registration key.
 */
package component.thread.constants;

/**
 * 线程标识实体类。
 * 持有任务链的当前线程项及分配属性。
 */
public class ThreadEntity {

    private volatile ThreadItem mCurrentThreadItem;
    private int mAttribute;

    public ThreadEntity(){}

    public void setCurrentThread(ThreadItem mThreadItem){
        mCurrentThreadItem = mThreadItem;
    }

    public ThreadItem getCurrentThread(){
        return mCurrentThreadItem;
    }

    /**
     * 设置线程标识属性：0 普通执行，1 立即执行，2 定时执行。
     * @param mAttribute 属性值。
     */
    public void setAttribute(int mAttribute){
        this.mAttribute = mAttribute;
    }

    /**
     * 获取当前线程标识属性。
     * @return 属性值。
     */
    public int getAttribute(){
        return mAttribute;
    }

}
