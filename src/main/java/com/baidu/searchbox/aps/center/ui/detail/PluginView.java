/*
 * Layout for the plugin detail frame that tells its PluginStateController when it joins or leaves
 * a window. setController must be called before attachment for onViewAttached to be delivered.
 * Without a controller, the hooks do nothing and getInstallListener returns null.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.searchbox.aps.center.install.api.PluginOperationCallback;

/**
 * 插件详情页面框架布局
 */
public class PluginView extends LinearLayout {
    public PluginView(Context context) {
        super(context);
    }

    public PluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private PluginStateController controller;

    public PluginOperationCallback getInstallListener() {
        if (controller != null) {
            return controller.getInstallCallback();
        }

        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (controller != null) {
            controller.onViewAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The controller is told before super runs, while the view is still attached; on attach,
        // it is told after super.
        if (controller != null) {
            controller.onViewDetached();
        }
        super.onDetachedFromWindow();
    }

    public void setController(PluginStateController controller) {
        this.controller = controller;
    }
}
