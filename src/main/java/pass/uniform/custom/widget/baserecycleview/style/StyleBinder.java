/*
 * Chooses which of a row's left, center and right views are visible from an integer style, using
 * the view ids that subclasses supply along with the row layout. bind() applies the current style
 * to a BaseViewHolder. A right id of 0 means the row has no right view, which bind() skips and
 * isShown() checks.
 */
package pass.uniform.custom.widget.baserecycleview.style;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import uniform.custom.widget.baserecycleview.BaseViewHolder;

/**
 * 根据样式控制左、中、右三个视图的显示
 */
public abstract class StyleBinder {

    /**
     * Style 1 hides all three views; styles 2, 3 and 4 show only the left, center or right view.
     * Any other value makes bind() leave visibility unchanged.
     */
    private int style = 1;
    private boolean showAlways = false;

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public abstract @ LayoutRes
    int getLayoutId();

    abstract @ IdRes
    protected int getLeftId();

    abstract @ IdRes
    protected int getCenterId();

    abstract @ IdRes
    protected int getRightId();

    /**
     * Each of the four styles sets all three views, so no visibility from an earlier bind of a
     * reused holder is left behind.
     */
    public void bind(BaseViewHolder holder) {
        switch (style) {
            case 1: {
                setLeftVisible(holder, false);
                setCenterVisible(holder, false);
                setRightVisible(holder, false);
                break;
            }
            case 2: {
                setLeftVisible(holder, true);
                setCenterVisible(holder, false);
                setRightVisible(holder, false);
                break;
            }
            case 3: {
                setLeftVisible(holder, false);
                setCenterVisible(holder, true);
                setRightVisible(holder, false);
                break;
            }
            case 4: {
                setLeftVisible(holder, false);
                setCenterVisible(holder, false);
                setRightVisible(holder, true);
                break;
            }
        }
    }

    private void setLeftVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLeftId(), visible);
    }

    private void setCenterVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getCenterId(), visible);
    }

    private void setRightVisible(BaseViewHolder holder, boolean visible) {
        int rid = getRightId();
        // An id of 0 means this subclass has no right view, so setVisible is not called for it.
        if (rid != 0) {
            holder.setVisible(rid, visible);
        }
    }

    /**
     * Returns true when there is no right view; otherwise it returns showAlways, which starts
     * false.
     */
    public final boolean isShown() {
        if (getRightId() == 0) {
            return true;
        }
        return showAlways;
    }

}
