/*
 * Tracks the visible page, an activity plus its chain of visible fragments, and reports each
 * page's start and end times to a ChangeListener, choosing fragments by screen position and by
 * container. addActivity also records the display size, which the fragment walks use to keep only
 * fragments whose view lies inside the display. addFragment can instead walk a given
 * FragmentManager and keep only fragments under a container view identified by hashCode. Entries
 * live in a static stack; the start method marks a page open in before and beforeObj, and the end
 * methods report only a page matching them. popActivity closes and clears the open page only when
 * the removed activity is on top.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.activityutil.entity.OrbitEntity;
import com.baidu.activityutil.listener.ChangeListener;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Reached through getInstance; the page stack is static, so each new instance uses the same stack
 * field.
 */
public class PageChangeUtil {

    private static PageChangeUtil SINGLETON;

    /**
     * Entries are in the order their activities were added; the top entry is the one every start,
     * end and fragment method reads.
     */
    private static Stack<OrbitEntity> activitys;
    /**
     * Path of the page whose start was last recorded; null or empty means no page is open and end
     * reports are skipped.
     */
    private String before = "";
    /**
     * hashCode string of that page's host object, so two instances of the same class count as
     * different pages.
     */
    private String beforeObj = "";
    /**
     * Start values of the open page, overwritten by each start call and read back when its end is
     * reported.
     */
    private StartNode node = new StartNode();
    private ChangeListener changeListener;
    private boolean isFinishApp = false;
    /**
     * Path of the last page whose end was reported, sent to the listener as the previous page.
     */
    private String lastPageName = null;

    /**
     * Display size is read by every addActivity. Until the first one, isInScreen is false for every
     * view, since no right edge is both >= 0 and <= -1.
     */
    private int width = -1;
    private int height = -1;

    private PageChangeUtil() {
        if (activitys == null)
            activitys = new Stack<OrbitEntity>();
        // The stack is static, so it is cleared to make a new instance start empty.
        activitys.clear();
    }

    public static PageChangeUtil getInstance() {
        if (SINGLETON == null)
            SINGLETON = new PageChangeUtil();
        return SINGLETON;
    }

    /**
     * Notifies the listener when BackgroundUtil reports the app in the background, unless
     * setFinishApp(true) has marked it as finishing.
     */
    public void checkInBackground(Activity activity) {
        boolean flag = BackgroundUtil.isBackground(activity);
        if (flag && !isFinishApp) {
            if (changeListener != null) {
                changeListener.checkInBackground();
            }
        }
    }

    public void setFinishApp(boolean finishApp) {
        isFinishApp = finishApp;
        // Clearing lastPageName on finish makes the next report carry no previous page.
        if (finishApp) {
            lastPageName = null;
        }
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Reads the display size on every call, then pushes or reuses the activity's entry and records
     * its page as started.
     */
    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        WindowManager systemService = activity.getWindowManager();
        width = systemService.getDefaultDisplay().getWidth();
        height = systemService.getDefaultDisplay().getHeight();
        OrbitEntity orbitEntity = null;
        // A top entry with the same running name is popped and pushed back below, keeping its
        // recorded path instead of adding a second entry for that class.
        if (!activitys.isEmpty()) {
            OrbitEntity peek = activitys.peek();
            if (peek.presentName.equals(ObjectNameUtil.getRunningActivityName(activity))) {
                orbitEntity = activitys.pop();
            }
        }
        if (orbitEntity == null && activity != null) {
            orbitEntity = new OrbitEntity();
            orbitEntity.activity = activity;
            orbitEntity.presentName = ObjectNameUtil.getRunningActivityName(activity);
            orbitEntity.objName = "" + activity.hashCode();
            // A FragmentActivity's path keeps only fragments inside the display. Any other
            // activity uses its own name as path and itself as host, so its start is recorded
            // right away.
            if (activity != null && activity instanceof FragmentActivity) {
                getCurrentFragment(((FragmentActivity) activity).getSupportFragmentManager(),
                        new StringBuffer(ObjectNameUtil.getRunningActivityName(activity)),
                        orbitEntity,
                        activity);
            } else {
                orbitEntity.lastFragment = ObjectNameUtil.getRunningActivityName(activity);
                orbitEntity.lastObjName = "" + activity.hashCode();
                orbitEntity.lastObj = activity;
            }
        }
        if (orbitEntity != null) {
            activitys.add(orbitEntity);
            // Runs after the push because the start method reads the top entry.
            printActivityOrFragmentStartTime();
        }
    }

    /**
     * Re-reads the top activity's visible page. With b true, the walk starts at the activity's
     * support manager and filters by screen position. With b false, it starts at fm and keeps only
     * fragments under the view whose hashCode string is viewId. b is also passed on as isColdBoot,
     * so with b true the end methods return before reporting.
     */
    public void addFragment(boolean b, String viewId, boolean isFormDrawerLayout, FragmentManager fm) {
        OrbitEntity currentActivity = getTopActivity();
        String lastObjName = null;
        String lastFragment = null;
        Activity lastObj = null;
        if (currentActivity != null) {
            lastObjName = currentActivity.lastObjName;
            lastFragment = currentActivity.lastFragment;
            lastObj = currentActivity.activity;
        }
        OrbitEntity orbitEntity = null;
        if (lastObj != null && currentActivity != null) {
            if (lastObj instanceof FragmentActivity) {
                if (b) {
                    getCurrentFragment(
                            ((FragmentActivity) lastObj).getSupportFragmentManager(),
                            new StringBuffer(ObjectNameUtil.getRunningActivityName(lastObj)),
                            currentActivity,
                            lastObj);
                } else {
                    // An empty buffer gives a path that starts at the first fragment's class name
                    // with no activity prefix, e.g. "HomeFragment-ChildFragment".
                    getCurrentFragment(fm, new StringBuffer(), currentActivity, lastObj, viewId, isFormDrawerLayout);
                }
            } else {
                currentActivity.lastFragment = ObjectNameUtil.getRunningActivityName(lastObj);
                currentActivity.lastObjName = "" + lastObj.hashCode();
                currentActivity.lastObj = lastObj;
            }
        }
        orbitEntity = getTopActivity();
        if (orbitEntity != null) {
            // The old page ends when the new path does not extend it by plain text: "Main-Home" to
            // "Main-Mine" ends Home, while "Main-Home" to "Main-Home-Child" ends nothing.
            if (!TextUtils.isEmpty(lastFragment) && !orbitEntity.lastFragment.startsWith(lastFragment)) {
                printActivityOrFragmentEndTime(true, b, lastFragment, lastObjName);
            } else if (!TextUtils.isEmpty(lastFragment) && orbitEntity.lastFragment.equals(lastFragment)
                    && !(lastObjName.equals(orbitEntity.lastObjName))) {
                // Same path with a different host hashCode means another instance of the same page
                // replaced the old one.
                printActivityOrFragmentEndTime(true, b, lastFragment, lastObjName);
            } else if (TextUtils.isEmpty(lastFragment)) {
                printActivityOrFragmentEndTime(true, b, lastFragment, lastObjName);
            } else if (orbitEntity.lastFragment.equals(lastFragment)
                    && lastObjName.equals(orbitEntity.lastObjName)) {
                // Identical path and host return before the start call, so node keeps the page's
                // first start time.
                return;
            }

            // Reached after an end check or for an extended path; with no previous path the end
            // method has returned at its empty check.
            printActivityOrFragmentStartTime();
        }
    }

    /**
     * True when target or any ancestor reached through getParent has a hashCode string equal to
     * viewId; the climb stops at the first parent that is not a View, and the content view is
     * compared the same way.
     */
    private boolean isParent(View target, String viewId) {
        boolean b = false;
        if (target != null) {
            while (target != null) {
                if (target.getId() != View.NO_ID && target.getId() == android.R.id.content) {
                    String tempId = "" + target.hashCode();
                    if (viewId.equals(tempId)) {
                        b = true;
                        break;
                    }
                } else {
                    String tempId = "" + target.hashCode();
                    if (viewId.equals(tempId)) {
                        b = true;
                        break;
                    }
                }
                if (target.getParent() instanceof View) {
                    target = (View) target.getParent();
                } else {
                    break;
                }
            }
        }
        return b;
    }

    /**
     * Walk for addFragment with b false. At each level it takes the first fragment that is
     * user-visible, has a view, and sits under viewId; with isFormDrawerLayout the view must also
     * pass isInScreen, otherwise the loop tries the next fragment. When none qualifies, the path
     * so far and the current host become the entry's page.
     */
    private void getCurrentFragment(FragmentManager fm, StringBuffer buffer,
                                    OrbitEntity orbitEntity, Object lastObj, String viewId,
                                    boolean isFormDrawerLayout) {
        if (orbitEntity == null || lastObj == null) {
            return;
        }
        if (fm != null) {

            List<Fragment> fragments = fm.getFragments();
            Fragment fragment = null;
            if (fragments != null && fragments.size() > 0) {
                //找当前activity下第一个可见的fragment
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) {
                        if (fragments.get(i).getUserVisibleHint()) {
                            if (fragments.get(i).getView() != null) {
                                View parent = (View) fragments.get(i).getView().getParent();
                                if (isParent(parent, viewId)) {
                                    if (!isFormDrawerLayout) {
                                        fragment = fragments.get(i);
                                        break;
                                    } else {
                                        boolean inScreen = isInScreen(fragments.get(i).getView());
                                        if (inScreen) {
                                            fragment = fragments.get(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (fragment != null) {
                // "-" goes only between names, so a walk from an empty buffer gives "A-B" rather
                // than "-A-B".
                if (!TextUtils.isEmpty(buffer.toString())) {
                    buffer.append("-");
                }
                buffer.append(ObjectNameUtil.getClassName(fragment));
                getCurrentFragment(fragment.getChildFragmentManager(), buffer, orbitEntity,
                        fragment, viewId, isFormDrawerLayout);
            } else {
                orbitEntity.lastFragment = buffer.toString();
                orbitEntity.lastObjName = "" + lastObj.hashCode();
                orbitEntity.lastObj = lastObj;
            }
        } else {
            orbitEntity.lastFragment = buffer.toString();
            orbitEntity.lastObjName = "" + lastObj.hashCode();
            orbitEntity.lastObj = lastObj;
        }
    }

    /**
     * Walk used by addActivity and by addFragment with b true. At each level it takes the first
     * user-visible fragment whose view lies inside the display, appends "-" and its class name,
     * and recurses into its child manager. When none qualifies, the path so far and the current
     * host become the entry's page.
     */
    private void getCurrentFragment(FragmentManager fm, StringBuffer buffer, OrbitEntity orbitEntity, Object lastObj) {
        if (orbitEntity == null || lastObj == null) {
            return;
        }
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            Fragment fragment = null;
            if (fragments != null && fragments.size() > 0) {
                //找当前activity下第一个在屏幕内可见的fragment
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) {
                        if (fragments.get(i).getUserVisibleHint()) {
                            if (fragments.get(i).getView() != null) {
                                boolean inScreen = isInScreen(fragments.get(i).getView());
                                if (inScreen) {
                                    fragment = fragments.get(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (fragment != null) {
                buffer.append("-");
                buffer.append(ObjectNameUtil.getClassName(fragment));
                getCurrentFragment(fragment.getChildFragmentManager(), buffer, orbitEntity, fragment);
            } else {
                orbitEntity.lastFragment = buffer.toString();
                orbitEntity.lastObjName = "" + lastObj.hashCode();
                orbitEntity.lastObj = lastObj;
            }
        } else {
            orbitEntity.lastFragment = buffer.toString();
            orbitEntity.lastObjName = "" + lastObj.hashCode();
            orbitEntity.lastObj = lastObj;
        }
    }

    public void popActivity(Activity activity) {
        if (activitys == null || activity == null) {
            return;
        }
        // When activity is on top, the end report runs before removal, as in OrbitUtil.popActivity.
        // before and beforeObj are then nulled afterwards so the page is not closed twice.
        OrbitEntity top = getTopActivity();
        boolean isTop = top != null && top.activity == activity;
        if (isTop) {
            printActivityOrFragmentEndTime(false, false);
        }
        int size = activitys.size();
        if (size > 0) {
            // Removes every entry holding this same activity object; removing a lower entry leaves
            // before and beforeObj as they were.
            for (Iterator<OrbitEntity> it = activitys.iterator(); it.hasNext(); ) {
                OrbitEntity next = it.next();
                if (next.activity == activity) {
                    it.remove();
                }
            }
        }
        if (isTop) {
            before = null;
            beforeObj = null;
        }

    }

    /**
     * Start values held between a page's start and its end report; one instance is reused for
     * every page.
     */
    class StartNode {
        public String name;
        public String data;
        public long time;
        public String fromName;
    }

    /**
     * Records the top entry's page as started: node takes its path, the current time and the
     * previously open page as fromName. Returns with nothing changed when there is no listener or
     * the top entry has no host yet.
     */
    public void printActivityOrFragmentStartTime() {
        OrbitEntity currentActivity = getTopActivity();
        if (currentActivity == null || changeListener == null) {
            return;
        }
        if (currentActivity.lastObj == null) {
            return;
        }
        if (currentActivity.lastObj instanceof Activity) {
            String data = null;

            try {
                if (!TextUtils.isEmpty(data)) {
                    node.data = data;
                    node.name = currentActivity.lastFragment;
                    node.time = System.currentTimeMillis();
                    node.fromName = before;
                } else {
                    node.data = null;
                    node.name = currentActivity.lastFragment;
                    node.time = System.currentTimeMillis();
                    node.fromName = before;
                }
            } catch (Exception e) {
                node.data = null;
                node.name = currentActivity.lastFragment;
                node.time = System.currentTimeMillis();
                node.fromName = before;
            }
        } else if (currentActivity.lastObj instanceof Fragment) {
            String data = null;
            try {
                if (!TextUtils.isEmpty(data)) {
                    node.data = data;
                    node.name = currentActivity.lastFragment;
                    node.time = System.currentTimeMillis();
                    node.fromName = before;
                } else {
                    node.data = null;
                    node.name = currentActivity.lastFragment;
                    node.time = System.currentTimeMillis();
                    node.fromName = before;
                }
            } catch (Exception e) {
                node.data = null;
                node.name = currentActivity.lastFragment;
                node.time = System.currentTimeMillis();
                node.fromName = before;
            }
        }
        // The end methods compare against these two fields to decide whether the page they close
        // is this one.
        before = currentActivity.lastFragment;
        beforeObj = currentActivity.lastObjName;
    }

    /**
     * Closes the top entry's page, sending start and end only when before and beforeObj still name
     * that entry's current path and host; needDis is not read.
     */
    public void printActivityOrFragmentEndTime(boolean needDis, boolean isColdBoot) {
        OrbitEntity currentActivity = getTopActivity();
        if (currentActivity == null || changeListener == null) {
            return;
        }
        if (isColdBoot) {
            return;
        }
        if (TextUtils.isEmpty(before) || TextUtils.isEmpty(beforeObj)) {
            return;
        }
        if (before.equals(currentActivity.lastFragment) &&
                beforeObj.equals(currentActivity.lastObjName)) {
            // The start goes out at end time together with the end, so the listener receives
            // lastPageName as the page shown before.
            changeListener.getActivityOrFragmentStartTime(
                    node.name,
                    node.time,
                    node.data,
                    lastPageName);

            changeListener.getActivityOrFragmentEndTime(currentActivity.lastFragment, System.currentTimeMillis());
            lastPageName = currentActivity.lastFragment;
        }

    }

    /**
     * Closes a page given by path and host. Example: with before "Main-Home" and beforeObj "123",
     * ("Main-Home", "123") sends node's start and then an end stamped now, while ("Main-Mine",
     * "123") sends nothing.
     */
    public void printActivityOrFragmentEndTime(boolean needDis, boolean isColdBoot, String lastFragment, String lastObjName) {
        if (changeListener == null) {
            return;
        }
        if (isColdBoot) {
            return;
        }
        if (TextUtils.isEmpty(lastFragment) || TextUtils.isEmpty(lastObjName)
                || TextUtils.isEmpty(before) || TextUtils.isEmpty(beforeObj)) {
            return;
        }
        if (lastFragment.equals(before) && lastObjName.equals(beforeObj)) {

            changeListener.getActivityOrFragmentStartTime(
                    node.name,
                    node.time,
                    node.data,
                    lastPageName);

            changeListener.getActivityOrFragmentEndTime(lastFragment, System.currentTimeMillis());

        } else {
            if (TextUtils.isEmpty(before) || TextUtils.isEmpty(beforeObj)) {
                changeListener.getActivityOrFragmentStartTime(
                        node.name,
                        node.time,
                        node.data,
                        lastPageName);
                changeListener.getActivityOrFragmentEndTime(lastFragment, System.currentTimeMillis());

            }
        }
        // Set whenever the empty checks pass, whether or not the page matched.
        lastPageName = lastFragment;
    }

    /**
     * Returns null for an empty stack, and also when peek throws, such as EmptyStackException.
     */
    public OrbitEntity getTopActivity() {
        int size = activitys.size();
        if (size > 0) {
            try {
                OrbitEntity activityOrbit = activitys.peek();
                return activityOrbit;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * True only when all four edges of the view's global visible rect lie within 0..width and
     * 0..height. Example: on a 1080x1920 display, (0, 200, 1080, 1920) passes, while (1080, 0,
     * 2160, 1920) fails because right 2160 exceeds 1080.
     */
    private boolean isInScreen(View v) {
        Rect globalVisibleRect = new Rect();
        v.getGlobalVisibleRect(globalVisibleRect);
        return globalVisibleRect.left >= 0 && globalVisibleRect.top >= 0 && globalVisibleRect.right >= 0 && globalVisibleRect.bottom >= 0
                && globalVisibleRect.left <= width && globalVisibleRect.top <= height && globalVisibleRect.right <= width && globalVisibleRect.bottom <= height;
    }
}
