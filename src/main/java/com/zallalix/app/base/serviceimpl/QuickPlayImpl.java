/*
 * Shows or hides the floating quick-play view on an Activity through QuickPlayView; the
 * one-argument showQuick attaches it without a background.
 */
package com.zallalix.app.base.serviceimpl;

import android.app.Activity;

import com.zallalix.app.base.quickview.QuickPlayView;

import service.interfaces.IQuickPlay;

public class QuickPlayImpl implements IQuickPlay {
    @Override
    public void showQuick(Activity ctx) {
        QuickPlayView.attachToActivity(ctx,false);
    }

    @Override
    public void showQuick(Activity ctx, boolean hasBackground) {
        QuickPlayView.attachToActivity(ctx,hasBackground);
    }

    @Override
    public void hideQuick(Activity ctx) {
        QuickPlayView.hideFromActivity(ctx);
    }
}
