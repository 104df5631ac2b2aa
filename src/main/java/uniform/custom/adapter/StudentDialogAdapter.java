/*
 * Adapter for a drop-down list of students: each row uses the item_drop layout, shows the
 * student's name and gets vertical padding chosen by its position and the list size.
 */
package uniform.custom.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.utils.DensityUtils;

import java.util.List;

import uniform.custom.R;
import uniform.custom.bean.StudentDetailEntity;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

public class StudentDialogAdapter extends BaseQuickAdapter {

    public StudentDialogAdapter(@Nullable List data) {
        super(R.layout.item_drop, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Every item in the list must be a StudentDetailEntity or the cast fails.
        convertStudent(helper, (StudentDetailEntity) item);
    }

    protected void convertStudent(@NonNull BaseViewHolder helper, StudentDetailEntity item) {
        // A lone row is tested first so it gets 15dp on both top and bottom. Otherwise the first
        // row gets 15dp top and 8dp bottom, the last 8dp top and 15dp bottom, and middle rows 8dp
        // each; left is always 18dp and right 0.
        if (mData.size()==1){
            helper.getView(R.id.tv_title).setPadding(DensityUtils.dip2px(18), DensityUtils.dip2px(15), 0, DensityUtils.dip2px(15));
        } else if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.tv_title).setPadding(DensityUtils.dip2px(18), DensityUtils.dip2px(15), 0, DensityUtils.dip2px(8));
        } else if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.getView(R.id.tv_title).setPadding(DensityUtils.dip2px(18), DensityUtils.dip2px(8), 0, DensityUtils.dip2px(15));
        } else {
            helper.getView(R.id.tv_title).setPadding(DensityUtils.dip2px(18), DensityUtils.dip2px(8), 0, DensityUtils.dip2px(8));
        }
        helper.setText(R.id.tv_title, item.getName());
    }
}
