/*
 * Tracks which page is on screen and reports each page's start and end times to a ChangeListener.
 * A page is an activity plus the chain of fragments visible inside it. A static stack holds one
 * OrbitEntity per activity: addActivity pushes or reuses an entry, addFragment re-reads the top
 * entry's visible fragment chain, and popActivity removes entries.
 * printActivityOrFragmentStartTime stores a page's start in node and marks the page as open in
 * before and beforeObj. The end methods report node's start and the end together, and only while
 * the page they close matches before and beforeObj; with no listener set, nothing is recorded or
 * reported.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.activityutil.entity.OrbitEntity;
import com.baidu.activityutil.listener.ChangeListener;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Reached through getInstance until onExit discards it; the page stack is static, so each new
 * instance uses the same stack field.
 */
public class OrbitUtil {

    private static OrbitUtil SINGLETON;

    /**
     * Entries are in the order their activities were added; the top entry is the one every start,
     * end and fragment method reads.
     */
    private static Stack<OrbitEntity> activitys;
    /**
     * Path of the page whose start was last recorded, such as "MainActivity-HomeFragment"; null or
     * empty means no page is open and end reports are skipped.
     */
    private String before = "";
    /**
     * hashCode string of the object hosting that page (the deepest visible fragment, or the
     * activity), so two instances of the same class count as different pages.
     */
    private String beforeObj = "";
    /**
     * Start values of the open page, overwritten by each start call and read back when that page's
     * end is reported.
     */
    private StartNode node = new StartNode();
    private ChangeListener changeListener;
    private boolean isFinishApp = false;
    /**
     * Path of the last page whose end was reported, handed to the listener as the previous page in
     * the next report.
     */
    private String lastPageName = null;

    /**
     * The stack is static, so it is cleared to make a new instance start empty.
     */
    private OrbitUtil() {
        if (activitys == null)
            activitys = new Stack<OrbitEntity>();
        activitys.clear();
    }

    public static OrbitUtil getInstance() {
        if (SINGLETON == null)
            SINGLETON = new OrbitUtil();
        return SINGLETON;
    }

    /**
     * Puts the activity's entry on top of the stack and records its page as started.
     */
    public void addActivity(Activity activity) {
        if (activity == null)
        {
            return;
        }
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
            // For a FragmentActivity the path becomes the activity name followed by "-" and each
            // visible fragment's class name, e.g. "MainActivity-HomeFragment"; other activities
            // get no path here and no host object, so the start call below records nothing until
            // addFragment fills them.
            if (activity != null && activity instanceof FragmentActivity) {
                getCurrentFragment(((FragmentActivity) activity).getSupportFragmentManager(),
                        new StringBuffer(ObjectNameUtil.getRunningActivityName(activity)),
                        orbitEntity,
                        activity);
            }
        }
        if (orbitEntity != null) {
            activitys.add(orbitEntity);
            // Runs after the push because the start method reads the top entry.
            printActivityOrFragmentStartTime();
        }
    }

    /**
     * Re-reads the visible fragment chain of the top activity and, when the page changed, closes
     * the old page before starting the new one; isColdBoot set skips the end report.
     */
    public void addFragment(boolean isColdBoot) {
        OrbitEntity currentActivity = getTopActivity();
        // Snapshot of the old page, taken before the walk below overwrites these fields on the
        // same entry.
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
                getCurrentFragment(
                        ((FragmentActivity) lastObj).getSupportFragmentManager(),
                        new StringBuffer(ObjectNameUtil.getRunningActivityName(lastObj)),
                        currentActivity,
                        lastObj);
            } else {
                currentActivity.lastFragment = ObjectNameUtil.getRunningActivityName(lastObj);
                currentActivity.lastObjName = "" + lastObj.hashCode();
                currentActivity.lastObj = lastObj;
            }
        }
        orbitEntity = getTopActivity();
        if (orbitEntity != null) {
            // The old page ends when the new path does not extend it: "Main-Home" to "Main-Mine"
            // fails startsWith and ends Home, while "Main-Home" to "Main-Home-Child" passes and
            // ends nothing, since startsWith compares plain text.
            if (!TextUtils.isEmpty(lastFragment) && !orbitEntity.lastFragment.startsWith(lastFragment)) {
                printActivityOrFragmentEndTime(true, isColdBoot, lastFragment, lastObjName);
            } else if (!TextUtils.isEmpty(lastFragment) && orbitEntity.lastFragment.equals(lastFragment)
                    && !(lastObjName.equals(orbitEntity.lastObjName))) {
                // Same path with a different host hashCode means another instance of the same page
                // replaced the old one.
                printActivityOrFragmentEndTime(true, isColdBoot, lastFragment, lastObjName);
            } else if (TextUtils.isEmpty(lastFragment)) {
                // With no previous path, the end method returns at its empty check and reports
                // nothing.
                printActivityOrFragmentEndTime(true, isColdBoot, lastFragment, lastObjName);
            }

            // Runs in every branch, so an unchanged page also has its start time reset.
            printActivityOrFragmentStartTime();
        }
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Reports the end of the current top page, removes the activity, then clears before and
     * beforeObj so no later end call can close that page again.
     */
    public void popActivity(Activity activity) {
        if (activitys == null || activity == null) {
            return;
        }
        // Works on the top entry whatever activity is passed, and reports only while before still
        // matches that entry.
        printActivityOrFragmentEndTime(false, false);
        int size = activitys.size();
        if (size > 0) {
            // Removes every entry holding this same activity object, compared by reference, not
            // only the top one.
            for (Iterator<OrbitEntity> it = activitys.iterator(); it.hasNext(); ) {
                OrbitEntity next = it.next();
                if (next.activity == activity) {
                    it.remove();
                }
            }
        }
        before = null;
        beforeObj = null;
    }

    public OrbitEntity getTopActivity() {
        int size = activitys.size();
        if (size > 0) {
            OrbitEntity activityOrbit = activitys.peek();
            return activityOrbit;
        }
        return null;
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
     * Empties and drops the static stack and the singleton, so the next getInstance builds a new
     * instance with a new stack.
     */
    public void onExit() {
        if (activitys != null) {
            activitys.clear();
        }
        activitys = null;
        SINGLETON = null;
    }

    /**
     * At each level, follows the first fragment whose user-visible hint is true, appends "-" and
     * its class name, and recurses into that fragment's child manager. When a level has no
     * manager, no fragments or no visible one, the path so far becomes lastFragment and the
     * current host becomes lastObj, with its hashCode string as lastObjName.
     */
    private void getCurrentFragment(FragmentManager fm, StringBuffer buffer, OrbitEntity orbitEntity, Activity lastObj) {
        if (orbitEntity == null || lastObj == null) {
            return;
        }
        if (fm != null) {

            List<Fragment> fragments = fm.getFragments();
            Fragment fragment = null;
            boolean findCurrentFragment = false;
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) {
                        if (fragments.get(i).getUserVisibleHint()) {
                            fragment = fragments.get(i);
                            findCurrentFragment = true;
                            break;
                        }
                    }
                }
                if (!findCurrentFragment) {
                    orbitEntity.lastFragment = buffer.toString();
                    orbitEntity.lastObjName = "" + lastObj.hashCode();
                    orbitEntity.lastObj = lastObj;
                    return;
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
        } else {
            orbitEntity.lastFragment = buffer.toString();
            orbitEntity.lastObjName = "" + lastObj.hashCode();
            orbitEntity.lastObj = lastObj;
        }
    }

    /**
     * Same walk for levels below the activity, with a fragment as the host.
     */
    private void getCurrentFragment(FragmentManager fm, StringBuffer buffer, OrbitEntity orbitEntity, Fragment lastObj) {
        if (orbitEntity == null || lastObj == null) {
            return;
        }
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            Fragment fragment = null;
            boolean findCurrentFragment = false;
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).getUserVisibleHint()) {
                        fragment = fragments.get(i);
                        findCurrentFragment = true;
                        break;
                    }
                }
                if (!findCurrentFragment) {
                    orbitEntity.lastFragment = buffer.toString();
                    orbitEntity.lastObjName = "" + lastObj.hashCode();
                    orbitEntity.lastObj = lastObj;
                    return;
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
        } else {
            orbitEntity.lastFragment = buffer.toString();
            orbitEntity.lastObjName = "" + lastObj.hashCode();
            orbitEntity.lastObj = lastObj;
        }
    }

    /**
     * Records the top entry's page as started: node takes its path, the current time and the
     * previously open page as fromName. Returns with nothing changed when there is no listener or
     * the top entry has no host object yet.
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
     * a call with ("Main-Home", "123") sends node's start and then an end stamped now, while
     * ("Main-Mine", "123") sends nothing.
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

            changeListener.getActivityOrFragmentEndTime(lastFragment,
                    System.currentTimeMillis());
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

    /**
     * Clearing lastPageName on finish makes the next report carry no previous page.
     */
    public void setFinishApp(boolean finishApp) {
        isFinishApp = finishApp;
        if (finishApp) {
            lastPageName = null;
        }
    }

}
