/*
 * Holds one row's views for BaseQuickAdapter. getView looks each view up by id once and caches it,
 * and the chained setters cast that view to the type they need before setting its content.
 * addOnClickListener routes child-view clicks through the adapter reference that
 * onCreateViewHolder sets, turning the holder's adapter position into a data index.
 */
package uniform.custom.widget.baserecycleview;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link BaseQuickAdapter}: finds the row's views by id (cached) and sets their content.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * A per-holder cache from view id to view; an id that finds nothing stores null and is
     * searched again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set by BaseQuickAdapter.onCreateViewHolder and null until then.
     */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type throws ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    /**
     * These setters throw ClassCastException when the view is not of the cast type, and
     * NullPointerException when the id is not in the row.
     */
    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        ((TextView) getView(viewId)).setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundColor(@IdRes int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /** Visible, or INVISIBLE (keeps its space). */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** Visible, or GONE. */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /** The views with these ids report their clicks to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            // Ids not found in the row are skipped.
            if (view == null) continue;
            view.setClickable(true);
            view.setOnClickListener(v -> {
                // The adapter and listener are read at click time, so a listener set after binding
                // still receives clicks.
                if (adapter == null || adapter.getOnItemChildClickListener() == null) return;
                int position = getAdapterPosition();
                // NO_POSITION means the row has no place in the current data, so nothing is
                // reported.
                if (position == RecyclerView.NO_POSITION) return;
                // Reported as a data index: the adapter position minus the header row.
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
            });
        }
        return this;
    }
}
