/*
 * Caps how many tasks of each thread type may run at once, sizing the caps from the processor
 * count once, at construction. access() checks and bumps the shared running count through
 * AccessJudger, and main-thread tasks are admitted without being counted.
 */
package component.thread.strategies;

import component.thread.AccessJudger;
import component.thread.base.AccessStrategy;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;

import java.util.Map;

/**
 * 线程任务分配策略。
 * 规定不同种类线程任务，同时并行的分配数量。<br/>
 * io线程数量 = max(2,cpu线程数量*2)<br/>
 * cpu线程数量 = max(1,Runtime.getRuntime().availableProcessors())<br/>
 * 后台线程数量 = max(1,cpu线程数量-1)<br/>
 * 核心线程数量：cpu线程数量、io线程数量的最大值。主线程任务不受限制。
 */
public class WorkStrategy implements AccessStrategy {
    private int mMaxIoSize;
    private int mMaxCpuSize;
    private int mMaxBackgourdSize;

    public WorkStrategy(){
        int coreCount = Runtime.getRuntime().availableProcessors();
        coreCount = Math.max(1,coreCount);
        // With 4 processors the caps are io 8, cpu 4, background 3; with 1 processor they are io
        // 2, cpu 1, background 1.
        mMaxIoSize = Math.max(2,2*coreCount);
        mMaxCpuSize = coreCount;
        mMaxBackgourdSize = Math.max(1,mMaxCpuSize-1);
    }

    @Override
    public int coreThreadSize() {
        // The immediate pool is sized to the larger cap, which is always the io cap because it is
        // at least twice the cpu cap.
        return Math.max(mMaxIoSize,mMaxCpuSize);
    }

    @Override
    public boolean access(ThreadItem mThreadItem, Map<ThreadType, Integer> mRunning) {
        switch (mThreadItem.getType()){
            case IO:
                return AccessJudger.compareAndIncrement(mRunning,ThreadType.IO,mMaxIoSize);
            case CPU:
                return AccessJudger.compareAndIncrement(mRunning,ThreadType.CPU,mMaxCpuSize);
            case newThread:
                return AccessJudger.compareAndIncrement(mRunning,ThreadType.newThread,mMaxBackgourdSize);
            case MainThread:
                return true;
                // Types not matched above are admitted without touching their count.
                default:
        }

        return true;
    }

}
