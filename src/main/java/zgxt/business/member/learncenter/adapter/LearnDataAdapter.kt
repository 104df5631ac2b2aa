/*
 * Fills item_learn_data rows from LearnDataModel: convert hands each item, which may be null, to
 * bindDataItem, which sets size, title and upload date.
 */
package zgxt.business.member.learncenter.adapter

import android.text.TextUtils
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.LearnDataModel

class LearnDataAdapter : BaseQuickAdapter<LearnDataModel, BaseViewHolder>(R.layout.item_learn_data) {
    override fun convert(helper: BaseViewHolder, item: LearnDataModel?) {
        bindDataItem(helper, item)
    }

    protected fun bindDataItem(helper: BaseViewHolder, item: LearnDataModel?) {
        // Each text is set only when non-empty; an empty field or null item leaves the view's
        // earlier text, so a recycled row can keep an older item's value.
        if (!TextUtils.isEmpty(item?.file_size_str)) {
            helper.setText(R.id.tv_item_data_size, item?.file_size_str)
        }
        if (!TextUtils.isEmpty(item?.file_name)) {
            helper.setText(R.id.tv_item_data_title, item?.file_name)
        }
        if (!TextUtils.isEmpty(item?.upload_time)) {
            helper.setText(R.id.tv_item_data_date, item?.upload_time)
        }
    }
}
