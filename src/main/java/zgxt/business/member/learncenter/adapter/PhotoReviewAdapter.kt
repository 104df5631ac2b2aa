/*
 * Shows each item, a path string, as an image in a recycler row, and closes the hosting screen
 * when any row is tapped.
 */
package zgxt.business.member.learncenter.adapter

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import service.imageload.ImageLoader2
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R

class PhotoReviewAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_photo_review) {
    override fun convert(helper: BaseViewHolder, item: Any?) {
        bindPhoto(helper, item as String?)
    }

    protected fun bindPhoto(helper: BaseViewHolder, path: String?) {
        val imageView = helper.getView<ImageView>(R.id.imgPhoto)
        ImageLoader2.getInstance().loadImageWithPlaceholder(this@PhotoReviewAdapter.mContext, path, 1, imageView)
        // Requires the adapter's context to be an AppCompatActivity, since the cast throws
        // otherwise.
        helper.itemView.setOnClickListener { (this@PhotoReviewAdapter.mContext as AppCompatActivity).finish() }
    }
}
