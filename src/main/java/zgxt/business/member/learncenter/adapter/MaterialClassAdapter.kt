/*
 * Binds a recycler list of material entries, one row per entry. convert casts each untyped item to
 * MaterialBean and hands it to bindMaterial. bindMaterial fills the title and read count, hides
 * the divider on the last row, and shows a colored completion label only for schedule 0 or 2.
 */
package zgxt.business.member.learncenter.adapter

import android.text.TextUtils
import component.toolkit.utils.ResourceUtil
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.extract.data.model.CompositionByUnitMaterialsModel

class MaterialClassAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_expression_material) {
    override fun convert(helper: BaseViewHolder, item: Any?) {
        // A null item passes the cast and is bound as a null bean; any other item type throws
        // ClassCastException.
        bindMaterial(helper, item as CompositionByUnitMaterialsModel.MaterialBean?)
    }

    protected fun bindMaterial(helper: BaseViewHolder, bean: CompositionByUnitMaterialsModel.MaterialBean?) {
        // With itemCount 5, only the row at position 4 loses its divider line.
        if (helper.adapterPosition == itemCount - 1) {
            helper.setVisible(R.id.view_material_line, false)
        } else {
            helper.setVisible(R.id.view_material_line, true)
        }

        // When the name is null or empty the text is left unset, so the row keeps whatever text
        // its recycled view last held.
        if (!TextUtils.isEmpty(bean?.name)) {
            helper.setText(R.id.tv_material_title, bean?.name)
        }
        if (!TextUtils.isEmpty(bean?.read_count)) {
            helper.setText(R.id.tv_material_views, bean?.read_count)
        }
        // A null bean gives a null schedule, which falls through to the else branch and hides both
        // completion views.
        when (bean?.schedule) {
            0 -> {
                if (!TextUtils.isEmpty(bean?.schedule_display)) {
                    helper.setText(R.id.tv_material_completed, bean?.schedule_display)
                }
                helper.setTextColor(R.id.tv_material_completed, ResourceUtil.getColor(R.color.color_ff985e))
                helper.setVisible(R.id.iv_material_completed, false)
                helper.setVisible(R.id.tv_material_completed, true)
            }
            2 -> {
                if (!TextUtils.isEmpty(bean?.schedule_display)) {
                    helper.setText(R.id.tv_material_completed, bean?.schedule_display)
                }
                helper.setTextColor(R.id.tv_material_completed, ResourceUtil.getColor(R.color.color_72C275))
                helper.setVisible(R.id.iv_material_completed, false)
                helper.setVisible(R.id.tv_material_completed, true)
            }
            else -> {
                helper.setVisible(R.id.iv_material_completed, false)
                helper.setVisible(R.id.tv_material_completed, false)
            }
        }
    }
}
