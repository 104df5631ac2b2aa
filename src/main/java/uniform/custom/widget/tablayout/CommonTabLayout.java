/*
 * Builds one TextView per tab entity in a horizontal row and keeps one selected index, currentTab,
 * that sets the colour, bold text and icon of every tab. Taps go through onTabClick, which either
 * moves the selection and reports onTabSelect or reports onTabReselect. setCurrentTab also moves a
 * linked ViewPager, and the pager's page changes call back into setCurrentTab; each side acts only
 * when the positions differ, which keeps the two from looping.
 */
package uniform.custom.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.widget.tablayout.listener.CustomTabEntity;
import uniform.custom.widget.tablayout.listener.OnTabSelectListener;

/**
 * A row of equal tabs (title, and icon where given). The selected tab shows in the accent colour; a tap on another
 * tab selects it and calls onTabSelect, a tap on the selected one calls onTabReselect. Linked to a ViewPager, the
 * two follow each other.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Text colour of the selected tab; all other tabs use UNSELECTED_COLOR.
     */
    static final int SELECTED_COLOR = Color.parseColor("#6159A0");
    static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    /**
     * Copy of the last tab data; entry i here belongs to child view i.
     */
    private final List<CustomTabEntity> tabs = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;
    private ViewPager viewPager;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Tabs and views are replaced together, so the child list and the tabs always have the same
     * length.
     */
    public void setTabData(List<? extends CustomTabEntity> tabData) {
        tabs.clear();
        tabs.addAll(tabData);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Captured per tab so each click handler reports its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // Padding is in raw pixels.
            tab.setPadding(0, 16, 0, 16);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the selection in range when the new list is shorter: a selected tab 3 with 2 new
        // tabs falls back to 0; an empty list also gives 0, with no views to mark.
        if (currentTab >= tabs.size()) currentTab = 0;
        updateTabs();
    }

    private void onTabClick(int position) {
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects a tab without calling the listener. */
    public void setCurrentTab(int position) {
        setCurrentTab(position, true);
    }

    /**
     * The position is not checked; an index past the last tab leaves no tab marked.
     */
    public void setCurrentTab(int position, boolean smoothScroll) {
        currentTab = position;
        updateTabs();
        // The pager moves only when it is on another page, so a call that comes from the pager's
        // own page change does not set it again.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }

    /** Tabs and pages follow each other. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Swipes on the pager select the matching tab without calling OnTabSelectListener, because
        // setCurrentTab never calls it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != currentTab) setCurrentTab(position);
            }
        });
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView as made by setTabData; any other child view fails
            // this cast.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            CustomTabEntity entity = i < tabs.size() ? tabs.get(i) : null;
            // An icon of 0 means no drawable; an icon is drawn above the title.
            int icon = entity == null ? 0 : selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
