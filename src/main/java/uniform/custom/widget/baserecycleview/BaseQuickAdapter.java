/*
 * Adapts a list of items to a RecyclerView. At most one header row comes before the data rows: a
 * vertical LinearLayout that holds every added header view. While the data is empty and an empty
 * view is set, the data rows give way to one empty-view row. Adapter positions therefore differ
 * from data indexes by getHeaderLayoutCount(), and every notify call, click callback and bind adds
 * or subtracts that offset. onCreateViewHolder wires item clicks and gives each holder a
 * back-reference for its child clicks. onBindViewHolder calls convert and, when the last row
 * binds, asks for more data until loadMoreComplete or loadMoreEnd answers.
 */
package uniform.custom.widget.baserecycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: one row layout (or one per view type), bound by {@link #convert},
 * with item and item-child clicks, header views, an empty view and load-more when the last row is bound.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View-type ids for the header row and the empty row; getDefItemViewType must not return
     * either, or data rows would be treated as header or empty rows, and its default of 0 differs
     * from both.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    /**
     * Row layout for the default view type; it stays 0 when the constructors get 0, so a subclass
     * built that way supplies its rows through onCreateDefViewHolder.
     */
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * Held as given, not copied, so a caller that changes the list directly must notify the
     * adapter itself.
     */
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    /**
     * When true, the header row stays above the empty row; when false, the empty row alone fills
     * the list.
     */
    private boolean mHeadAndEmptyEnable;
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * mLoading blocks further load requests until loadMoreComplete or loadMoreEnd is called;
     * mLoadMoreEnd blocks them until setNewData resets both flags.
     */
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // A null list becomes an empty ArrayList, so mData is never null.
        mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one item to its row. */
    protected abstract void convert(@NonNull K helper, T item);

    /** Binds a partial change (notifyItemChanged with a payload). */
    protected void convertPayloads(@NonNull K helper, T item, @NonNull List<Object> payloads) {
    }

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Returns null for any index outside the data, such as -1 when the header row's position
        // is shifted by the header count.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // A new data set clears the load-more state, so a list that had reached its end can
        // request pages again.
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        // Adapter position is the data index plus the header row: with a header and 5 items after
        // the add, the insert is reported at 4 + 1 = 5.
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
    }

    public void addData(int position, @NonNull T data) {
        mData.add(position, data);
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        // The range starts where the new items begin: 3 existing plus 2 new with a header gives
        // start 5 - 2 + 1 = 4 and count 2.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    // ---- header and empty view ----

    public int addHeaderView(View header) {
        // The container is made on the first header and then reused, so every header view shares
        // one adapter row.
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        // Only the first header adds a row; later headers grow the row that already exists.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        // Returns the new view's index inside the header container, not an adapter position.
        return mHeaderLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        // Either 0 or 1, because all header views together count as one row.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Whether the header stays above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept: a new one replaces the old.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean isShowingEmpty() {
        // The empty row shows only when an empty view was set and the data is empty.
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    // ---- load more ----

    /** Asked for the next page when the last row is bound; answer with loadMoreComplete or loadMoreEnd. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * Also keeps the RecyclerView, so that load requests are posted to it rather than made inside
     * the bind.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        setOnLoadMoreListener(requestLoadMoreListener);
    }

    /** The page asked for has come: more may be asked. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** There is nothing more to load. */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    public boolean isLoading() {
        return mLoading;
    }

    private void autoLoadMore(int position) {
        // Only the last adapter row asks: with a header and 10 items getItemCount() is 11, so only
        // position 10 triggers, and the flags stop repeat requests while one is pending or after
        // the end.
        if (mRequestLoadMoreListener == null || mLoading || mLoadMoreEnd || position < getItemCount() - 1) {
            return;
        }
        // Set before the listener runs, so a bind made during the request cannot ask again.
        mLoading = true;
        if (mRecyclerView != null) {
            // Posting defers the callback until after the current bind, so data changes the
            // listener makes are not notified in the middle of binding.
            mRecyclerView.post(() -> mRequestLoadMoreListener.onLoadMoreRequested());
        } else {
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching with setAdapter also records the view, so load requests are posted even
        // without bindToRecyclerView.
        mRecyclerView = recyclerView;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (isShowingEmpty()) {
            // In the empty state there is one row, or two when the header is kept above the empty
            // view and a header exists.
            return mHeadAndEmptyEnable ? 1 + getHeaderLayoutCount() : 1;
        }
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (isShowingEmpty()) {
            // With header-and-empty on and a header present, position 0 is the header and 1 the
            // empty row; otherwise every position is the empty row.
            return mHeadAndEmptyEnable && headers == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < headers) {
            return HEADER_VIEW;
        }
        // Subclasses get the data index, not the adapter position.
        return getDefItemViewType(position - headers);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and inflater are taken from the parent each time a holder is made.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == HEADER_VIEW) {
            // The same header and empty containers serve every holder of their type; detach first
            // removes them from any previous parent, since a view can have only one parent.
            holder = createBaseViewHolder(detach(mHeaderLayout));
        } else if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(detach(mEmptyLayout));
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            final K row = holder;
            row.itemView.setOnClickListener(v -> {
                // Converted to a data index at click time; header clicks give a negative index and
                // are not reported.
                int position = row.getLayoutPosition() - getHeaderLayoutCount();
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
        // Lets BaseViewHolder.addOnClickListener reach the child-click listener and the header
        // count.
        holder.adapter = this;
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Subclasses whose K is a subtype of BaseViewHolder override this to construct a K.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW) {
            return;
        }
        // Header and empty rows have nothing to bind; a data row gets the item at its position
        // minus the header row.
        convert(holder, getItem(position - getHeaderLayoutCount()));
        // Checked after convert, on every bind of a data row.
        autoLoadMore(position);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        int type = holder.getItemViewType();
        // With no payload, or for a header or empty row, this falls back to the full bind, which
        // also checks load-more; a payload bind does not check it.
        if (payloads.isEmpty() || type == HEADER_VIEW || type == EMPTY_VIEW) {
            onBindViewHolder(holder, position);
            return;
        }
        convertPayloads(holder, getItem(position - getHeaderLayoutCount()), payloads);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
