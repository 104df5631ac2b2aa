/*
 * Runs an activity that looks like a dialog, with a title, an icon, a message or custom view, and
 * positive and negative buttons. The nested Builder collects the content and listeners.
 * ShowDialogTask starts the activity and hands the builder over through a static map, keyed by a
 * string placed in the launch intent, which onCreate takes back out. onCreate then binds the
 * views, applies the builder and applies the day or night theme, in that order. Button clicks,
 * dismiss, cancel and back each reach the builder's listeners before the activity finishes, with
 * window transitions turned off, and onDestroy drops the builder's references.
 */
package com.baidu.searchbox.aps.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;

import java.util.HashMap;

public class PluginActivityDialog extends Activity implements DialogInterface {

    /**
     * Set by onCreate from the pending map. It is package-visible so the click listeners can read
     * its listeners. It is null when onCreate found no builder, and again once onDestroy has
     * released it.
     */
    Builder builder;

    private TextView messageView;

    private TextView negativeButton, neutralButton, positiveButton;

    private TextView titleView;

    private ImageView iconView;

    private RelativeLayout dialogRoot;

    private FrameLayout customContent;

    private View dividerTwo, dividerThree, dividerFour;

    private LinearLayout messageContainer, buttonPanel;

    private PluginScrollView messageScrollView;

    /**
     * Button panel height in pixels, read in bindViews and reused by setMessage and setCustomView
     * whenever they re-anchor the button panel.
     */
    private int buttonsHeight;

    /**
     * Drops the builder's listeners, custom view and icon, then empties the custom container, so
     * objects the caller handed in are no longer held after destruction.
     */
    private void releaseBuilder() {
        if (this.builder != null) {
            this.builder.clearListeners();
            this.builder = null;
        }
        // If onCreate returned before bindViews, customContent is still null and this call returns
        // at once.
        setCustomView(null);
    }

    /**
     * Shared by dismiss and onBackPressed. cancel does not call it, so cancelling notifies only
     * the cancel listener.
     */
    protected void dispatchDismiss() {
        if (builder != null && builder.dismissListener != null) {
            builder.dismissListener.onDismiss(this);
        }
    }

    /**
     * Hook that both click listeners call before the builder's listener and before dismiss. It is
     * empty here.
     */
    protected void onButtonClick(int which) {
        // to be overridden
    }

    protected void setIcon(Drawable icon) {
        this.iconView.setImageDrawable(icon);
        // A null icon hides the view so that it takes no space.
        this.iconView.setVisibility(icon == null ? View.GONE: View.VISIBLE);
    }

    /**
     * A non-null view replaces the container's content, hides the message area and anchors the
     * button panel below the custom panel instead of the message. Null only empties the container
     * and leaves visibility and layout as they were.
     */
    protected void setCustomView(View view) {
        if (this.customContent == null) {
            return;
        }
        this.customContent.removeAllViews();
        if (view == null) {
            return;
        }
        this.customContent.addView(view);
        this.messageContainer.setVisibility(View.GONE);

        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonsHeight);
        para.addRule(RelativeLayout.BELOW, ResourceUtils.getViewId("aps_base_dialog_custom_panel"));
        this.buttonPanel.setLayoutParams(para);
    }

    protected void setTitleText(String title) {
        this.titleView.setText(title);
    }

    /**
     * Colours all text, dividers and button backgrounds for night or day mode. It must run after
     * the button visibilities are set, because a lone visible button gets a single-button
     * background that replaces its side-specific selector.
     */
    protected void applyTheme(boolean isNightMode) {
        Resources resources = getResources();
        if (isNightMode) {
            int titleColor = resources.getColor(ResourceUtils.getColorId("aps_base_dialog_night_text"));
            int dividerColor = resources.getColor(ResourceUtils.getColorId("aps_base_dialog_gray_line"));
            dialogRoot.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_dialog__bg_black"));
            titleView.setTextColor(titleColor);
            // In night mode the message shares the title colour; day mode reads a separate message
            // colour.
            messageView.setTextColor(titleColor);

            // 按钮文字
            positiveButton.setTextColor(titleColor);
            negativeButton.setTextColor(titleColor);
            neutralButton.setTextColor(titleColor);

            // 分割线
            dividerTwo.setBackgroundColor(dividerColor);
            dividerThree.setBackgroundColor(dividerColor);
            dividerFour.setBackgroundColor(dividerColor);

            // 按钮背景
            positiveButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_alertdialog_button_night_bg_right_selector"));
            negativeButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_alertdialog_button_night_bg_left_selector"));
            neutralButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_alertdialog_button_night_bg_selector"));

            // Exactly one visible button gets the single-button selector; with two or more visible
            // buttons the left, right and middle selectors set above stay.
            TextView onlyVisibleButton = getOnlyVisibleButton();
            if (onlyVisibleButton == null) {
                return;
            }
            onlyVisibleButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_alertdialog_button_night_bg_all_selector"));
        } else {
            int titleColor = resources.getColor(ResourceUtils.getColorId("aps_base_dialog_title_text_color"));
            int contentColor = resources.getColor(ResourceUtils.getColorId("aps_base_dialog_message_text_color"));
            int dividerLineColor = resources.getColor(ResourceUtils.getColorId("aps_base_dialog_gray"));

            dialogRoot.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_dialog_bg_white"));
            titleView.setTextColor(titleColor);
            messageView.setTextColor(contentColor);

            // 按钮文字
            positiveButton.setTextColor(titleColor);
            negativeButton.setTextColor(titleColor);
            neutralButton.setTextColor(titleColor);

            // 分割线
            dividerTwo.setBackgroundColor(dividerLineColor);
            dividerThree.setBackgroundColor(dividerLineColor);
            dividerFour.setBackgroundColor(dividerLineColor);

            // 按钮背景
            positiveButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_alertdialog_button_day_bg_right_selector"));
            negativeButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_alertdialog_button_day_bg_left_selector"));
            neutralButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_alertdialog_button_day_bg_selector"));

            TextView onlyVisibleButton = getOnlyVisibleButton();
            if (onlyVisibleButton == null) {
                return;
            }
            onlyVisibleButton.setBackgroundResource(ResourceUtils.getDrawableId("aps_base_alertdialog_button_day_bg_all_selector"));
        }
    }

    /**
     * Looks up each view by resource name, so it has to run after setContentView. It reads
     * builder.maxHeight with no null check, so the builder must already be set. A non-positive
     * maxHeight keeps the scroll view's layout height.
     */
    protected void bindViews() {

        titleView = (TextView)findViewById(ResourceUtils.getViewId("aps_base_dialog_title"));
        messageView = (TextView) findViewById(ResourceUtils.getViewId("aps_base_dialog_message"));
        messageContainer = (LinearLayout)findViewById(ResourceUtils.getViewId("aps_base_dialog_message_content"));

        positiveButton = (TextView)findViewById(ResourceUtils.getViewId("aps_base_positive_button"));
        negativeButton = (TextView)findViewById(ResourceUtils.getViewId("aps_base_negative_button"));
        neutralButton = (TextView)findViewById(ResourceUtils.getViewId("aps_base_neutral_button"));
        dividerThree = (View)findViewById(ResourceUtils.getViewId("aps_base_divider3"));
        dividerFour = (View)findViewById(ResourceUtils.getViewId("aps_base_divider4"));
        customContent = (FrameLayout)findViewById(ResourceUtils.getViewId("aps_base_dialog_custom_content"));
        iconView = (ImageView)findViewById(ResourceUtils.getViewId("aps_base_dialog_icon"));
        dialogRoot = (RelativeLayout)findViewById(ResourceUtils.getViewId("aps_base_searchbox_alert_dialog"));
        dividerTwo = (View)findViewById(ResourceUtils.getViewId("aps_base_divider2"));
        messageScrollView = (PluginScrollView)findViewById(ResourceUtils.getViewId("aps_base_message_scrollview"));
        buttonPanel = (LinearLayout)findViewById(ResourceUtils.getViewId("aps_base_btn_panel"));

        buttonsHeight = getResources().getDimensionPixelSize(ResourceUtils.getDimenId("aps_base_dialog_btns_height"));
        //最大高度
        if (builder.maxHeight > 0) {
            messageScrollView.getLayoutParams().height = builder.maxHeight;
        }
    }

    protected void setPositiveTextColor(int resId) {
        positiveButton.setTextColor(resId);
    }

    /**
     * Empty or null text hides the message area. The button panel is always re-anchored below the
     * message content, and setCustomView overrides that anchoring when a custom view exists.
     */
    protected void setMessage(String message) {
        messageView.setText(message);
        messageContainer.setVisibility(TextUtils.isEmpty(message)?View.GONE: View.VISIBLE);
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonsHeight);
        para.addRule(RelativeLayout.BELOW, ResourceUtils.getViewId("aps_base_dialog_message_content"));
        this.buttonPanel.setLayoutParams(para);
    }

    protected void setPositiveEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);
    }

    /**
     * Pushes the builder's fields into the views. setMessage runs before setCustomView so that a
     * custom view's anchoring wins. setPositiveButton runs before setNegativeButton, so the second
     * call sees the positive button's final visibility when it decides on the divider.
     */
    protected void applyBuilder() {
        if (builder == null) {
            return;
        }
        setTitleText(builder.title);
        setIcon(builder.icon);
        setMessage(builder.message);
        setCustomView(builder.customView);
        setPositiveEnabled(builder.cancelable);
        setPositiveTextColor(builder.themeResId);
        setPositiveButton(builder.positiveText);
        setNegativeButton(builder.negativeText);
    }

    /**
     * Installs a new PositiveClickListener even when the button is hidden. dividerThree is shown
     * only when both the positive and negative buttons are visible, and it is left alone while the
     * negative button is not visible.
     */
    protected void setPositiveButton(String text) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new PositiveClickListener(this));
        if (TextUtils.isEmpty(text)) {
            positiveButton.setVisibility(View.GONE);
            if (negativeButton.getVisibility() == View.VISIBLE) {
                dividerThree.setVisibility(View.GONE);
            }
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            if (negativeButton.getVisibility() == View.VISIBLE) {
                dividerThree.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Notifies only the cancel listener, not the dismiss listener, and then finishes.
     */
    public void cancel() {
        if (builder != null && builder.cancelListener != null) {
            builder.cancelListener.onCancel(this);
        }
        finish();
    }

    /**
     * Counts the visible buttons among the three, treating null fields as not visible. It returns
     * the last one found only when the count is one: a hidden positive, a visible negative and a
     * gone neutral give the negative button, while two visible buttons give null.
     */
    public TextView getOnlyVisibleButton() {
        int count = 0;
        TextView button = null;
        if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE) {
            count++;
            button = positiveButton;
        }
        if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            count++;
            button = negativeButton;
        }
        if (neutralButton != null && neutralButton.getVisibility() == View.VISIBLE) {
            count++;
            button = neutralButton;
        }
        return count == 1 ? button : null;
    }

    /**
     * Mirrors setPositiveButton for the negative button. Given applyBuilder's order, this call
     * makes the final dividerThree decision.
     */
    protected void setNegativeButton(String text) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new NegativeClickListener(this));
        if (TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(View.GONE);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                dividerThree.setVisibility(View.GONE);
            }
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                dividerThree.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each button click ends here, so the dismiss listener fires before the activity finishes.
     */
    public void dismiss() {
        dispatchDismiss();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the closing transition, so the activity disappears the way a
        // dialog does.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes the opening transition as well.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The dismiss listener runs before the default back handling, which finishes the activity.
        dispatchDismiss();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("PluginActivityDialog", "onCreate");
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        // A transparent window background lets only the dialog layout's own background show over
        // the previous screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId("aps_base_alert_dialog"));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        Intent intent = getIntent();
        String builderKey = intent.getStringExtra("APS_ACTIVITY_DIALOG_FOR_BUILDER");
        // takePending removes the entry, so each key yields its builder once; any later lookup
        // with the same key gets null.
        this.builder = Builder.takePending(builderKey);
        if (this.builder == null) {
            // Debug builds fail loudly when the builder is missing; other builds just close the
            // empty activity. Returning here skips bindViews, so the view fields stay null.
            if (DebugUtils.isDebug()) {
                throw new IllegalArgumentException("The builder for dialog activity can NOT be null.");
            }
            finish();
            return;
        }

        boolean isNightMode = intent.getBooleanExtra("APS_ACTIVITY_DIALOG_NIGHT_MODE", false);

        // Views are bound first, builder values and visibilities come next, and the theme comes
        // last because it depends on which buttons ended up visible.
        bindViews();
        applyBuilder();
        applyTheme(isNightMode);
    }

    @Override
    protected void onDestroy() {
        // Releasing before super drops the references to the caller's listeners and views.
        releaseBuilder();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read; the dialog keeps its current builder and content.
        overridePendingTransition(0, 0);
    }

    /**
     * Collects the dialog's texts, listeners and options, then launches the dialog activity. The
     * builder object reaches the activity through the static pending map, not through the intent.
     */
    public static class Builder {

        private Context context;

        /**
         * Activity class that ShowDialogTask launches. It is package-visible so the task can
         * default it when it is null.
         */
        Class<? extends Activity> activityClass;

        DialogInterface.OnClickListener positiveListener, negativeListener;

        private int themeResId;

        private DialogInterface.OnCancelListener cancelListener;

        private DialogInterface.OnDismissListener dismissListener;

        private String positiveText, negativeText, title, message;

        /**
         * Extras that ShowDialogTask merges into the launch intent.
         */
        Bundle extras;

        private boolean cancelable = true;

        private View customView;

        private Drawable icon;

        /**
         * -1 means no limit; bindViews applies the value only when it is positive.
         */
        private int maxHeight = -1;

        /**
         * Builders waiting for their activity, keyed by the string that ShowDialogTask writes into
         * the intent. Every access synchronizes on the map itself.
         */
        private static HashMap<String, Builder> pendingBuilders = new HashMap<String, Builder>();

        public Builder() {
            this(PluginActivityDialog.class);
        }

        public Builder(Class<? extends Activity> activityClass) {
            this.context = ApsEnvironment.getContext();
            this.activityClass = activityClass;
        }

        /**
         * Ignores empty keys and null builders. A repeated key replaces the earlier builder.
         */
        static void registerPending(String key, Builder builder) {
            if (TextUtils.isEmpty(key) || builder == null) {
                return;
            }
            synchronized (pendingBuilders) {
                pendingBuilders.put(key, builder);
            }
        }

        /**
         * Removes and returns the entry. It returns null for an empty key, an unknown key or a key
         * already taken.
         */
        static Builder takePending(String key) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            synchronized (pendingBuilders) {
                return pendingBuilders.remove(key);
            }
        }

        public Builder setTitle(int resId) {
            // The resource id is resolved through the ApsEnvironment context captured in the
            // constructor, not through the context later passed to show.
            return setTitle(context.getString(resId));
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Title, texts and maxHeight stay; only listener, view and drawable references are
         * dropped.
         */
        void clearListeners() {
            positiveListener = null;
            negativeListener = null;
            cancelListener = null;
            dismissListener = null;
            customView = null;
            icon = null;
        }

        public void show(Context context) {
            showDialog(context, false);
        }

        public void showDialog(final Context context, final boolean isNightMode) {
            // The launch is handed to PluginUtils.runOnMainThread as a ShowDialogTask carrying
            // this builder, the given context and the mode flag.
            PluginUtils.runOnMainThread(new ShowDialogTask(this, context, isNightMode));
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }
    }
}
