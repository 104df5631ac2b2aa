/*
 * Process-wide singleton that tracks activities through weak references in a static stack, so
 * tracked screens can still be garbage collected. Callers push activities, and the remove and
 * finish methods both drop entries and call finish on live activities. Cleared references are
 * pruned whenever an iteration meets them.
 */
package uniform.custom.activitystack;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance;
    private static Stack<WeakReference<Activity>> activityStack;

    private ActivityStack() {
        activityStack = new Stack<>();
    }

    /**
     * Created lazily on first call; the constructor replaces the static stack, so it must only run
     * once.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    //添加
    public void push(Activity activity) {
        activityStack.add(new WeakReference(activity));
    }

    //获取栈顶
    public Activity getTopActivity() {
        // Throws NoSuchElementException on an empty stack and returns null if the top activity has
        // been collected.
        return activityStack.lastElement().get();
    }

    //获取栈顶的引用
    public WeakReference<Activity> getTopReference() {
        if (activityStack.empty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    //移除
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Cleared references met before the match are pruned; the loop stops at the first matching
        // entry.
        Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityReference = iterator.next();
            if (activityReference == null || activityReference.get() == null) {
                iterator.remove();
                continue;
            }
            if (activityReference.get() == activity) {
                iterator.remove();
                break;
            }
        }
        // The activity is finished even when it was not found in the stack.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    //移除Activity
    public void finishReference(WeakReference<Activity> reference) {
        if (reference != null) {
            // Removal finds the entry by reference identity, so only the exact WeakReference
            // stored by push matches.
            activityStack.remove(reference);
        }
        if (reference != null && reference.get() != null && !reference.get().isFinishing()) {
            reference.get().finish();
        }
    }

    //移除所有 除了某个Activity
    public void finishAllExcept(Class cls) {
        Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityReference = iterator.next();
            if (activityReference == null || activityReference.get() == null) {
                iterator.remove();
                continue;
            }
            // Exact class match: subclasses of cls are finished too, and every instance of cls is
            // kept.
            if (!activityReference.get().getClass().equals(cls)) {
                activityReference.get().finish();
                iterator.remove();
            }
        }
    }

    //移除全部
    public void finishAll() {
        if (activityStack != null) {
            // Each pass removes the current top through finishReference, so the stack shrinks by
            // one every time and the loop ends when it is empty.
            while (activityStack.size() > 0) {
                WeakReference<Activity> reference = getTopReference();
                if (reference == null) {
                    break;
                }
                finishReference(reference);
            }
        }
    }
}
