/*
 * Keeps per-thread-type running counts in a map the caller passes in. All three methods lock on
 * the AccessJudger class, so a check and its update happen as one step. compareAndIncrement admits
 * only below a cap, increment counts with no check, and decrement never goes below zero.
 */
package component.thread;

import component.thread.constants.ThreadType;

import java.util.Map;

public class AccessJudger {

    public static synchronized void increment(Map<ThreadType,Integer> mRunning, ThreadType mType){
        Integer mSize = mRunning.get(mType);
        if (mSize == null)
            mSize = 0;

        mRunning.put(mType,(mSize+1));
    }

    public static boolean compareAndIncrement(Map<ThreadType,Integer> mRunning, ThreadType mType,int mMaxSize){

        synchronized (AccessJudger.class) {
            Integer mSize = mRunning.get(mType);
            if (mSize == null)
                mSize = 0;

            if (mSize < mMaxSize) {
                mRunning.put(mType, (mSize + 1));
                return true;
            }
            return false;
        }
    }

    public static synchronized void decrement(Map<ThreadType,Integer> mRunning, ThreadType mType){
        Integer mSize = mRunning.get(mType);
        // A missing or zero count is treated as 1, so the stored result is 0 rather than -1.
        if (mSize == null || mSize==0)
            mSize = 1;

        mRunning.put(mType,(mSize - 1));
    }

}
