/*
 * Decides when each ThreadItem of a submitted chain reaches ThreadWorker, keeping per-type running
 * counts, a pending list and the set of registered ThreadEntity handles. post, and complete or
 * cancel when called on the main looper, hop onto one dispatch thread, so admission and queueing
 * run there in submission order. complete moves on to an item's successor or to the pending list,
 * finish unregisters the entity and frees a slot, and cancel marks the rest of a chain cancelled.
 * mPending is guarded by mLock, while counts change only through AccessJudger.
 */
package component.thread.worker;

import android.os.Looper;

import androidx.annotation.NonNull;

import component.thread.AccessJudger;
import component.thread.base.AccessStrategy;
import component.thread.constants.ThreadEntity;
import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 线程分配中心类。决定线程任务的分配顺序，具体运行交给{@link ThreadWorker}。
 * <br/>功能：分配机制、线程中止机制、剩余任务清理机制。
 * <br/>
 * 分配任务流程：<br/>
 * 1.定时任务直接分配；<br/>
 * 2.策略允许该类型线程运行，直接分配；<br/>
 * 3.立即执行的任务，计入运行数后直接分配；<br/>
 * 4.否则加入等待队列。<br/>
 * 一个线程执行结束后优先分配其接续线程，再从等待队列中取出可执行的任务分配，
 * 并清理等待队列中状态不为0的任务。
 */
public class ThreadCenter {
    private ThreadWorker mThreadWorker;
    private Map<ThreadType, Integer> mRunning;//当前正在运行的任务数
    private List<ThreadItem> mPending;//待分配队列
    /**
     * Synchronized because callers' threads read it in abort/isContained while the dispatch thread
     * adds and removes entries.
     */
    private volatile Set<ThreadEntity> mCodeCenter;//已登记的线程实体
    private AccessStrategy mStrategy;//调度策略
    /**
     * One worker thread with an unbounded queue, so dispatch jobs run one at a time in the order
     * posted; DiscardPolicy drops any job the pool rejects, without an exception.
     */
    private ThreadPoolExecutor mDispatcher;//分配线程池
    private ReentrantLock mLock;//待分配队列锁
    private static final ThreadFactory sDispatchThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Threads are named "ThreadCenter #1", "#2" and so on, from a counter shared by every
            // ThreadCenter instance because the factory is static.
            return new Thread(r,"ThreadCenter #" + mCount.getAndIncrement());
        }
    };

    public ThreadCenter(ThreadWorker mThreadWorker,AccessStrategy mStrategy){
        this.mThreadWorker = mThreadWorker;
        this.mStrategy = mStrategy;

        mCodeCenter = Collections.synchronizedSet(new HashSet<ThreadEntity>());
        mPending = new LinkedList<>();
        mRunning = new HashMap<>();
        // Every type is seeded with 0 so counts exist before the first access check.
        for (ThreadType value : ThreadType.values()) {
            mRunning.put(value,0);
        }
        mDispatcher = new ThreadPoolExecutor(1,1,2, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),sDispatchThreadFactory,new ThreadPoolExecutor.DiscardPolicy());

        mLock = new ReentrantLock();
    }

    /**
     * 线程分配
     * @param  threadEntity 待分配线程。
     */
    public void post(ThreadEntity threadEntity){
        // Zero delay and zero period mean ThreadWorker runs the item once, with no wait.
        post(threadEntity,0,0);
    }

    /**
     * 线程分配，在分配线程池中执行，分配到ThreadWorker。
     * 延迟一定时间后执行，可按指定周期重复执行。<br/>
     * @param delay 开始执行延迟，单位毫秒，为0不存在延迟。
     * @param period 重复执行周期，单位毫秒，为0不存在重复执行。
     */
    public void post(final ThreadEntity threadEntity, final long delay, final long period){
        // The work happens later on the dispatch thread, so this returns before the entity is
        // registered; isContained can still be false right after execute() returns.
        mDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                postInternal(threadEntity,delay,period);
            }
        });
    }

    private void postInternal(ThreadEntity threadEntity, long delay, long period) {
        // The entity is registered before any branch, so abort can find it even while its item
        // waits in mPending.
        mCodeCenter.add(threadEntity);
        ThreadItem threadItem = threadEntity.getCurrentThread();
        // Attribute 2 (schedule) skips the strategy and is not added to mRunning.
        if(threadEntity.getAttribute()==2){
            mThreadWorker.assign(threadItem,delay,period);
        }else if(mStrategy.access(threadItem,mRunning)){
            mThreadWorker.assign(threadItem,delay,period);
        }else if(threadEntity.getAttribute()==1){
            AccessJudger.increment(mRunning,threadItem.getType());//立即执行：超出限额也计入运行数并直接运行
            mThreadWorker.assign(threadItem,delay,period);
        } else {
            // Refused normal tasks wait at the tail; getNext picks them up when a slot is freed.
            mLock.lock();
            try {
                mPending.add(threadItem);
            } finally {
                mLock.unlock();
            }
        }
    }

    /**
     * 线程运行结束，处理线程收尾，并分配剩余任务。
     * @param threadItem 结束线程。
     */
    public void complete(final ThreadItem threadItem) {
        // An item ending on the UI thread hands the bookkeeping to the dispatch thread; a caller
        // off the main thread runs it directly on its own thread.
        if(Looper.myLooper()==Looper.getMainLooper()) {//主线程调用时转交分配线程池处理
            mDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    completeInternal(threadItem);
                }
            });
            return;
        }

        completeInternal(threadItem);
    }

    private void completeInternal(ThreadItem threadItem) {
        // The ended item's slot is freed first, so its successor or a pending task can take it.
        AccessJudger.decrement(mRunning,threadItem.getType());
        ThreadItem nextItem = threadItem.getNextThread();
        ThreadItem next = null;
        // State 0 means waiting. A successor that has already left that state, for example one
        // that was cancelled, is passed over, and a pending task is taken instead.
        if(nextItem.getState()==0) {
            // A main-thread successor is assigned without a strategy check, and the freed slot
            // goes to the pending list.
            if (nextItem.getType() == ThreadType.MainThread) {
                mThreadWorker.assign(nextItem);
                next = getNext();
            } else {
                // Example: an IO item ends with a CPU successor while the CPU cap is full; the
                // successor goes to the head of mPending and the first admissible pending task
                // runs instead.
                next = getNext(threadItem);
            }
        }else {
            next = getNext();
        }
        // assign does nothing with null, which getNext returns when nothing can be admitted.
        assign(next);
    }

    public void finish(ThreadItem threadItem){
        // The thread code is the entity that ThreadPlanner.buildMission sets on every item of the
        // chain, so this ends the chain's registration.
        mCodeCenter.remove(threadItem.getThreadCode());//完成后移除线程实体

        // Only non-main items release a slot here and pull the next pending task.
        if(threadItem.getType() != ThreadType.MainThread) {
            AccessJudger.decrement(mRunning,threadItem.getType());
            ThreadItem next = getNext();
            assign(next);
        }
    }

    /**
     * 中止线程实体对应的任务链：实体仍登记在线程中心时，主动取消其当前线程项。
     * @param threadEntity 取消标识。
     */
    public void abort(ThreadEntity threadEntity){
       // Only registered entities are cancelled. The cancel is marked initiative, so no running
       // count is released for it.
       if(mCodeCenter.contains(threadEntity)){
           ThreadItem threadItem = threadEntity.getCurrentThread();
           cancel(threadItem,true);
       }
    }

    public void cancel(final ThreadItem threadItem, final boolean initiative) {
        // Same hand-off as complete: from the UI thread the work moves to the dispatch thread.
        if(Looper.myLooper()==Looper.getMainLooper()) {
            mDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    cancelInternal(threadItem,initiative);
                }
            });
            return;
        }

        cancelInternal(threadItem,initiative);
    }

    private void cancelInternal(ThreadItem threadItem, boolean initiative) {
        // The entity is unregistered before the cancel callbacks run, so isContained reports false
        // from this point on.
        mCodeCenter.remove(threadItem.getThreadCode());
        if(threadItem.getState()==0) {//等待状态的线程从待分配队列中移除
            mLock.lock();
            try {
                mPending.remove(threadItem);
            }finally {
                mLock.unlock();
            }
        }
        ThreadItem item = threadItem;
        // The walk runs from this item to the end of the chain, so every later step is cancelled
        // too; items in other states are skipped, but the walk goes on past them.
        while (item != null){
            if(item.getState() == 0 || item.getState() == 1){ //取消等待中或运行中的任务
                item.onCancel();
            }
            item = item.getNextThread();
        }


        //被动取消时释放运行计数，并分配下一个任务
        if(!initiative){
            AccessJudger.decrement(mRunning,threadItem.getType());
            ThreadItem next = getNext();
            assign(next);
        }
    }

    /**
     * 重置待分配队列与运行计数。
     */
    public void clearContent(){
        // The collections are replaced rather than cleared, under mLock, and every type is seeded
        // with 0 again.
        mLock.lock();
        try {
            mPending = new LinkedList<>();
            mRunning = new HashMap<>();
            for (ThreadType value : ThreadType.values()) {
                mRunning.put(value,0);
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 分配结束，自动获取下一个线程任务进行执行。
     * @return null 获取不到，待分配队列无可执行任务。<br/>
     * 非null 获取到的等待队列线程任务。
     */
    private ThreadItem getNext(){
        // With no finished item there is no successor, so only the pending list is scanned.
        return getNext(null);
    }

    /**
     * A waiting successor that the strategy refuses goes to the head of the queue, ahead of older
     * tasks. The scan then drops non-waiting items and returns the first one admitted. access()
     * has already counted it, and it is taken out of mPending here under mLock.
     */
    private ThreadItem getNext(ThreadItem threadItem) {
        ThreadItem next = null;
        if(threadItem != null){
             next = threadItem.getNextThread();
        }

        if(next != null && next.getState() == 0){
            if(mStrategy.access(next, mRunning)){
                return next;
            }else {
                mLock.lock();
                try {
                    mPending.add(0, next);
                }finally {
                    mLock.unlock();
                }
            }
        }

        mLock.lock();//遍历等待队列，清理非等待状态的任务
        try {
            if(!mPending.isEmpty()){
                Iterator<ThreadItem> iterator = mPending.iterator();
                while (iterator.hasNext()){
                     next = iterator.next();
                    if(next.getState() != 0){
                        iterator.remove();
                        continue;
                    }

                    if(mStrategy.access(next, mRunning)){
                        iterator.remove();
                        return next;
                    }
                }
            }
        } finally {
            mLock.unlock();
        }
        return null;
    }

    private void assign(ThreadItem threadItem){
        if(threadItem == null)
            return;

        mLock.lock();
        try {
            // The item must not stay in mPending once it is dispatched, or it could be dispatched
            // twice; removing an item that is absent leaves the list unchanged.
            mPending.remove(threadItem);
        } finally {
            mLock.unlock();
        }
        mThreadWorker.assign(threadItem);
    }

    /**
     * 清除运行计数和待分配队列。
     */
    public void cleanup(){
        mLock.lock();
        try {
            // Unlike clearContent, this empties mRunning without seeding zeros again; AccessJudger
            // treats a missing entry as 0.
            mRunning.clear();
            mPending.clear();
        } finally {
            mLock.unlock();
        }
    }

    public boolean isContained(ThreadEntity threadEntity) {

        return mCodeCenter.contains(threadEntity);
    }
}
