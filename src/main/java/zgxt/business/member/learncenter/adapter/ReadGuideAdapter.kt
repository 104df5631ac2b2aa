package zgxt.business.member.learncenter.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.launcher.ARouter
import service.imageload.ImageLoader2
import service.interfaces.ServiceTransfer
import service.passport.PassportManager
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.LectureX
import zgxt.business.member.learncenter.data.model.TeacherInfo
import zgxt.business.member.learncenter.widget.LearnProgressBar
import zgxt.business.member.learncenter.widget.roundImage.RoundedImageView
import uniform.custom.constants.PassportConstants

class ReadGuideAdapter(private val state: State, private val activity: FragmentActivity?) :
    BaseQuickAdapter<LectureX, BaseViewHolder>(
        R.layout.item_learning_readguide
    ) {
    override fun convert(helper: BaseViewHolder, item: LectureX?) {
        bindLecture(helper, item as LectureX)
    }

    protected fun bindLecture(helper: BaseViewHolder, item: LectureX) {
        val progressBar = helper.getView<LearnProgressBar>(R.id.learProgressbar)
        progressBar.setProgress(50)
        helper.itemView.setOnClickListener {
            val passport = ServiceTransfer.`$`().passport
            if (!passport.isLogin) {
                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                return@setOnClickListener
            }
            openLecture(item)
        }
        val courseImage = helper.getView<RoundedImageView>(R.id.ivCourseImg)
        ImageLoader2.getInstance().loadImageWithPlaceholder(this@ReadGuideAdapter.mContext, item.lecture_pic, 0, courseImage)
        helper.setText(R.id.tvCourseName, item.title)
        val teacherPic = helper.getView<ImageView>(R.id.ivTeacherHead)
        ImageLoader2.getInstance().loadImageWithPlaceholder(this@ReadGuideAdapter.mContext, item.teacher_info?.pic, 0, teacherPic)
        helper.setText(R.id.tvTime, item.duration_str)
        helper.setText(R.id.tvTeacherName, item.teacher_info?.name)
        val learningProgress = helper.getView<LearnProgressBar>(R.id.learProgressbar)
        helper.setGone(R.id.ivTry, if (item.is_audition == 1) true else false)
        val learnStatus = item.media_process_status
        val learnText = item.media_process_status_str
        if (learnStatus == 0) {
            helper.setGone(R.id.learnState, true)
            helper.setText(R.id.learnState, "未学习")
            learningProgress.visibility = View.GONE
            helper.setTextColor(R.id.learnState, this@ReadGuideAdapter.mContext.getResources().getColor(R.color.color_666666))
        } else if (learnStatus == 2) {
            helper.setGone(R.id.learnState, true)
            helper.setText(R.id.learnState, "已完成")
            learningProgress.visibility = View.GONE
            helper.setTextColor(R.id.learnState, this@ReadGuideAdapter.mContext.getResources().getColor(R.color.color_666666))
        } else {
            when (state) {
                State.HOME -> {
                    helper.setGone(R.id.learnState, false)
                    learningProgress.setProgress(item.media_process_rate)
                    learningProgress.visibility = View.VISIBLE
                }
                State.MAIN -> {
                    helper.setGone(R.id.learnState, true)
                    helper.setText(R.id.learnState, "已学习" + item.media_process_rate_str)
                    learningProgress.visibility = View.GONE
                    helper.setTextColor(R.id.learnState, this@ReadGuideAdapter.mContext.getResources().getColor(R.color.color_6159A0))
                }
            }
        }
        val teacherPicView = helper.getView<ImageView>(R.id.ivTeacherHead)
        teacherPicView.setOnClickListener { openTeacher(item.teacher_info) }
        val teacherNameView = helper.getView<TextView>(R.id.tvTeacherName)
        teacherNameView.setOnClickListener { openTeacher(item.teacher_info) }
    }

    // Audition lectures play for everyone; the others need VIP membership
    private fun openLecture(item: LectureX) {
        if (item.is_audition == 1) {
            ARouter.getInstance().build("/videoView/page").withString("id", item.kid).withString("sub_kid", item.id)
                .withString("ktype", item.ktype.toString()).withString("videoPic", item.lecture_pic + "")
                .withString("videoSize", item.video_size).withString("lecture_id", item.lecture_id.toString() + "")
                .navigation(mContext)
        } else {
            val isVip=BusinessTransfer.`$`().userCenter.isVip
            if (isVip) {
                ARouter.getInstance().build("/videoView/page").withString("id", item.kid)
                    .withString("sub_kid", item.id).withString("ktype", item.ktype.toString())
                    .withString("videoPic", item.lecture_pic).withString("videoSize", item.video_size)
                    .withString("lecture_id", item.lecture_id.toString() + "").navigation(mContext)
            } else {
                BusinessTransfer.`$`().userCenter.newMemberJump("","",activity as AppCompatActivity)
            }

        }
    }

    private fun openTeacher(teacherInfo: TeacherInfo) {
        ARouter.getInstance().build("/member/teacher").withString("teacherid", teacherInfo.tid).navigation()
    }

    enum class State {
        HOME,
        MAIN
    }
}
