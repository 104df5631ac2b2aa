/*
 * Shows a row of unit tabs in which the checked item gets a highlighted background and text color.
 * selectUnit keeps exactly one item checked and redraws the whole list.
 */
package zgxt.business.member.learncenter.adapter

import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.UnitEntity

class UnitAdapter : BaseQuickAdapter<UnitEntity, BaseViewHolder>(R.layout.item_tab_unit) {

    override fun convert(helper: BaseViewHolder, item: UnitEntity) {
        bindUnit(helper, item)
    }

    protected open fun bindUnit(helper: BaseViewHolder, item: UnitEntity) {
        helper.setText(R.id.tvUnitName,item.name)
        if (item.checked){
            helper.setBackgroundRes(R.id.tvUnitName,R.drawable.shape_ece4fc_c13)
            helper.setTextColor(R.id.tvUnitName,mContext.resources.getColor(R.color.color_6159A0))
        }else{
            helper.setBackgroundRes(R.id.tvUnitName,R.drawable.shape_eeeeee_13)
            helper.setTextColor(R.id.tvUnitName,mContext.resources.getColor(R.color.color_333333))
        }
        // Registers rlRoot for child-click callbacks, so taps reach the adapter's child click
        // listener.
        helper.addOnClickListener(*intArrayOf(R.id.rlRoot))
    }

    /**
     * Clears every checked flag before setting the one at position. For example, selecting 2 among
     * four units leaves only index 2 checked. A position outside data throws from get.
     */
    fun selectUnit(position: Int) {
        this.data.forEach { u ->
            u.checked = false
        }
        this.data.get(position).checked = true
        notifyDataSetChanged()
    }
}
