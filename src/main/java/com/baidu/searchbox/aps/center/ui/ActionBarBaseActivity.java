/*
 * Base activity that wraps every content view a subclass sets inside an inflated title-bar layout,
 * where tapping the title finishes the activity and finishing plays close animations from the UI
 * callback. Subclasses call setContentView after super.onCreate, and setCenterTitle only after
 * that.
 */
package com.baidu.searchbox.aps.center.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;

public class ActionBarBaseActivity extends Activity
{
    private View titleView;
    private TextView centerTitleView;

    /**
     * Needs setContentView to have run first, because until then centerTitleView is null.
     */
    protected void setCenterTitle(final int center_title)
    {
        this.centerTitleView.setText(center_title);
    }

    @Override
    public void finish()
    {
        super.finish();
        // The transition is set right after finish so the callback's close enter and exit
        // animations replace the default ones.
        super.overridePendingTransition(CallbackManager.getInstance(this).getUICallback().getCloseEnterAnim(this),
                CallbackManager.getInstance(this).getUICallback().getCloseExitAnim(this));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title request must come here, before any setContentView call, because the window
        // rejects feature requests once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(final int layoutResID)
    {
        this.setContentView(this.getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(final View view)
    {
        final RelativeLayout layout = (RelativeLayout) this.getLayoutInflater().inflate(
                ResourceUtils.getLayoutId("aps_center_actionbar_activity_layout"), null);

        this.titleView = layout.findViewById(ResourceUtils.getViewId("aps_center_title_text"));
        this.titleView.setOnClickListener(new BackClickListener(this));
        this.centerTitleView = (TextView) layout
                .findViewById(ResourceUtils.getViewId("aps_center_title_text_center"));
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW,
                ResourceUtils.getViewId("aps_center_title_bar_container"));
        // Index 1 puts the content after the wrapper's first child, and the BELOW rule keeps it
        // under the title bar container at full size.
        layout.addView(view, 1, layoutParams);
        super.setContentView(layout);
    }
}
