/*
 * Placeholder panel with an icon, a title, a detail line and a reload button, inflated from one
 * layout into this RelativeLayout. Each constructor inflates and binds the four child views, then
 * applies the classic colour and drawable set. Later setters override individual parts.
 * PluginDetailActivity sets its texts, image and reload listener.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;

/**
 * 列表空提示控件
 */
public class EmptyView extends RelativeLayout {
    /**
     * Bound once in initView; the setters that test them for null cover a layout that lacks the
     * matching id.
     */
    private TextView reloadButton;
    private ImageView icon;
    private TextView titleView;
    private TextView infoView;

    public EmptyView(Context context) {
        super(context);
        initView(context, true);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, true);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, true);
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this panel and the id lookups
     * search its children. Every constructor passes true for classic.
     */
    private void initView(Context context, boolean classic) {
        View view = LayoutInflater.from(context).inflate(
                ResourceUtils.getLayoutId("aps_center_discovery_empty_view_layout"), this, true);
        titleView = (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_detail_title"));
        infoView = (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_detail_info"));
        reloadButton = (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_empty_btn_reload"));
        icon = (ImageView) view.findViewById(ResourceUtils.getViewId("aps_center_empty_icon"));
        setClassicUI(classic);
    }

    public void setBtnBackground(int resId) {
        if (this.reloadButton != null) {
            reloadButton.setBackgroundResource(resId);
        }
    }

    public void setBtnColor(int color) {
        if (this.reloadButton != null) {
            reloadButton.setTextColor(color);
        }
    }

    public void setBtnText(CharSequence charSequence) {
        if (this.reloadButton != null) {
            reloadButton.setText(charSequence);
        }
    }

    /**
     * One colour id is chosen for the title, info and button text. classic picks the
     * aps_center_common_icon_no_wifi icon and the plain button selector; otherwise their _black
     * variants are used. Example: false gives the not-classic text colour plus both _black
     * drawables.
     */
    public void setClassicUI(boolean classic) {
        int id = classic ? ResourceUtils.getColorId("aps_center_novel_comment_empty_color") : ResourceUtils.getColorId("aps_center_home_theme_not_classic_textview_color");
        // These colours replace any set earlier through setBtnColor or setDetailTitleTextColor, so
        // those setters must run after this call.
        titleView.setTextColor(getResources().getColor(id));
        infoView.setTextColor(getResources().getColor(id));
        reloadButton.setTextColor(getResources().getColor(id));
        icon.setBackgroundResource(classic ? ResourceUtils.getDrawableId("aps_center_common_icon_no_wifi") : ResourceUtils.getDrawableId("aps_center_common_icon_no_wifi_black"));
        reloadButton.setBackgroundResource(classic ? ResourceUtils.getDrawableId("aps_center_common_empty_btn_bg_selector") : ResourceUtils.getDrawableId("aps_center_common_empty_btn_bg_black_selector"));
    }

    /**
     * Uses GONE, so the hidden detail line takes no space and the layout closes up around it.
     */
    public void setDeatilInfoHide() {
        if (this.infoView != null) {
            this.infoView.setVisibility(View.GONE);
        }
    }

    public void setDeatilInfoShow() {
        if (this.infoView != null) {
            this.infoView.setVisibility(View.VISIBLE);
        }
    }

    public void setDetailInfoText(String title) {
        if (this.infoView != null) {
            this.infoView.setText(title);
        }
    }

    public void setDetailTitleHide() {
        if (this.titleView != null) {
            this.titleView.setVisibility(View.GONE);
        }
    }

    public void setDetailTitleShow() {
        if (this.titleView != null) {
            this.titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setDetailTitleText(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setDetailTitleTextColor(int color) {
        if (this.titleView != null) {
            this.titleView.setTextColor(color);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it directly to the
     * reload button.
     */
    public void setEmptyButtonVisiblity(int visibility) {
        reloadButton.setVisibility(visibility);
    }

    /**
     * Sets the icon as a background resource, replacing the drawable that setClassicUI chose.
     */
    public void setEmptyViewImage(int resId) {
        icon.setBackgroundResource(resId);
    }

    public void setEmptyViewVisiblity(int visibility) {
        icon.setVisibility(visibility);
    }

    /**
     * The listener receives clicks on the reload button only, not on the whole panel.
     */
    public void setReloadClickListener(View.OnClickListener listener) {
        reloadButton.setOnClickListener(listener);
    }
}
