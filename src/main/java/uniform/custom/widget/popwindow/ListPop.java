/*
 * Popup holding a vertical RecyclerView whose adapter the subclass supplies through createAdapter.
 * setData replaces the rows, and tapping a row reports its item to the OnPick listener and then
 * dismisses the popup.
 */
package uniform.custom.widget.popwindow;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

/**
 * Drop-down list of items; a tap reports the item and closes it (GradePop, StudentPop).
 */
public abstract class ListPop<T> extends BasePopWindow {

    /**
     * Assigned in createView, which runs from the BasePopWindow constructor before this class's
     * fields are initialized; it has no initializer, so that assignment is kept.
     */
    private BaseQuickAdapter adapter;
    /**
     * Null until setOnItemClickListener is called; the click handler reads it at tap time.
     */
    private OnPick<T> listener;

    public ListPop(Context context) {
        super(context);
    }

    protected abstract BaseQuickAdapter createAdapter();

    @Override
    protected View createView(Context context) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(0xFFFFFFFF);
        adapter = createAdapter();
        list.setAdapter(adapter);
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            // BaseQuickAdapter already passes a data index; getItem returns null outside the data,
            // and such taps still close the popup.
            T item = (T) adapter.getItem(position);
            if (listener != null && item != null) {
                listener.onItemClick(item);
            }
            dismiss();
        });
    }

    public void setData(List<T> data) {
        // The raw cast is needed because the adapter field is unparameterized; setNewData also
        // resets the adapter's load-more state.
        adapter.setNewData((List) data);
    }

    public void setOnItemClickListener(OnPick<T> listener) {
        this.listener = listener;
    }

    public interface OnPick<T> {
        void onItemClick(T item);
    }
}
