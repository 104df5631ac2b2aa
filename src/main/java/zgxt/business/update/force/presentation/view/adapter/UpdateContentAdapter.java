/*
 * Binds a list of plain strings to rows inflated from item_update_content, putting each string
 * into tv_content; convert only forwards to convertContent, so a subclass can change the binding
 * by overriding that one method.
 */
package zgxt.business.update.force.presentation.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.update.R;

public class UpdateContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UpdateContentAdapter(@Nullable List<String> data) {
        super(R.layout.item_update_content, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        convertContent(helper, item);
    }

    protected void convertContent(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }

}
