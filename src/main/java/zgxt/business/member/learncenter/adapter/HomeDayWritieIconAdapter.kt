/*
 * Loads each string item as an image into the ivUserIcon view of the item_home_day_writie_users
 * row.
 */
package zgxt.business.member.learncenter.adapter

import android.widget.ImageView
import service.imageload.ImageLoader2
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R

class HomeDayWritieIconAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_day_writie_users) {

    override fun convert(holder: BaseViewHolder, item: String?) {
        loadIcon(holder, item!!)
    }



    /**
     * Passes the string item straight to ImageLoader2 as the image source for the row's icon.
     */
    protected fun loadIcon(helper: BaseViewHolder, item: String) {
        ImageLoader2.getInstance().loadImageDefault(item, 0, (helper.getView(R.id.ivUserIcon) as ImageView))
    }

}
