/*
 * Wraps a DrawerLayout listener and forwards every callback to the delegate when one is set. Each
 * time the drawer finishes opening or closing, it first asks FragmentTracker to track the
 * fragments under fragmentTag in the given manager. Sliding and state changes are only forwarded.
 */
package com.baidu.activityutil.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.baidu.activityutil.tracker.FragmentTracker;

public class LocalDrawerListener implements DrawerLayout.DrawerListener {
    private FragmentManager fragmentManager;
    private String fragmentTag;
    /**
     * May be null; the open and close callbacks still track, and nothing is forwarded.
     */
    DrawerLayout.DrawerListener delegate;

    public LocalDrawerListener(DrawerLayout.DrawerListener delegate, String fragmentTag, FragmentManager fragmentManager) {
        this.delegate = delegate;
        this.fragmentTag = fragmentTag;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if(delegate!=null){
            delegate.onDrawerSlide(drawerView,slideOffset);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Tracking runs before the delegate is told, so the delegate's reaction to the open is not
        // part of this pass.
        FragmentTracker.getInstance().trackFragments(false, fragmentTag, true, fragmentManager);
        if(delegate!=null){
            delegate.onDrawerOpened(drawerView);
        }
    }
    @Override
    public void onDrawerClosed(View drawerView) {
        FragmentTracker.getInstance().trackFragments(false, fragmentTag, true, fragmentManager);
        if(delegate!=null){
            delegate.onDrawerClosed(drawerView);
        }
    }
    @Override
    public void onDrawerStateChanged(int newState) {
        if(delegate!=null){
            delegate.onDrawerStateChanged(newState);
        }
    }
}
