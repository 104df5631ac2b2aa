/*
 * One node in a linked run of tasks. run() works only in state 1. It passes its output as input to
 * the next node, points the shared ThreadEntity at that node, and reports complete to the
 * ThreadCenter. The last node reports finish instead. A canceled executable or a RuntimeException
 * reports cancel and stops the run at this node.
 */
package component.thread.constants;

import component.thread.base.Executable;
import component.thread.worker.ThreadCenter;

/**
 * 任务链中的一项：持有任务、线程类型、状态（0 等待，1 运行中，2 完成，3 取消）、输入及下一项。
 */
public class ThreadItem implements Runnable {
    private final ThreadCenter mThreadCenter;
    private final Executable mExecutable;
    private final ThreadType mType;
    private volatile int mState;
    private volatile Object mInput;
    private ThreadItem mNextThread;
    private ThreadEntity mThreadCode;

    public ThreadItem(ThreadCenter threadCenter, Executable executable, ThreadType type) {
        mThreadCenter = threadCenter;
        mExecutable = executable;
        mType = type;
    }

    @Override
    public void run() {
        // Skips any item not in state 1, such as one already canceled (3) or completed (2).
        if (mState != 1) {
            return;
        }
        if (mExecutable.isCanceled()) {
            mThreadCenter.cancel(this, false);
            return;
        }
        Object output;
        try {
            output = mExecutable.run(mInput);
        } catch (RuntimeException e) {
            e.printStackTrace();
            mThreadCenter.cancel(this, false);
            return;
        }
        mState = 2;
        ThreadItem next = mNextThread;
        if (next != null) {
            // Input is written before complete() is reported. Because the field is volatile, the
            // write is visible to whichever thread runs the next item.
            next.mInput = output;
            mThreadCode.setCurrentThread(next);
            mThreadCenter.complete(this);
        } else {
            mThreadCenter.finish(this);
        }
    }

    public void onCancel() {
        mState = 3;
        mExecutable.onCancel();
    }

    public ThreadType getType() {
        return mType;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public ThreadItem getNextThread() {
        return mNextThread;
    }

    public void setNextThread(ThreadItem nextThread) {
        mNextThread = nextThread;
    }

    public ThreadEntity getThreadCode() {
        return mThreadCode;
    }

    public void setThreadCode(ThreadEntity threadCode) {
        mThreadCode = threadCode;
    }
}
