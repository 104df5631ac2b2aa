/*
 * RelativeLayout that shows one child at a time, chosen by index.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UISwitcher extends RelativeLayout {
    public UISwitcher(Context context){
        this(context, null);
    }

    public UISwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UISwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据索引切换显示某个子控件
     */
    public void switcherChildByindex(int index){
        // With fewer than two children nothing changes. Otherwise only the child at index is
        // VISIBLE and every other child is GONE, so an out-of-range index hides all of them.
        int childCount = getChildCount();
        if(childCount < 2){
            return;
        }
        for(int i = 0; i < childCount; i++){
            getChildAt(i).setVisibility(index == i?VISIBLE:GONE);
        }
    }
}
