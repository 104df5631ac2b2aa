/*
 * Reports to FragmentTracker when the set of visible fragments under one parent container changes
 * between layout passes. Each pass collects the hash codes of fragments whose view parent's hash
 * code string equals parentKey and whose user-visible hint is true. It compares that list with the
 * one saved from the previous pass, then keeps the new list for the next comparison. A change
 * triggers trackFragments with parentKey and the same fragment manager.
 */
package com.baidu.activityutil.listener;

import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.activityutil.tracker.FragmentTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测父容器hashCode与key相等且可见的fragment的变化
 * 只支持同一内层容器布局变化的监测
 */
public class FragmentGrobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public FragmentManager fragmentManager;
    private String parentKey;
    /**
     * Snapshot from the previous layout pass; it is null before the first pass.
     */
    private ArrayList<String> visibleFragmentIds;

    public FragmentGrobalLayoutListener(FragmentManager fragmentManager, String parentKey) {
        this.fragmentManager = fragmentManager;
        this.parentKey = parentKey;
    }

    /**
     * Returns null when fragmentManager is null, otherwise a possibly empty list; fragments
     * without a view, without a parent, in another container or with a false visible hint are
     * skipped.
     */
    public ArrayList<String> getVisibleFragments(String parentKey) {
        ArrayList<String> visibleFragment = null;
        if (fragmentManager != null) {
            visibleFragment = new ArrayList<String>();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (int index = 0; index < fragmentList.size(); index++) {
                Fragment fragment = fragmentList.get(index);
                if (fragment != null &&
                        fragment.getView() != null &&
                        fragment.getView().getParent() != null &&
                        String.valueOf(fragment.getView().getParent().hashCode()).equals(parentKey) &&
                        fragment.getUserVisibleHint()) {
                    visibleFragment.add(String.valueOf(fragment.hashCode()));
                }
            }
        }
        return visibleFragment;
    }

    @Override
    public void onGlobalLayout() {
        ArrayList<String> tempVisibleFragment = getVisibleFragments(parentKey);
        if (hasChanged(visibleFragmentIds, tempVisibleFragment)) {
            FragmentTracker.getInstance().trackFragments(false, parentKey, false, fragmentManager);
        }
        // Replaced even when nothing changed, so the next pass compares against the latest state.
        visibleFragmentIds = tempVisibleFragment;
    }

    /**
     * A null new list, meaning no manager, never counts as a change; on the first pass only a
     * non-empty list does. With equal sizes each old id must appear in the new list; for example
     * old [a,b] and new [b,c] is a change because a is missing, while [a,b] and [b,a] is not.
     */
    private boolean hasChanged(ArrayList<String> oldVisibleFragment, ArrayList<String> tempVisibleFragment) {
        boolean changed = false;
        if (tempVisibleFragment == null) {
            return false;
        }
        if (oldVisibleFragment == null) {
            return !tempVisibleFragment.isEmpty();
        }
        if (oldVisibleFragment.size() != tempVisibleFragment.size()) {
            changed = true;
        } else if (!oldVisibleFragment.isEmpty() && !tempVisibleFragment.isEmpty()) {
            for (int index = 0; index < oldVisibleFragment.size(); index++) {
                if (!tempVisibleFragment.contains(oldVisibleFragment.get(index))) {
                    changed = true;
                    break;
                }
            }
        }
        return changed;
    }
}
