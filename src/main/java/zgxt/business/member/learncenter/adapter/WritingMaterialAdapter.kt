package zgxt.business.member.learncenter.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import service.interfaces.ServiceTransfer
import service.passport.PassportManager
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.extract.data.model.CompositionByUnitMaterialsModel
import uniform.custom.constants.PassportConstants

/** The writing materials of a term, one row per unit with its materials (MaterialClassAdapter); a tapped one opens its detail. */
class WritingMaterialAdapter : BaseQuickAdapter<CompositionByUnitMaterialsModel.Materials, BaseViewHolder>(R.layout.item_writing_material) {
    override fun convert(helper: BaseViewHolder, item: CompositionByUnitMaterialsModel.Materials?) {
        helper.setText(R.id.tv_unit_display, item?.unit_display)
        val list = helper.getView<RecyclerView>(R.id.rl_unit_material)
        list.layoutManager = LinearLayoutManager(list.context)
        val materials = MaterialClassAdapter()
        materials.setNewData(item?.list?.toMutableList<Any>())
        materials.setOnItemClickListener { adapter, _, position ->
            if (PassportManager.getInstance().isLogin) {
                val url = ServiceTransfer.`$`().baseApi.buildH5Url("materialDetails?id=")
                val bean = adapter.getItem(position) as CompositionByUnitMaterialsModel.MaterialBean
                ARouter.getInstance().build("/member/material_detail").withString("url", "$url${bean.id}").navigation()
            } else {
                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
            }
        }
        list.adapter = materials
    }
}
