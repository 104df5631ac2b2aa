/*
 * Shows a category header for the plugin center. Each constructor inflates a layout into the view
 * itself, and setTitle stores the text and binds it to the inflated title TextView, hiding that
 * TextView when the text is empty.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;

/**
 * 插件中心分类专用
 *
 */

public class PluginCategoryView extends LinearLayout {

    private Context context;

    private CharSequence title;

    public PluginCategoryView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public PluginCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    public PluginCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initView();
    }

    /**
     * Inflating with attachToRoot true makes this view the parent of the layout, so later lookups
     * by id can run on this view.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(ResourceUtils.getLayoutId("aps_center_plugin_preference_category"), this, true);
    }

    private void refreshView() {
        View topView = this;
        bindTitle(topView);
    }

    /**
     * A null or empty title sets GONE, so an untitled category takes no space; otherwise the text
     * is shown.
     */
    protected void bindTitle(View topView) {
        TextView titleView = (TextView) topView.findViewById(ResourceUtils.getViewId("aps_center_title"));
        int visi = View.GONE;
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            visi = View.VISIBLE;
        }
        titleView.setVisibility(visi);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        this.refreshView();
    }

}
