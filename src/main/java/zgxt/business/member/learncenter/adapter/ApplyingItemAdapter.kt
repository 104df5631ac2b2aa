package zgxt.business.member.learncenter.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.launcher.ARouter
import service.imageload.ImageLoader2
import service.interfaces.ServiceTransfer
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.ApplyingEntity
import zgxt.business.member.login.LoginChecker

class ApplyingItemAdapter() :
    BaseQuickAdapter<ApplyingEntity, BaseViewHolder>(R.layout.item_applying_item) {

    protected override fun convert(helper: BaseViewHolder, item: ApplyingEntity?) {
        bindView(helper!!, item)
    }

    protected fun bindView(helper: BaseViewHolder, entity: ApplyingEntity?) {
        var isVip = BusinessTransfer.`$`().userCenter.isVip
        helper.setText(R.id.tvItemName, entity?.title)
        helper.setText(R.id.tvDescript, entity?.text)
        helper.itemView.setOnClickListener(EntityClickListener(this, entity, isVip))
        if (!isVip && entity?.type != 3) {
            //是否登录了
            if (ServiceTransfer.`$`().passport.isLogin) {
                helper.setGone(R.id.tvLeftTimes, true)
                helper.setText(R.id.tvLeftTimes, "剩余体验次数：" + entity?.times + "次")
                if (entity?.type == 1) {
                    helper.setBackgroundRes(R.id.tvLeftTimes, R.drawable.shape_f0ebff_right_c50)
                    helper.setTextColor(R.id.tvLeftTimes, mContext.resources.getColor(R.color.color_6159A0))
                } else if (entity?.type == 2) {
                    helper.setBackgroundRes(R.id.tvLeftTimes, R.drawable.shape_ffeee4_right_c50)
                    helper.setTextColor(R.id.tvLeftTimes, mContext.resources.getColor(R.color.color_D2601B))
                }
            } else {
                helper.setGone(R.id.tvLeftTimes, false)
            }
        } else {
            helper.setGone(R.id.tvLeftTimes, false)
        }

        val typeTextColor = when (entity?.type) {
            1 -> mContext.resources.getColor(R.color.color_6159A0)
            2 -> mContext.resources.getColor(R.color.color_D2601B)
            3 -> mContext.resources.getColor(R.color.color_2F50CC)
            else -> mContext.resources.getColor(R.color.color_6159A0)
        }
        helper.setTextColor(R.id.tvItemName, typeTextColor)

        val descTextColor = when (entity?.type) {
            1 -> mContext.resources.getColor(R.color.color_7971B2)
            2 -> mContext.resources.getColor(R.color.color_D9793F)
            3 -> mContext.resources.getColor(R.color.color_5D78D7)
            else -> mContext.resources.getColor(R.color.color_6159A0)
        }
        helper.setTextColor(R.id.tvDescript, descTextColor)

        var ivImg = helper.getView(R.id.ivImg) as ImageView
        ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, entity?.img_url, 0, ivImg)

    }

    class EntityClickListener(
        private val adapter: ApplyingItemAdapter,
        private val entity: ApplyingEntity?, private val isVip: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            LoginChecker.runIfLoggedIn {
                //点击之前要先登录
                if (entity?.type == 1 || entity?.type == 2) {
                    if (isVip) {
                        entity?.let { this.adapter.openEntity(it) }
                    } else {
                        val times = entity?.times ?: 0
                        if (times > 0) {
                            entity?.let { this.adapter.openEntity(it) }
                        } else {
                            val text =
                                if (entity?.type == 1) "购买星河学习法，即可开始诗词背诵" else "购买星河学习法，即可开始词语填写"
                            BusinessTransfer.`$`().userCenter.newMemberJump(
                                "2",
                                text,
                                this.adapter.mContext as AppCompatActivity
                            )
                        }
                    }
                } else if (entity?.type == 3) {
                    entity?.let { this.adapter.openEntity(it) }
                }
            }

        }

    }

    private fun openEntity(entity: ApplyingEntity) {
        if (entity.type == 1 || entity.type == 2) {
            val isVip = BusinessTransfer.`$`().userCenter.isVip
            val vip = if (isVip) 1 else 0
            val times = entity.times
            var url = ServiceTransfer.`$`().baseApi.buildH5Url(entity.jump_url)
            url = url + "?" + "is_vip" + "=" + vip + "&" + "surplus" + "=" + times
            ARouter.getInstance()
                .build("/reciting/poetry")
                .withInt("pageType", 1)
                .withString("url", url)
                .navigation()
        } else {
            ARouter.getInstance().build(entity.jump_url).navigation()
        }
    }

}
