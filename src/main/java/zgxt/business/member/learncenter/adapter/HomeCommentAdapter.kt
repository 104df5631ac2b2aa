package zgxt.business.member.learncenter.adapter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import component.mtj.MtjTracker
import component.toolkit.utils.DensityUtils
import service.imageload.ImageLoader2
import service.interfaces.ServiceTransfer
import service.interfaces.zgxt.ZgxtServiceTransfer
import uniform.custom.widget.baserecycleview.BaseMultiItemQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.audiorecord.utils.DateFormatUtils
import zgxt.business.member.learncenter.activity.PhotoReviewActivity
import zgxt.business.member.learncenter.data.model.CommentEntity
import zgxt.business.member.learncenter.data.model.UserInfoEntity
import zgxt.business.member.login.LoginChecker

class HomeCommentAdapter : BaseMultiItemQuickAdapter<CommentEntity,BaseViewHolder> {

    constructor():super(null) {
        addItemType(1,R.layout.item_opus_square_day_writie)
        addItemType(2,R.layout.item_opus_square_beautiful)
    }

    override fun convert(helper: BaseViewHolder, entity: CommentEntity?) {
        convertComment(helper, entity)
    }

    protected fun convertComment(helper: BaseViewHolder, entity: CommentEntity?) {
        if (entity != null && entity.itemType == 2) {
            bindBeautifulItem(helper,entity)
        } else if (entity != null && entity.itemType == 1) {
            bindWritingItem(helper,entity)
        }
        bindPicArea(helper,entity)
        bindUserInfo(helper,entity!!.user)
    }

    //唯美作画item
    private fun bindBeautifulItem(helper: BaseViewHolder, entity: CommentEntity) {
        //坚持天数
        helper.setText(R.id.tvKeepDays,entity.insist_days_ct)
        helper.setText(R.id.tvShowTimes,entity.rank_num)
        helper.addOnClickListener(R.id.ivLikeClick)
        val ivShareClick = helper.getView<ImageView>(R.id.ivShareClick)
        ivShareClick.setOnClickListener(ShareClickListener(this, entity))
        helper.itemView.setOnClickListener(WorkDetailClickListener(this, entity, helper))
    }


    //每日写作item
    private fun bindWritingItem(helper: BaseViewHolder, entity: CommentEntity) {
        val contentTv = helper.getView<TextView>(R.id.tvContent)
        if (TextUtils.isEmpty(entity.content)) {
            contentTv.layoutParams.height = 0
            val layoutParams = contentTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = 0
        } else {
            val tvContent = helper.getView<TextView>(R.id.tvContent)
            tvContent.maxLines = 3
            tvContent.ellipsize = TextUtils.TruncateAt.END
            //正文内容
            helper.setText(R.id.tvContent,entity?.content)
            contentTv.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val layoutParams = contentTv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(12f)
        }
        helper.addOnClickListener(R.id.ivLikeClick)
        helper.addOnClickListener(R.id.ivShareClick)
        helper.itemView.setOnClickListener(ReadMoreClickListener(this, entity))
    }


    //图片区域
    private fun bindPicArea(helper: BaseViewHolder, comment: CommentEntity?) {
        var tvPicTitle = helper.getView<TextView>(R.id.tvBottomMark)
        tvPicTitle.setOnClickListener(ExtractClickListener(this, comment))
        if (comment != null && comment.itemType == 2) {
            //显示标题与时间
            val srcDate = "yyyy-MM-dd HH:mm:ss"
            val targetDate = "yyyy-MM-dd"
            var date = DateFormatUtils.parseDate(comment.date, srcDate)
            val titleDate = DateFormatUtils.formatDate(date, targetDate)
            helper.setText(R.id.tvBottomMark,titleDate + " " + comment.title)
        } else {
            helper.setText(R.id.tvBottomMark,comment?.title)//标题
        }

        val ivOpusPic = helper.getView<ImageView>(R.id.ivOpusPic)
        if (comment != null) {
            val picStr = comment.img_url
            var bigPic: String? = null
            if (picStr != null && picStr.size > 0) {
                bigPic = picStr[0]
            }
            if (!bigPic.isNullOrEmpty()) {
                //设置剪切方式
                ivOpusPic.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, bigPic, 0, ivOpusPic)
                val tvNums = helper.getView<TextView>(R.id.tvPicNums)
                tvNums.visibility = View.VISIBLE
                helper.setText(R.id.tvPicNums,"1/" + comment.img_url?.size)
            } else {
                ivOpusPic?.setImageDrawable(mContext.resources.getDrawable(R.drawable.bg_learn_pic))
                //设置剪切方式
                ivOpusPic.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val tvNums = helper.getView<TextView>(R.id.tvPicNums)
                tvNums.visibility = View.GONE
            }
        }

        ivOpusPic.setOnClickListener {
            if (comment != null && comment.itemType == 1) {
                return@setOnClickListener
            }
            val bigPics = comment?.img_url
            if (bigPics == null || bigPics.isEmpty()) {
                return@setOnClickListener
            }
            if (bigPics.size > 0) {
                val intent = Intent(mContext,
                        PhotoReviewActivity::class.java)
                val bundle = Bundle()
                val dataList = ArrayList<String>()
                dataList.addAll(bigPics)
                bundle.putStringArrayList("img_list2", dataList)
                bundle.putInt("curr_position", 0)
                intent.putExtras(bundle)
                mContext.startActivity(intent)
            }
        }

        //点赞数
        helper.setText(R.id.tvLikeNums,comment?.praise_count.toString())
        helper!!.setBackgroundRes(R.id.ivOpusMark,
                if (comment != null && comment.itemType == 2) R.drawable.img_home_tip_accumulate else R.drawable.img_home_tip_reading)
        //点赞状态
        var likeIv = helper.getView<ImageView>(R.id.ivLike)
        //1为已点赞
        likeIv.setImageResource(if (comment != null && comment.like_status == 1) R.drawable.icon_lean_zan_pressed else R.drawable.icon_doushen_like)
        //倒数第2个条目
        if (helper.layoutPosition + 2 == itemCount) {
            helper!!.setBackgroundRes(R.id.conRoot, R.drawable.bg_square_opus_bottom)
            val padding = mContext.resources.getDimensionPixelSize(R.dimen.dp_2)
            helper!!.getView<RelativeLayout>(R.id.conRoot).setPadding(padding, padding, padding, padding)
        } else {
            val padding = mContext.resources.getDimensionPixelSize(R.dimen.dp_5)
            helper!!.getView<RelativeLayout>(R.id.conRoot).setPadding(padding, 0, padding, padding)
            helper!!.setBackgroundRes(R.id.conRoot, R.drawable.bg_square_opus_middle)
        }
    }

    //用户信息
    private fun bindUserInfo(holder: BaseViewHolder, entity: UserInfoEntity) {
        //用户名
        holder.setText(R.id.tvUserName,entity.name)

        val ivUserIcon = holder.getView<ImageView>(R.id.ivUserIcon)
        val picUrl = entity.pic
        //用户头像
        if (!picUrl.isNullOrEmpty()) {
            ImageLoader2.getInstance().loadImageDefault(picUrl, 0, ivUserIcon)
            ivUserIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            ivUserIcon?.setImageDrawable(mContext.resources.getDrawable(R.drawable.bg_learn_pic))
            ivUserIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        //vip标签
        val ivVipIcon = holder.getView<ImageView>(R.id.ivVipIcon)
        if (TextUtils.equals(entity.is_vip, "1")) {
            ivVipIcon.visibility = View.VISIBLE
        } else {
            ivVipIcon.visibility = View.GONE
        }
        //黄金vip标签
        val ivYellowIcon = holder.getView<ImageView>(R.id.ivYellowIcon)
        if (TextUtils.equals(entity.is_yellow, "1")) {
            ivYellowIcon.visibility = View.VISIBLE
        } else {
            ivYellowIcon.visibility = View.GONE
        }

    }


    private class ExtractClickListener(private val adapter: HomeCommentAdapter, private val entity: CommentEntity?) : View.OnClickListener {

        override fun onClick(v: View) {
            //摘抄查看 ，唯美作画查看
            if (entity != null && entity.itemType == 2) {
                LoginChecker.runIfLoggedIn {
                    //摘抄详情
                    val serviceTransfer = ServiceTransfer.`$`()
                    val baseUrl = serviceTransfer.baseApi.buildH5Url("extractInfo?type=")
                    val type = entity.type
                    val kid = entity.bea_article_id
                    ARouter.getInstance().build("/member/american_detail")
                            .withString("url", baseUrl + type + "&id=" + kid + "&judge=0")
                            .withString("id", entity.bea_article_id)
                            .withInt("type", type)
                            .navigation()
                }
            } else {
                LoginChecker.runIfLoggedIn {
                    MtjTracker.onEvent(adapter.mContext, "H070502-作品查看", "点击首页作品查看")
                    val postcard = ARouter.getInstance().build("/learn/read_more_detail")
                    postcard.withString("kid", entity?.kid)
                    postcard.navigation()
                }

            }
        }
    }


    private class ReadMoreClickListener(private val adapter:HomeCommentAdapter, private val entity: CommentEntity) : View.OnClickListener {
        override fun onClick(v: View) {
            LoginChecker.runIfLoggedIn {
                MtjTracker.onEvent(adapter.mContext,
                        "H070502-作品查看", "点击首页作品查看")
                val postcard = ARouter.getInstance().build("/learn/read_more_detail")
                postcard.withString("kid", entity.kid)
                postcard.navigation()
            }
        }
    }

    private class ShareClickListener(private val adapter:HomeCommentAdapter, private val entity: CommentEntity) : View.OnClickListener {
        override fun onClick(v: View) {
            val sharePlan = entity.share
            //分享
            if (sharePlan != null) {
                LoginChecker.runIfLoggedIn {
                    val mUrl = ServiceTransfer.`$`().baseApi.buildH5Url(sharePlan.share_url)
                    val share = ZgxtServiceTransfer.`$`().getiShare()
                    share.showShareNewWapDialog(adapter.mContext as AppCompatActivity,
                            sharePlan.share_name, sharePlan.share_desc, mUrl, sharePlan.getPicUrl(), "")
                }
            }
        }
    }

    private class WorkDetailClickListener(private val adapter:HomeCommentAdapter, private val entity: CommentEntity, private val holder: BaseViewHolder) : View.OnClickListener {

        override fun onClick(v: View) {
            LoginChecker.runIfLoggedIn {
                //点击首页作品查看
                MtjTracker.onEvent(adapter.mContext, "H070502-作品查看", "点击首页作品查看")
                val serviceTransfer = ServiceTransfer.`$`()
                val baseUrl = serviceTransfer.baseApi.buildH5Url("writingInfo?type=")
                val postcard = ARouter.getInstance().build("/member/work_detail")
                        .withBoolean("share", true)
                        .withInt("type", entity.label_type)
                        .withInt("position", holder.layoutPosition - 1)
                        .withString("url", baseUrl + entity.label_type + "&id=" + entity.kid)
                postcard.navigation()
            }
        }
    }


}
