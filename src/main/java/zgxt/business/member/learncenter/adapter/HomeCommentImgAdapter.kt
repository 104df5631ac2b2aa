/*
 * Shows at most three of a comment's images in rounded cells; tapping one opens
 * PhotoReviewActivity with the full URL list, starting at that cell.
 */
package zgxt.business.member.learncenter.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.activity.PhotoReviewActivity
import zgxt.business.member.synchron.maintab.presentation.view.widget.RoundAngleImageView
import service.imageload.ImageLoader2

class HomeCommentImgAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    constructor() : super(R.layout.item_home_comment_img) {
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        convertImage(helper, item)
    }

    protected fun convertImage(helper: BaseViewHolder, url: String?) {
        // Only the third cell gets the overlay, and only when images were hidden: 5 URLs give 3
        // cells, with the overlay on position 2.
        if (data.size > 3 && helper.adapterPosition == 2) {
            helper.setVisible(R.id.viewMore,true)
        } else {
            helper.setVisible(R.id.viewMore,false)
        }
        //通过id拿到imageView。
        val imageView = helper.getView<View>(R.id.img) as RoundAngleImageView
        ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, url, 0, imageView)
        helper.itemView.setOnClickListener{
            //查看大图
            val intent = Intent(mContext,
                    PhotoReviewActivity::class.java)
            val bundle = Bundle()
            val dataList = ArrayList<String>()
            // Copies every URL, including those beyond the third, so the viewer can swipe to
            // images that have no cell.
            for (url in data) {
                dataList.add(url)
            }
            bundle.putStringArrayList("img_list2", dataList)
            // Read at click time, so it is the cell's current position.
            bundle.putInt("curr_position", helper.adapterPosition)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        // Caps the cell count at 3 while data keeps all URLs.
        return if (data.size <= 3) data.size else 3
    }
}
