/*
 * Frame layout that inflates a loading layout into itself and sets the text of that layout's
 * message view through either setMsg overload.
 */
package com.baidu.searchbox.aps.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;

public class PluginLoadingView extends FrameLayout {

    private TextView messageView;

    public PluginLoadingView(Context context) {
        super(context);
        init();
    }

    public PluginLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PluginLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this. With attachToRoot set to true, the inflated views sit directly
     * under this frame, so the message view can be found on it straight away.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId("aps_base_novel_loading_layout"), this, true);
        messageView = (TextView)findViewById(ResourceUtils.getViewId("aps_base_message"));
    }

    public void setMsg(int resId) {
        messageView.setText(resId);
    }

    public void setMsg(String msg) {
        messageView.setText(msg);
    }
}
