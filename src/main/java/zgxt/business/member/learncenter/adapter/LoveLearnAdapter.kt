package zgxt.business.member.learncenter.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import service.imageload.ImageLoader2
import service.interfaces.zgxt.ZgxtServiceTransfer
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.LoveWrittingEntity
import zgxt.business.member.learncenter.widget.roundImage.RoundedImageView
import zgxt.business.member.login.LoginChecker

class LoveLearnAdapter : BaseQuickAdapter<LoveWrittingEntity, BaseViewHolder>(R.layout.item_love_writting) {


    override fun convert(helper: BaseViewHolder, item: LoveWrittingEntity?) {
        bindEntity(helper, item)
    }

    protected fun bindEntity(helper: BaseViewHolder, entity: LoveWrittingEntity?){

        helper.setGone(R.id.bottomView, helper.adapterPosition == (itemCount - 1))

        if (entity != null) {

            val ivImg = helper.getView(R.id.ivImg) as RoundedImageView
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, entity.pic_url, 1, ivImg)

            helper.setText(R.id.tvTitle, entity.name)


            helper.setText(R.id.tvZan, entity.like_count.toString())

            helper.setImageResource(R.id.ivZan, if (entity.like_status == 1) R.drawable.icon_lean_zan_pressed  else R.drawable.icon_lean_zan)

            val ivShare = helper.getView(R.id.ivShare) as TextView
            ivShare.setOnClickListener(View.OnClickListener {
                LoginChecker.runIfLoggedIn {
                    val shareService = ZgxtServiceTransfer.`$`().getiShare()
                    shareService.showShareNewWapDialog(mContext as AppCompatActivity, entity.share_name,
                        entity.share_desc, entity.share_url, entity.pic_url, "")
                }

            })

            helper.addOnClickListener(R.id.llzan)
        }
    }

}
