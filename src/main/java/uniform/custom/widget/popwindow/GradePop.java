/*
 * A ListPop of GradesDetailEntity rows drawn by GradeDialogAdapter; a tap passes the picked entry
 * to the listener and closes the popup.
 */
package uniform.custom.widget.popwindow;

import android.content.Context;

import uniform.custom.adapter.GradeDialogAdapter;
import uniform.custom.bean.GradesDetailEntity;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

/**
 * Drop-down list of 年级s; a tap reports the 年级 and closes it.
 */
public class GradePop extends ListPop<GradesDetailEntity> {

    public GradePop(Context context) {
        super(context);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts without data; the rows arrive through setData.
        return new GradeDialogAdapter(null);
    }

    /**
     * Names OnPick for this row type, so callers can pass a GradePop.OnItemClickListener to
     * setOnItemClickListener.
     */
    public interface OnItemClickListener extends OnPick<GradesDetailEntity> {
    }
}
