/*
 * Builds a dialog from a layout id and queues its texts and click listeners by view id, binding
 * them only once onCreate has inflated the layout. Setters record into Config and
 * insertion-ordered maps. onCreate picks the layout and sizes the window, then buildData and
 * initEvent look each id up through the getView cache and apply the queued values. Everything must
 * therefore be configured before the first show(), and dismiss() drops the view cache along with
 * the queued strings and listeners.
 */
package pass.uniform.custom.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import pass.uniform.custom.R;

public class CustomExtraDialog<D extends CustomExtraDialog> extends CustomDialog<D> {

    private Config mConfig = new Config();
    private SparseArray<View> mViews = new SparseArray<>();
    /**
     * LinkedHashMap keeps ids in the order they were set, so views are filled in call order.
     */
    private HashMap<Integer, String> mData = new LinkedHashMap<>();
    private HashMap<Integer, CharSequence> mCharSequences = new LinkedHashMap<>();
    private HashMap<Integer, View.OnClickListener> mEvents = new LinkedHashMap<>();

    public CustomExtraDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mConfig.layoutResId != -1) {
            setContentView(mConfig.layoutResId);
        } else {
            setContentView(R.layout.dialog_custom);
        }

        // Bottom-placed dialogs span the full width and wrap their height.
        if (mGravity == Gravity.BOTTOM) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Checked after the bottom case, so full screen overrides that layout and also gets a
        // transparent window background.
        if (isFullScreen) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        buildData();
        initEvent();
    }

    protected void buildData() {
        // String texts are applied before CharSequence ones, so if one id was given both, the
        // CharSequence text wins.
        for (Map.Entry<Integer, String> entry : mData.entrySet()) {
            applyText(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Integer, CharSequence> entry : mCharSequences.entrySet()) {
            applyText(entry.getKey(), entry.getValue());
        }
    }

    private void initEvent() {
        for (Map.Entry<Integer, View.OnClickListener> entry : mEvents.entrySet()) {
            applyOnClickListener(entry.getKey(), entry.getValue());
        }
        setCancelable(mConfig.canCancel);
        setCanceledOnTouchOutside(mConfig.canCancelOnTouchOutside);
    }

    public D setLayoutId(int layoutId) {
        mConfig.layoutResId = layoutId;
        return (D) this;
    }

    /**
     * A String argument selects this overload; other CharSequence values go to the next one.
     */
    public D setText(int viewId, String msg) {
        mData.put(viewId, msg);
        return (D) this;
    }

    public D setText(int viewId, CharSequence msg) {
        mCharSequences.put(viewId, msg);
        return (D) this;
    }

    private void applyText(int viewId, String msg) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
        }
        // The view is made visible even when it isn't a TextView, so setting text also reveals a
        // view hidden in the layout; the id must exist in the layout, since view is dereferenced
        // here.
        view.setVisibility(View.VISIBLE);
    }

    private void applyText(int viewId, CharSequence msg) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
        }
        view.setVisibility(View.VISIBLE);
    }

    public D setOnClickListener(int viewId, View.OnClickListener listener) {
        mEvents.put(viewId, listener);
        return (D) this;
    }

    private void applyOnClickListener(int viewId, final View.OnClickListener listener) {
        View view = getView(viewId);
        // The wrapper dismisses first when auto-dismiss is on, then calls the listener; a null
        // listener only gets the dismiss.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfig.canClickAutoDismiss) {
                    dismiss();
                }
                if (null != listener) {
                    listener.onClick(v);
                }
            }
        });
        view.setVisibility(View.VISIBLE);
    }

    public D shouldCancelOnBackKeyDown(boolean can) {
        mConfig.canCancel = can;
        return (D) this;
    }

    public D shouldClickAutoDismiss(boolean can) {
        mConfig.canClickAutoDismiss = can;
        return (D) this;
    }

    public D shouldCancelOnTouchOutside(boolean can) {
        mConfig.canCancelOnTouchOutside = can;
        return (D) this;
    }

    /**
     * Caches each findViewById result by id so repeated lookups skip the view tree; after
     * dismiss() the cache is null and this returns null.
     */
    public <T extends View> T getView(int viewId) {
        if (mViews != null) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        } else {
            return null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }

        // String texts and listeners are discarded here, while CharSequence texts are kept.
        if (mData != null) {
            mData.clear();
        }

        if (mEvents != null) {
            mEvents.clear();
        }
    }

    /**
     * Defaults: built-in layout, cancel on back and on outside touch, and dismiss on any bound
     * click.
     */
    private class Config {

        int layoutResId = -1;
        boolean canCancel = true;
        boolean canClickAutoDismiss = true;
        boolean canCancelOnTouchOutside = true;
    }
}
