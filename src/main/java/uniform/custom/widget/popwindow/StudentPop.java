/*
 * Supplies ListPop with a StudentDialogAdapter, created without data, for StudentDetailEntity
 * items; OnItemClickListener is only OnPick fixed to that item type.
 */
package uniform.custom.widget.popwindow;

import android.content.Context;

import uniform.custom.adapter.StudentDialogAdapter;
import uniform.custom.bean.StudentDetailEntity;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

/**
 * Drop-down list of 学生s; a tap reports the 学生 and closes it.
 */
public class StudentPop extends ListPop<StudentDetailEntity> {

    public StudentPop(Context context) {
        super(context);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new StudentDialogAdapter(null);
    }

    public interface OnItemClickListener extends OnPick<StudentDetailEntity> {
    }
}
