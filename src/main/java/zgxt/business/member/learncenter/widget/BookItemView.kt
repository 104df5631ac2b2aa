package zgxt.business.member.learncenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.bookdetail_view.*
import service.imageload.ImageLoader2
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.FmInfoBean

class BookItemView : RelativeLayout, View.OnClickListener {
    private lateinit var mData: FmInfoBean
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.teacherImg,R.id.tvGuideCount -> {
                if (!::mData.isInitialized) return
                val teacherInfo = mData.teacher_info ?: return
                ARouter.getInstance().build("/member/teacher")
                    .withString("teacherid", teacherInfo.tid).navigation()
            }
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.bookdetail_view, this)
        teacherImg.setOnClickListener(this)
        tvGuideCount.setOnClickListener(this)
    }

    fun setData(data: FmInfoBean?) {
        if (data == null) return
        mData = data
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, data.pic, 0, ivBook)
        tvAuthor.text = "作者：${data.writer_name}"
        tvContent.text = data.introduce
        bookName.text = data.book_title
        if (data.teacher_info != null) {
            tvGuideCount.text = "领读人：${data.teacher_info?.name} | 共${data.num}篇领读"
            ImageLoader2.getInstance().loadImageWithPlaceholder(
                context,
                data.teacher_info?.pic,
                0,
                teacherImg
            )
        }
        val business = BusinessTransfer.`$`()
        business.userCenter.isVip()
        viewTryListen.visibility = if (data.is_audition == 1) View.VISIBLE else View.GONE
        if (data.progress>0){
            progressGroup.visibility = View.VISIBLE
            progressView.progress = data.progress
            tvProgress.text = "已学习"+ data.progress_str
        }else{
            progressGroup.visibility = View.GONE
        }
    }

    fun getTryView() = viewTryListen
    fun getItemNameView() = itemName
    fun getAuthorView() = tvAuthor
    fun getBgImg() = ivBook
}
