/*
 * Sliding tab strip that also forwards page selections to an optional Callback. Attaching a
 * ViewPager sets the indicator margins in dp and reports page 0 at once, so a listener learns the
 * starting page before any swipe. The callback field is public and may be null.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.lanberio.util.ScreentUtils;

public class CusSlidingTabLayout extends UIComponentSlidingTabLayout {

    public static interface Callback {
        void onPageSelected(int position);
    }

    public Callback callback;

    public CusSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CusSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (callback != null) {
            callback.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        super.setViewPager(view);
        // Indicator margins are 5dp, 0dp, 5dp and a raw 0, each converted through dip2px for the
        // screen density.
        setIndicatorMargin(ScreentUtils.dip2px(getContext().getApplicationContext(), 5), ScreentUtils.dip2px(getContext().getApplicationContext(), 0), ScreentUtils.dip2px(getContext().getApplicationContext(), 5), 0);
        if (callback != null) {
            // Reports page 0 as soon as the pager is attached, so the listener does not wait for a
            // swipe.
            callback.onPageSelected(0);
        }
    }
}
