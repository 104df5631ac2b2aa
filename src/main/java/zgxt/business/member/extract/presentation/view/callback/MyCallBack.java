/*
 * Reorders a picture list by dragging in a staggered grid while the last item stays fixed.
 * getMovementFlags allows drag in four directions and no swipe; onMove shifts the list it shares
 * with the PictureAdapter and reports the move, and clearView refreshes the whole adapter and
 * resets drag state through an optional DragListener. Long-press drag is disabled, so a drag
 * begins only when the owner calls ItemTouchHelper.startDrag.
 */
package zgxt.business.member.extract.presentation.view.callback;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Collections;
import java.util.List;

import zgxt.business.member.extract.presentation.view.adapter.PictureAdapter;

public class MyCallBack extends ItemTouchHelper.Callback {

    /**
     * The caller's list is reordered in place, so anyone holding the same reference sees the new
     * order.
     */
    private List<String> items;
    private PictureAdapter adapter;
    /**
     * Set only for a staggered grid layout; otherwise they keep earlier values, initially 0, which
     * allow neither drag nor swipe.
     */
    private int dragFlags, swipeFlags;

    public MyCallBack(PictureAdapter adapter, List<String> items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        //保持添加按钮不变的是否进行位置交换
        if (toPosition == items.size() - 1 || items.size() - 1 == fromPosition) {
            return true;
        }
        // Adjacent swaps shift the items between the two positions: moving index 1 to 3 in
        // [a,b,c,d,e] gives [a,c,b,d,e], then [a,c,d,b,e].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * 拖拽结束
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rebinding every item after the drop redraws all items in their final list order.
        super.clearView(recyclerView, viewHolder);
        //拖拽结束后刷新
        adapter.notifyDataSetChanged();
        resetDragState();
        if (dragListener != null)
            dragListener.onDragEnd();
    }

    /**
     * 重置拖拽相关状态
     */
    private void resetDragState() {
        if (dragListener != null) {
            dragListener.setDragEnabled(false);
            dragListener.setSelectedState(false);
        }
        // Pairs with getAnimationDuration, which sets the flag to true when an animation starts.
        isAnimating = false;
    }

    private DragListener dragListener;

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //拖拽选中时通知选中状态
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if (dragListener != null) {
                dragListener.setSelectedState(true);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        isAnimating = true;//动画开启
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    private boolean isAnimating = false;

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags never start from a long press here; the owner has to start them itself.
        return false;
    }

    public interface DragListener {
        //拖拽结束回调
        void onDragEnd();

        //控制拖拽开关
        void setDragEnabled(boolean isDrag);

        //控制选中状态
        void setSelectedState(boolean state);
    }

}
