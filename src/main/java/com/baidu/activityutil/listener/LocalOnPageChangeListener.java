/*
 * Wraps a ViewPager listener and forwards each callback to the delegate when one is set. When a
 * page other than the last recorded one is selected and tracking is enabled, it asks
 * FragmentTracker to track fragments under fragmentTag before notifying the delegate.
 */
package com.baidu.activityutil.listener;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.baidu.activityutil.tracker.FragmentTracker;

public class LocalOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private FragmentManager fragmentManager;
    private String fragmentTag;
    /**
     * Starts at 0, so an initial selection of page 0 does not track, while moving from 0 to 2
     * does.
     */
    int currentPage;
    ViewPager.OnPageChangeListener delegate;
    private boolean trackEnabled;

    public LocalOnPageChangeListener(ViewPager.OnPageChangeListener delegate, String fragmentTag, FragmentManager fragmentManager) {
        this.delegate = delegate;
        this.fragmentTag = fragmentTag;
        this.fragmentManager = fragmentManager;
        this.trackEnabled = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {

        if (currentPage != position && trackEnabled) {
            FragmentTracker.getInstance().trackFragments(false, fragmentTag, false, fragmentManager);
        }
        // Recorded whether or not tracking ran, so selecting the same page again does not track
        // twice.
        currentPage = position;
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }
}
