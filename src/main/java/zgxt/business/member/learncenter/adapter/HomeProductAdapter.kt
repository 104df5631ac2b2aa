package zgxt.business.member.learncenter.adapter

import android.widget.ImageView
import android.widget.TextView
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.launcher.ARouter
import component.mtj.MtjTracker
import component.toolkit.utils.CommonFunctionUtils
import service.imageload.ImageLoader2
import service.interfaces.ServiceTransfer
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.CourseEntity

class HomeProductAdapter : BaseQuickAdapter<List<CourseEntity>, BaseViewHolder>(R.layout.item_home_product) {
    override fun convert(helper: BaseViewHolder, item: List<CourseEntity>) {
        bindProducts(helper, item)
    }

    protected fun bindProducts(helper: BaseViewHolder, item: List<CourseEntity>) {
        val type = helper.getLayoutPosition()
        val tvOneLearnName = helper.getView<TextView>(R.id.tvOneLearnName)
        val tvTwoLearnName = helper.getView<TextView>(R.id.tvTwoLearnName)
        setTitleColors(type, tvOneLearnName, tvTwoLearnName)
        // The first course fills the classify icon, the next two the learn entries
        var i = 0
        for (course in item) {
            when (i) {
                0 -> ImageLoader2.getInstance().loadImageWithPlaceholder(
                    mContext,
                    course.pic,
                    0,
                    helper.getView<ImageView>(R.id.ivClassifyIcon)
                )
                1 -> {
                    helper.setText(R.id.tvOneLearnName, course.name)
                    ImageLoader2.getInstance().loadImageWithPlaceholder(
                        mContext,
                        course.pic,
                        0,
                        helper.getView<ImageView>(R.id.ivOneLearnIcon)
                    )
                }
                2 -> {
                    helper.setText(R.id.tvTwoLearnName, course.name)
                    ImageLoader2.getInstance().loadImageWithPlaceholder(
                        mContext,
                        course.pic,
                        0,
                        helper.getView<ImageView>(R.id.ivTwoLearnIcon)
                    )
                }
                else -> {
                }
            }
            i++
        }
        helper.getView<ImageView>(R.id.ivClassifyIcon).setOnClickListener { v ->
            if (CommonFunctionUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (requireVip()){
                var learnType = "learnAccumulatePage"
                when (helper.getLayoutPosition()) {
                    0 -> {
                        learnType = "learnReadingPage"
                        MtjTracker.trackEvent(mContext, "H070302-阅读", "点击首页阅读")
                    }
                    1 -> {
                        learnType = "learnAccumulatePage"
                        MtjTracker.trackEvent(mContext, "H070303-积累", "点击首页积累")
                    }
                    2 -> {
                        learnType = "learnApplyingPage"
                        MtjTracker.trackEvent(mContext, "H070304-运用", "点击首页运用")
                    }
                    3 -> {
                        learnType = "learnExpressingPage"
                        MtjTracker.trackEvent(mContext, "H070305-表达", "点击首页表达")
                    }
                }
                ARouter.getInstance().build("/root/page")
                    .withString("secLevelViewK", "learnPage")
                    .withString("thirdLevelViewK", learnType)
                    .navigation()
            }
        }
        helper.getView<ImageView>(R.id.ivOneLearnIcon).setOnClickListener { v ->
            if (CommonFunctionUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (requireVip()){
                when (helper.getLayoutPosition()) {
                    0 -> {
                        MtjTracker.trackEvent(mContext,"H07030201-同步预习","点击首页同步预习")
                        ARouter.getInstance().build("/learn/read_guide").withString("term", "0").withString("unit", "1")
                            .navigation()
                    }
                    1 -> {
                        MtjTracker.trackEvent(mContext,"H07030301-同步基础","点击首页同步基础")
                        ARouter.getInstance().build("/learn/course_detail").withString("term", "0").navigation()
                    }
                    2 -> {
                        MtjTracker.trackEvent(mContext,"H07030401-同步闯关","点击首页同步闯关")
                        ARouter.getInstance().build("/root/page")
                            .withString("secLevelViewK", "learnPage")
                            .withString("thirdLevelViewK", "learnApplyingPage")
                            .navigation()
                    }
                    else -> {
                        MtjTracker.trackEvent(mContext,"H07030501-同步作文","点击首页同步作文")
                        ARouter.getInstance().build("/learn/writing_course_detail").withString("term", "0").navigation()
                    }
                }
            }
        }
        helper.getView<ImageView>(R.id.ivTwoLearnIcon).setOnClickListener { v ->
            if (CommonFunctionUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (requireVip()){
                when (helper.getLayoutPosition()) {
                    0 -> {
                        MtjTracker.trackEvent(mContext,"H07030202-名著阅读","点击首页名著阅读")
                        ARouter.getInstance().build("/learn/read_more").navigation()
                    }
                    1 -> {
                        MtjTracker.trackEvent(mContext,"H07030302-美文摘抄","点击首页积累美文摘抄")
                        ARouter.getInstance().build("/member/american").navigation()
                    }
                    2 -> {
                        MtjTracker.trackEvent(mContext,"H07030402-写作练笔","点击首页写作练笔")
                        ARouter.getInstance().build("/root/page")
                            .withString("secLevelViewK", "learnPage")
                            .withString("thirdLevelViewK", "learnApplyingPage")
                            .navigation()
                    }
                    else -> {
                        MtjTracker.trackEvent(mContext,"H07030502-写作素材","点击首页写作素材")
                        ARouter.getInstance().build("/learn/writing_material").withString("term", "0").navigation()
                    }
                }
            }
        }
    }

    // Logged-in VIPs pass; everyone else is sent to the study-method web page
    private fun requireVip(): Boolean {
        if (ServiceTransfer.`$`().passport.isLogin
            && BusinessTransfer.`$`().userCenter.isVip
        ) {
            return true
        }
        val url = ServiceTransfer.`$`().baseApi.buildH5Url("studeyMethodInfo")
        ARouter.getInstance().build("/webview/hybrid").withBoolean("share", true)
            .withString("url", url).navigation()
        return false
    }

    fun setTitleColors(
        type: Int,
        oneTextView: TextView,
        twoTextView: TextView
    ) {
        when (type) {
            0 -> {
                oneTextView.setTextColor(mContext.getResources().getColor(R.color.color_6159A0))
                twoTextView.setTextColor(mContext.getResources().getColor(R.color.color_6159A0))
            }
            1 -> {
                oneTextView.setTextColor(mContext.getResources().getColor(R.color.color_4AA4E8))
                twoTextView.setTextColor(mContext.getResources().getColor(R.color.color_4AA4E8))
            }
            2 -> {
                oneTextView.setTextColor(mContext.getResources().getColor(R.color.color_FF9E4A))
                twoTextView.setTextColor(mContext.getResources().getColor(R.color.color_FF9E4A))
            }
            3 -> {
                oneTextView.setTextColor(mContext.getResources().getColor(R.color.color_F1724F))
                twoTextView.setTextColor(mContext.getResources().getColor(R.color.color_F1724F))
            }
            else -> {
            }
        }
    }
}
