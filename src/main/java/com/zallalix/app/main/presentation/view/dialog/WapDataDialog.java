/*
 * Adds image loading to CustomExtraDialog. setImageUrl records a URL and an optional shape tag for
 * each view id, and buildData later loads each recorded URL into its view with a circle, rounded
 * or plain style.
 */
package com.zallalix.app.main.presentation.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import service.imageload.GlideManager;

import uniform.custom.widget.CustomExtraDialog;

public class WapDataDialog extends CustomExtraDialog<WapDataDialog> {
    public static final String TAG_CIRCLE = "circle";
    public static final String TAG_ROUND = "round";

    public Context context;

    /**
     * LinkedHashMap keeps insertion order, so images are applied in the order their ids were first
     * set. Setting an id again replaces its URL but keeps its position.
     */
    private HashMap<Integer, String> mUrls = new LinkedHashMap<>();
    private HashMap<Integer, String> mTags = new LinkedHashMap<>();

    public WapDataDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void buildData() {
        super.buildData();
        for (Map.Entry<Integer, String> entry : mUrls.entrySet()) {
            applyImageUrl(entry.getKey(), entry.getValue());
        }
    }

    public CustomExtraDialog setImageUrl(int viewId, String url) {
        return setImageUrl(viewId, url, null);
    }

    /**
     * A null tag leaves any tag set earlier for the same id in place, so a later plain call still
     * draws with the earlier shape.
     */
    public CustomExtraDialog setImageUrl(int viewId, String url, String tag) {
        if (tag != null) {
            mTags.put(viewId, tag);
        }
        mUrls.put(viewId, url);
        return this;
    }

    /**
     * Ids whose view is missing or is not an ImageView are skipped. A tag other than circle or
     * round falls through to a plain load.
     */
    private void applyImageUrl(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            if (mTags.containsKey(viewId)) {
                String tag = mTags.get(viewId);
                if (TAG_CIRCLE.equals(tag)) {
                    GlideManager.start().showCircleWithBorder(context, url, 0, (ImageView) view, Color.GRAY, 2.f);
                    return;
                } else if (TAG_ROUND.equals(tag)) {
                    GlideManager.start().showRounded(context, url, 0, (ImageView) view, 5);
                    return;
                }
            }
            GlideManager.start().show(context, url, 0, (ImageView) view);
        }
    }

    public static WapDataDialog createDialog(Context context) {
        return new WapDataDialog(context);
    }
}
