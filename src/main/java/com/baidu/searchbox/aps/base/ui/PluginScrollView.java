/*
 * Scroll view whose reported height is the smallest of the incoming spec, an optional cap, its
 * first child's measured height and a limit worked out from the screen height minus the dialog's
 * title, buttons and margins. PluginActivityDialog binds its message area to this class.
 */
package com.baidu.searchbox.aps.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;

public class PluginScrollView extends ScrollView {

    /**
     * Optional cap in pixels; -1 or any other non-positive value means no cap.
     */
    private int maxHeight = -1;

    public PluginScrollView(Context context) {
        super(context);
    }

    public PluginScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PluginScrollView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Screen height minus twice the message bottom margin, the title height and the button panel
     * height. For example, 1920 − 2×24 − 150 − 130 = 1592 px.
     */
    private int computeMaxHeight() {
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int messageMarginVertical = getContext().getResources().getDimensionPixelSize(ResourceUtils.getDimenId("aps_base_dialog_message_margin_bottom")) * 2;
        int titleHeight = getContext().getResources().getDimensionPixelSize(ResourceUtils.getDimenId("aps_base_dialog_title_height"));
        int buttonHeight = getContext().getResources().getDimensionPixelSize(ResourceUtils.getDimenId("aps_base_dialog_btns_height"));
        return screenHeight - messageMarginVertical - titleHeight - buttonHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (DebugUtils.isDebug()) {
            Log.d("PluginScrollView", "onLayout( " + changed + ", " + l + ", " + t + ", " + r + ", " + b + ")");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (DebugUtils.isDebug()) {
            Log.d("PluginScrollView", "onMeasure( " + widthMeasureSpec + ", " + heightMeasureSpec + ")");
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (maxHeight > 0) {
            heightSize = Math.min(heightSize, maxHeight);
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Needs a first child. The child's measured height and width then shrink the reported
        // size, so short text gives a short view.
        int maxHeight =  getChildAt(0).getMeasuredHeight(); //获取児view的合适高度
        int maxWidth = getChildAt(0).getMeasuredWidth();
        if (maxHeight > 0) {
            heightSize = Math.min(maxHeight, heightSize);
        }
        if (maxWidth > 0) {
            widthSize = Math.min(maxWidth, widthSize);
        }
        // The screen-derived limit is applied last: a spec of 1800 with a child of 2000 gives
        // 1800, which then becomes 1592.
        if (computeMaxHeight() < heightSize) {
            heightSize = computeMaxHeight();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setMaxHeight(int maxHeightPixel) {
        this.maxHeight = maxHeightPixel;
    }
}
