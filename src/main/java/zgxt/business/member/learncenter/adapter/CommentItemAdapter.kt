/*
 * Binds reading comments into learn_comment_item rows. convert hands each item to bindComment,
 * which fills content, author, avatar, date and praise state. It also decides from adapterPosition
 * and the adapter's data list which rows show the title and the divider. Clicks on the praise area
 * are registered as child clicks, so handling them is left to a listener set on the adapter.
 */
package zgxt.business.member.learncenter.adapter

import android.text.TextUtils
import service.imageload.ImageLoader2
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.ReadingCommentEntity
import zgxt.business.member.synchron.maintab.presentation.view.widget.RoundAngleImageView

class CommentItemAdapter() :
    BaseQuickAdapter<ReadingCommentEntity, BaseViewHolder>(R.layout.learn_comment_item) {

    protected override fun convert(helper: BaseViewHolder, item: ReadingCommentEntity?) {
        // A null item throws here, so the data list must not hold null entries.
        bindComment(helper!!, item!!)
    }

    protected fun bindComment(helper: BaseViewHolder, item: ReadingCommentEntity) {

        // Only the first row shows the title. With 3 comments, row 0 has it and rows 1 and 2 do
        // not.
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.tvTitle, true)
        } else {
            helper.setGone(R.id.tvTitle, false)
        }

        helper.setText(R.id.tvContent, item.content)


        // The divider is hidden only on the last row. With 3 comments, rows 0 and 1 show it and
        // row 2 (data.size - 1) does not.
        helper.setGone(R.id.bottomLine, helper.adapterPosition != data.size - 1)


        var ivHead = helper.getView(R.id.ivHead) as RoundAngleImageView
        // With no student_info, studentName is cleared and ivHead shows the default avatar.
        if (item.student_info != null) {
            helper.setText(R.id.studentName, item.student_info!!.name)
            // An empty or null pic shows the default avatar instead of loading an empty URL.
            if (!TextUtils.isEmpty(item.student_info!!.pic)) {
                ImageLoader2.getInstance().loadImageWithPlaceholder(
                    mContext, item.student_info!!.pic,
                    0, ivHead
                )

            } else {
                ivHead.setImageResource(R.drawable.member_default_avatar)
            }
        } else {
            helper.setText(R.id.studentName, "")
            ivHead.setImageResource(R.drawable.member_default_avatar)
        }

        helper.setText(R.id.tvDate, item.submit_time)
        helper.setText(R.id.tvZan, item.praise_count.toString())
        helper.setImageResource(
            R.id.ivZan,
            if (item.praise_status == 1) R.drawable.icon_lean_zan_pressed else R.drawable.icon_lean_zan
        )
        helper.addOnClickListener(*intArrayOf(R.id.llPraise),
        )

    }

}
