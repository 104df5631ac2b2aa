package zgxt.business.member.learncenter.adapter

import android.view.View
import android.widget.ProgressBar
import business.interfaces.BusinessTransfer
import service.imageload.ImageLoader2
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.UnlockedFm
import zgxt.business.member.learncenter.widget.roundImage.RoundedImageView

class LearnIngReadMoreAdapter : BaseQuickAdapter<UnlockedFm, BaseViewHolder>(R.layout.item_learn_readmore) {
    private val isVip = BusinessTransfer.`$`().userCenter.isVip

    override fun convert(helper: BaseViewHolder, item: UnlockedFm) {
        bindReadMoreItem(helper, item)
    }

    protected fun bindReadMoreItem(helper: BaseViewHolder, item: UnlockedFm) {
        val iv = helper.getView<RoundedImageView>(R.id.ivBook)
        helper.itemView.setOnClickListener(ReadMoreClickListener(item))
        ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, item.pic, 0, iv)
        helper.setText(R.id.bookName, item.book_title)
        if (item.progress > 0) {
            helper.setVisible(R.id.tvProgress, true)
            helper.setText(R.id.tvProgress, "已学习" + item.progress_str)
            helper.getView<View>(R.id.progress).visibility = View.VISIBLE
            helper.getView<ProgressBar>(R.id.progress).progress = item.progress
        } else {
            helper.setVisible(R.id.tvProgress, false)
            helper.setVisible(R.id.progress, false)
        }
        if (item.is_unlock == 0) {
            helper.setVisible(R.id.shaderGroup, false)
        } else {
            helper.setVisible(R.id.shaderGroup, true)
            helper.setText(R.id.tvLockIcon, item.unlock_time + "解锁")
        }
        // The trial badge only shows on audition items for non-VIP users
        helper.setVisible(R.id.tryView, item.is_audition == 1 && !isVip)
    }
}
