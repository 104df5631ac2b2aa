/*
 * Multi-type list adapter: subclasses register a layout for each item type with addItemType. The
 * view type of a row is its item's getItemType, and that type selects the layout when the holder
 * is created.
 */
package uniform.custom.widget.baserecycleview;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

import uniform.custom.widget.baserecycleview.entity.MultiItemEntity;

/**
 * {@link BaseQuickAdapter} whose rows take their layout from the item's type (registered with addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int TYPE_NOT_FOUND = -404;
    /**
     * Created by the first addItemType, so it exists only once a subclass has registered a type.
     */
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        // Any item that is not a MultiItemEntity gets -255, which no call here registers.
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : -255;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A type with no registered layout passes TYPE_NOT_FOUND, -404, to createBaseViewHolder as
        // the layout id.
        return createBaseViewHolder(parent, layouts.get(viewType, TYPE_NOT_FOUND));
    }
}
