/*
 * Click listener that finishes the given ActionBarBaseActivity, attached to the title view as its
 * back action.
 */
package com.baidu.searchbox.aps.center.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener
{
    final ActionBarBaseActivity activity;

    BackClickListener(final ActionBarBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        this.activity.finish();
    }
}
