/*
 * Renders TermModel entries as a selectable list, colouring each title by its selected flag and
 * drawing a divider below every row except the last.
 */
package zgxt.business.member.extract.presentation.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.TermModel;

public class TermPopAdapter extends BaseQuickAdapter {

    public TermPopAdapter(@Nullable List data) {
        super(R.layout.item_term, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        convertTerm(helper, (TermModel) item);
    }

    protected void convertTerm(@NonNull BaseViewHolder helper, TermModel item) {
        helper.setText(R.id.tv_item_term, item.getTitle());
        // Selection is shown by text colour only; there is no icon.
        if (item.isSelect()) {
            helper.setTextColor(R.id.tv_item_term, mContext.getResources().getColor(R.color.color_6159A0));
        } else {
            helper.setTextColor(R.id.tv_item_term, mContext.getResources().getColor(R.color.color_A0ABB9));
        }
        // With 4 terms, only position 3 hides view_item_line, because its layout position equals
        // the size minus one.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.view_item_line, false);
        } else {
            helper.setGone(R.id.view_item_line, true);
        }

    }

}
