/*
 * Adapter for a drop-down list of grades: each row uses the item_drop layout, shows the grade name
 * and gets vertical padding chosen by its position.
 */
package uniform.custom.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.utils.DensityUtils;

import java.util.List;

import uniform.custom.R;
import uniform.custom.bean.GradesDetailEntity;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

public class GradeDialogAdapter extends BaseQuickAdapter {

    public GradeDialogAdapter(@Nullable List data) {
        super(R.layout.item_drop, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Every item in the list must be a GradesDetailEntity or the cast fails.
        convertGrade(helper, (GradesDetailEntity) item);
    }

    protected void convertGrade(@NonNull BaseViewHolder helper, GradesDetailEntity item) {
        // Padding is left 18dp and right 0, with 15dp above the first row and below the last, 8dp
        // elsewhere; a single row matches the first branch, giving 15dp top and 8dp bottom.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.tv_title).setPadding(DensityUtils.dip2px(18), DensityUtils.dip2px(15), 0, DensityUtils.dip2px(8));
        } else if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.getView(R.id.tv_title).setPadding(DensityUtils.dip2px(18), DensityUtils.dip2px(8), 0, DensityUtils.dip2px(15));
        } else {
            helper.getView(R.id.tv_title).setPadding(DensityUtils.dip2px(18), DensityUtils.dip2px(8), 0, DensityUtils.dip2px(8));
        }
        helper.setText(R.id.tv_title, item.getGrade_name());
    }
}
