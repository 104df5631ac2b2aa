/*
 * Keeps a process-wide stack of weak references to activities, so screens can be looked up and
 * finished without holding them in memory. The newest entry is the current activity and the one
 * below it is the previous one. The pop methods remove entries and call finish, dropping collected
 * references as they scan.
 */
package pass.uniform.custom.activitystack;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Function：app的activity管理
 */
public class ScreenManager {

    private static Stack<WeakReference<Activity>> activityStack;//activity栈
    private static ScreenManager instance;

    /**
     * The stack is static but created here, so it exists only after getInstance has built the
     * single instance.
     */
    private ScreenManager() {
        activityStack = new Stack<WeakReference<Activity>>();
    }

    /**
     * 单一实例
     */
    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        activityStack.add(new WeakReference<Activity>(activity));
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        // Expects a non-empty stack, since Stack.lastElement throws NoSuchElementException when
        // empty. It returns null if the top activity has been collected.
        return activityStack.lastElement().get();
    }

    /**
     * 获取当前Activity管理的弱引用
     */
    public WeakReference<Activity> currentActivityWeakReference() {
        if (activityStack.empty())
            return null;
        return activityStack.lastElement();
    }

    /**
     * 获取上一个Activity
     */
    public Activity getPreviousActivity() {
        Activity activity = null;
        // Needs at least two entries; the entry below the top is at index size - 2, for example
        // index 1 in a stack of three.
        if (activityStack.size() > 1) {
            activity = activityStack.get(activityStack.size() - 2).get();
        }
        return activity;
    }

    /**
     * 获取上一个Activity的弱引用
     */
    public WeakReference<Activity> getPreviousActivityWeakReference() {
        WeakReference<Activity> weakReference = null;
        if (activityStack.size() > 1) {
            weakReference = activityStack.get(activityStack.size() - 2);
        }
        return weakReference;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void popActivity() {
        // Only finishes the top activity; its reference stays in the stack.
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 结束指定的Activity
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            // Scans from the oldest entry upward and stops at the first match. The activity is
            // finished even if it was not found in the stack.
            while (iterator.hasNext()) {//遍历Activity栈，寻找并移除所需要的Activity
                WeakReference<Activity> weakReference = iterator.next();
                if (weakReference == null || weakReference.get() == null) {//移除为空的Activity管理的弱引用
                    iterator.remove();
                } else if (weakReference.get() == activity) {
                    iterator.remove();
                    break;
                }
            }
            if (!activity.isFinishing()) {//关闭该Activity实例（该方法可以在Activity生命周期中被调用）
                activity.finish();
            }
        }
    }

    /**
     * 结束指定的Activity
     */
    public void popActivity(WeakReference<Activity> weakReference) {
        if (weakReference != null) {
            // WeakReference keeps identity equals, so only this exact reference object is removed.
            activityStack.remove(weakReference);//在activityStack移除该Activity实例的弱引用
            if (weakReference.get() != null && !weakReference.get().isFinishing())
                weakReference.get().finish();//关闭该Activity实例（该方法可以在Activity生命周期中被调用）
        }
    }

    /**
     * 结束第一个属于该class的Activity并移除
     */
    public void popActivityExcpetOne(Class cls) {
        Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {//遍历Activity栈，寻找并移除所需要的Activity
            WeakReference<Activity> weakReference = iterator.next();
            if (weakReference == null || weakReference.get() == null) {//移除为空的Activity管理的弱引用
                iterator.remove();
            } else if (weakReference.get().getClass().equals(cls)) {
                weakReference.get().finish();
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            // Each pass removes the top reference through popActivity, so the loop ends once the
            // stack is empty.
            while (activityStack.size() > 0) {
                WeakReference<Activity> weakReference = null;
                weakReference = currentActivityWeakReference();
                if (weakReference == null) {
                    break;
                } else {
                    popActivity(weakReference);
                }
            }
        }
    }

}
