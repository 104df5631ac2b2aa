/*
 * Binds CompositionMaterialsModel.Materials items to item_composition_materials rows: convert
 * casts each item, and convertMaterials copies the unit display, name and read count into their
 * text views.
 */
package zgxt.business.member.extract.presentation.view.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;

public class CompositionMaterialsAdapter extends BaseQuickAdapter {

    public CompositionMaterialsAdapter(@Nullable List data) {
        super(R.layout.item_composition_materials, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        convertMaterials(helper, (CompositionMaterialsModel.Materials) item);
    }

    protected void convertMaterials(@NonNull BaseViewHolder helper, CompositionMaterialsModel.Materials item) {
        // Each field is written only when it is non-empty, so an empty value leaves the text
        // view's existing text unchanged.
        String unit_display = item.getUnit_display();
        if (!TextUtils.isEmpty(unit_display)) {
            helper.setText(R.id.tv_cm_unit, item.getUnit_display());
        }
        String name = item.getName();
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.tv_cm_title, item.getName());
        }
        String read_num = item.getRead_count();
        if (!TextUtils.isEmpty(read_num)) {
            helper.setText(R.id.tv_cm_read_num, item.getRead_count());
        }

    }

}
