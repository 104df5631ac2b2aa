/*
 * Turns a plain array of titles into CustomTabEntity objects without icons and hands them to
 * CommonTabLayout's list-based setTabData, which builds the tabs.
 */
package uniform.custom.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.widget.tablayout.listener.CustomTabEntity;

/**
 * {@link CommonTabLayout} of plain titles (a segmented control).
 */
public class SegmentTabLayout extends CommonTabLayout {

    public SegmentTabLayout(Context context) {
        super(context);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        List<CustomTabEntity> tabs = new ArrayList<>();
        // Each entity returns its own title; the anonymous class captures the final loop variable.
        for (final String title : titles) {
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    // Zero icons make updateTabs clear any drawable, which leaves text-only tabs.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        setTabData(tabs);
    }
}
