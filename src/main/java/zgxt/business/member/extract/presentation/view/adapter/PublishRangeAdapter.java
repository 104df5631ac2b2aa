/*
 * Renders PublishRangeModel choices as radio-style rows. The selected flag picks the checked or
 * unchecked icon, the title and prompt fill the two text views, and the divider line is dropped
 * under the last row.
 */
package zgxt.business.member.extract.presentation.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.PublishRangeModel;

public class PublishRangeAdapter extends BaseQuickAdapter {

    public PublishRangeAdapter(@Nullable List data) {
        super(R.layout.item_publish_range, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        convertRange(helper, (PublishRangeModel) item);
    }

    protected void convertRange(@NonNull BaseViewHolder helper, PublishRangeModel item) {
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_open, R.drawable.icon_radio_select);
        } else {
            helper.setImageResource(R.id.iv_open, R.drawable.icon_radio_default);
        }
        helper.setText(R.id.tv_open_visible, item.getTitle());
        helper.setText(R.id.tv_open_visible_prompt, item.getPrompt());
        // The last row is found by comparing its layout position with the data size, so a list of
        // 3 hides the line only at position 2.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.item_publish_range_line, false);
        } else {
            helper.setGone(R.id.item_publish_range_line, true);
        }
    }
}
