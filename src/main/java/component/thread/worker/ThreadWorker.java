/*
 * Runs the ThreadItems it is given. Main-thread items go to a Handler on the application's main
 * looper, and other items with no delay go to a fixed-size pool sized by the strategy's
 * coreThreadSize. Delayed items use the Handler's delayed posting or a single-thread scheduler.
 * Each assign first rebuilds any executor that was shut down, then marks the item running (state
 * 1) before handing it off. Admission and counting are left to ThreadCenter.
 */
package component.thread.worker;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.Nullable;

import component.thread.base.AccessStrategy;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程管理类。<br/>
 * 主线程任务，交由Handler队列；<br/>
 * 其他类型任务，由即时线程池执行，无界队列；<br/>
 * 定时任务，由单线程定时线程池执行。<br/>
 */
public class ThreadWorker {

    /**
     * Each pool thread lowers itself to background priority on API 25 and below, setting it from
     * inside the new thread before it runs the pool's worker loop; newer versions keep the default
     * priority.
     */
    private static final ThreadFactory mThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(@Nullable final Runnable r) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1){
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);//在新线程内设置优先级
                    }
                    if (r != null) {
                        r.run();
                    }
                }
            });

            return thread;
        }
    };

    private static final ThreadFactory mScheduledThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(@Nullable final Runnable r) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);//在新线程内设置优先级
                    }
                    if (r != null) {
                        r.run();
                    }
                }
            });

            return thread;
        }
    };

    private AccessStrategy mStrategy;
    private ExecutorService mImmediateExecutor;
    private ScheduledExecutorService mScheduledExecutor;//定时单线程池，所有定时任务共用一个线程
    private Handler mHandler;

    public ThreadWorker(Context context,AccessStrategy strategy){

        mStrategy = strategy;

        // Core and maximum size are both coreThreadSize and the queue is unbounded, so the pool
        // never grows past that size and extra tasks wait in the queue.
        mImmediateExecutor = new ThreadPoolExecutor(strategy.coreThreadSize(),strategy.coreThreadSize(),2,
                TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(),mThreadFactory,
                new ThreadPoolExecutor.DiscardPolicy());

        mScheduledExecutor = Executors.newSingleThreadScheduledExecutor(mScheduledThreadFactory);
        // The looper comes from the context, so mHandler posts to the UI thread whichever thread
        // builds this object.
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * 线程任务分配，基于线程类型的不同，各自的线程处理。
     * 分配时线程状态置为1（运行中）。<br/>
     * @param threadItem 待执行线程。
     */
    public void assign(ThreadItem threadItem){
        assign(threadItem,0,0);
    }

    public void assign(ThreadItem threadItem,long delay,long period){
        // Rebuilding executors that were shut down lets assign still run work after abort().
        getReady();
        // The state is set before posting, so ThreadCenter stops treating the item as waiting even
        // before it starts.
        threadItem.setState(1);
        // A delay of zero or less ignores period, and the task runs once.
        if(delay <= 0) {
            if (threadItem.getType() == ThreadType.MainThread) {
                mHandler.post(threadItem);
            } else {
                mImmediateExecutor.execute(threadItem);
            }
        }else {
            if (threadItem.getType() == ThreadType.MainThread) {
                // A main-thread item ignores period and runs once after the delay.
                mHandler.postDelayed(threadItem,delay);
            } else {
                if(period > 0) {
                    // Fixed-rate repeats share the one scheduler thread, so a long run holds back
                    // other scheduled items; a run that throws stops its later repeats.
                    mScheduledExecutor.scheduleAtFixedRate(threadItem, delay, period, TimeUnit.MILLISECONDS);
                }else {
                    mScheduledExecutor.schedule(threadItem, delay, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    private void getReady() {
        if(mImmediateExecutor.isShutdown()){
            mImmediateExecutor = new ThreadPoolExecutor(mStrategy.coreThreadSize(),mStrategy.coreThreadSize(),2,
                    TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(),mThreadFactory,
                    new ThreadPoolExecutor.DiscardPolicy());
        }

        if(mScheduledExecutor.isShutdown()){
            mScheduledExecutor = Executors.newSingleThreadScheduledExecutor(mScheduledThreadFactory);
        }
    }

    public void abort() {
        // Only the immediate pool is stopped, and the tasks still queued in it are dropped. The
        // scheduler and Handler posts carry on, and getReady rebuilds the pool on the next assign.
        mImmediateExecutor.shutdownNow();
    }
}
