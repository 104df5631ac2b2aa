/*
 * Binds DayLearnModel rows of item_home_day_learn: convert passes every item to fillDayLearnItem,
 * which sets the tag label, the name and the VIP icon.
 */
package zgxt.business.member.learncenter.adapter

import android.text.TextUtils
import android.view.View
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.DayLearnModel

class HomeDayLearnInfoAdapter : BaseQuickAdapter<DayLearnModel, BaseViewHolder>(R.layout.item_home_day_learn) {
    override fun convert(helper: BaseViewHolder, item: DayLearnModel) {
        fillDayLearnItem(helper, item)
    }

    protected fun fillDayLearnItem(helper: BaseViewHolder, item: DayLearnModel) {
        var tag = item.tag
        // An empty or null tag falls back on type: "2" shows 金句, and any other type, null
        // included, shows 练习.
        if (TextUtils.isEmpty(tag)) {
            if (TextUtils.equals(item.type, "2")) {
                helper.setText(R.id.tvTag, "金句")
            } else {
                helper.setText(R.id.tvTag, "练习")
            }
        } else {
            helper.setText(R.id.tvTag, tag)
        }
        helper.setText(R.id.tvItemInfo, item.name)
        // Hidden first so a recycled row keeps no icon unless is_vip is exactly "1".
        helper.getView<View>(R.id.ivVipIcon).visibility = View.GONE
        if (TextUtils.equals(item.is_vip, "1")) {
            helper.getView<View>(R.id.ivVipIcon).visibility = View.VISIBLE
        }
    }
}
