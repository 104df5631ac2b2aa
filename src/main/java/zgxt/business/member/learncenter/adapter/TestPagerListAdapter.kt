package zgxt.business.member.learncenter.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat

import business.interfaces.BusinessTransfer

import com.alibaba.android.arouter.launcher.ARouter

import component.mtj.MtjTracker
import component.toolkit.utils.CommonFunctionUtils
import component.toolkit.utils.ResourceUtil
import component.toolkit.utils.ToastUtils

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import service.imageload.ImageLoader2
import service.passport.PassportManager

import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder

import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.ExerciseInfoModel
import zgxt.business.member.learncenter.data.repository.CourseDataGateway
import zgxt.business.member.learncenter.fragment.TestPagerFragment
import zgxt.business.member.synchron.maintab.data.model.CourseUnitTestModel
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel
import uniform.custom.constants.PassportConstants

/**
 * 两测两训列表
 */
class TestPagerListAdapter
    (testPagerFragment: TestPagerFragment) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_test_pager) {

    private val fragment: TestPagerFragment
    private val repository = CourseDataGateway()
    lateinit var unitTestDetailModel: UnitTestDetailModel
    private var clickType: String = "0"//0：试卷    1：答案及解析

    init {
        this.fragment = testPagerFragment
    }

    override fun convert(helper: BaseViewHolder, item: Any?) {
        convertExercise(helper, item as ExerciseInfoModel?)
    }


    /**
     * 绑定试卷分组及其下的试卷列表
     */
    protected fun convertExercise(helper: BaseViewHolder, item: ExerciseInfoModel?) {
        if (null != item) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_test_pager_title, item.getTitle())
            }

            val mContent = helper.getView(R.id.layout_test_pager) as LinearLayout
            mContent.removeAllViews()
            var contentView: View
            for (mapdata in item.getInfo()) {//取出每个课程单元里面的试卷模块
                contentView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_accumulate_unit_test_content, null, false)
                val tv_test_title = contentView.findViewById<TextView>(R.id.tv_test_title)
                if (!TextUtils.isEmpty(mapdata.getExercises_name())) {
                    tv_test_title.setText(mapdata.getExercises_name())
                }
                val tv_test_prompt = contentView.findViewById<TextView>(R.id.tv_test_prompt)
                if (!TextUtils.isEmpty(mapdata.getExercises_tips())) {
                    tv_test_prompt.setText(mapdata.getExercises_tips())
                    tv_test_prompt.setVisibility(View.VISIBLE)
                }
                contentView.findViewById<RelativeLayout>(R.id.layout_view_test_paper).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        clickType = "0"

                        //点击埋点
                        MtjTracker.onEvent(mContext, "", "")

                        if (CommonFunctionUtils.isFastDoubleClick()) return
                        if (PassportManager.getInstance().isLogin()) {
                            if (mapdata.getIs_audition() == 1) {
                                getUnitTestDetail(mapdata.getExercises_id(), clickType, mapdata, helper.getLayoutPosition())
                                return
                            }
                            if (BusinessTransfer.`$`().getUserCenter().isVip()) {
                                getUnitTestDetail(mapdata.getExercises_id(), clickType, mapdata, helper.getLayoutPosition())
                            } else {
                                BusinessTransfer.`$`().getUserCenter().newMemberJump("2", "", mContext)
                            }
                        } else {//登录跳转
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                        }
                    }
                })

                val tv_analysis_title = contentView.findViewById<TextView>(R.id.tv_analysis_title)
                if (!TextUtils.isEmpty(mapdata.getAnswers_name())) {
                    tv_analysis_title.setText(mapdata.getAnswers_name())
                }
                val tv_analysis_prompt = contentView.findViewById<TextView>(R.id.tv_analysis_prompt)
                if (!TextUtils.isEmpty(mapdata.getExercises_tips())) {
                    tv_analysis_prompt.setText(mapdata.getExercises_tips())
                    tv_analysis_prompt.setVisibility(View.VISIBLE)
                }
                val tv_view_analysis = contentView.findViewById<TextView>(R.id.tv_view_analysis)
                if (mapdata.getAnswers_url_status() == 1) {//查看答案及解析开启状态
                    tv_view_analysis.setTextColor(ResourceUtil.getColor(R.color.color_6159A0))
                    tv_view_analysis.setBackgroundResource(R.drawable.shape_stroke_6159a0_r17)
                } else {
                    tv_view_analysis.setTextColor(ResourceUtil.getColor(R.color.color_CBD1D4))
                    tv_view_analysis.setBackgroundResource(R.drawable.shape_stroke_cbd1d4_r17)
                }
                contentView.findViewById<RelativeLayout>(R.id.layout_view_analysis).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        clickType = "1"

                        //点击埋点
                        MtjTracker.onEvent(mContext, "", "");

                        if (CommonFunctionUtils.isFastDoubleClick()) return
                        if (PassportManager.getInstance().isLogin()) {
                            if (mapdata.getIs_audition() == 1) {
                                getUnitTestDetail(mapdata.getExercises_id(), clickType, mapdata, helper.getLayoutPosition())
                                return
                            }
                            if (BusinessTransfer.`$`().getUserCenter().isVip()) {
                                getUnitTestDetail(mapdata.getExercises_id(), clickType, mapdata, helper.getLayoutPosition())
                            } else {
                                BusinessTransfer.`$`().getUserCenter().newMemberJump("2", "", mContext)
                            }
                        } else {//登录跳转
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                        }
                    }
                })


                val tv_test_paper_explain = contentView.findViewById<TextView>(R.id.tv_test_paper_explain)
                if (!TextUtils.isEmpty(mapdata.getVideo_title())) {
                    tv_test_paper_explain.setText(mapdata.getVideo_title())
                }

                val tv_video_duration = contentView.findViewById<TextView>(R.id.tv_video_duration)
                val teacher_info: CourseUnitTestModel.TeacherInfoBean = mapdata.getTeacher_info()
                val iv_teacher_avatar = contentView.findViewById<ImageView>(R.id.iv_teacher_avatar)
                val tv_teacher_name = contentView.findViewById<TextView>(R.id.tv_teacher_name)
                val v_line = contentView.findViewById<View>(R.id.v_line)
                val layout_explain_video = contentView.findViewById<FrameLayout>(R.id.layout_explain_video)
                val iv_explain_pic = contentView.findViewById<ImageView>(R.id.iv_explain_pic)
                val layout_explain_video_unpublished = contentView.findViewById<LinearLayout>(R.id.layout_explain_video_unpublished)

                if ("1".equals(mapdata.getVideo_status())) {
                    if (!TextUtils.isEmpty(mapdata.getDuration())) {
                        tv_video_duration.setText(formatDate(mapdata.getDuration().toLong()))
                    }

                    if (!TextUtils.isEmpty(teacher_info.getPic())) {
                        ImageLoader2.getInstance().loadImageWithDrawable(teacher_info.getPic(), ResourceUtil.getDrawable(R.drawable.my_default_avatar), iv_teacher_avatar, true)
                        iv_teacher_avatar.setVisibility(View.VISIBLE)
                    } else {
                        iv_teacher_avatar.setVisibility(View.GONE)
                    }
                    if (!TextUtils.isEmpty(teacher_info.getName())) {
                        tv_teacher_name.setText(teacher_info.getName())
                        tv_teacher_name.setVisibility(View.VISIBLE)
                    } else {
                        tv_teacher_name.setVisibility(View.GONE)
                    }

                    if (TextUtils.isEmpty(teacher_info.getPic()) && TextUtils.isEmpty(teacher_info.getName())) {
                        v_line.setVisibility(View.GONE)
                    } else {
                        v_line.setVisibility(View.VISIBLE)
                    }
                    //试卷讲解视频封面图
                    if (!TextUtils.isEmpty(mapdata.getVideo_img())) {
                        ImageLoader2.getInstance().loadRoundedImage(mContext, mapdata.getVideo_img(), 0, iv_explain_pic, 4)
                    } else {
                        iv_explain_pic.setImageResource(R.drawable.ic_test_video_default)
                    }

                    layout_explain_video.setVisibility(View.VISIBLE)
                    layout_explain_video.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            //点击埋点
                            MtjTracker.onEvent(mContext, "", "");

                            if (CommonFunctionUtils.isFastDoubleClick()) return
                            if (PassportManager.getInstance().isLogin()) {
                                val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(mContext as Activity, layout_explain_video, "jj_video")
                                if ("1".equals(mapdata.getVideo_status())) {
                                    if (mapdata.getIs_audition() == 1) {
                                        //播放视频
                                        if (!TextUtils.isEmpty(mapdata.getMsg())) {
                                            ToastUtils.showToast(mContext, mapdata.getMsg())
                                            return
                                        }
                                        ARouter.getInstance().build("/videoView/page")
                                                .withString("id", mapdata.getExercises_id())
                                                .withString("sub_kid", mapdata.getExercises_id())
                                                .withString("ktype", "" + mapdata.getKtype())
                                                .withString("videoPic", mapdata.getVideo_img())
                                                .withString("videoSize", mapdata.getVideo_size())
                                                .withString("lecture_id", mapdata.getExercises_id())
                                                .withString("from_type", "3")
                                                .withOptionsCompat(compat)
                                                .navigation(mContext)
                                        return
                                    }
                                    if (BusinessTransfer.`$`().getUserCenter().isVip()) {
                                        //播放视频
                                        if (!TextUtils.isEmpty(mapdata.getMsg())) {
                                            ToastUtils.showToast(mContext, mapdata.getMsg())
                                            return
                                        }
                                        ARouter.getInstance().build("/videoView/page")
                                                .withString("id", mapdata.getExercises_id())
                                                .withString("sub_kid", mapdata.getExercises_id())
                                                .withString("ktype", "" + mapdata.getKtype())
                                                .withString("videoPic", mapdata.getVideo_img())
                                                .withString("videoSize", mapdata.getVideo_size())
                                                .withString("lecture_id", mapdata.getExercises_id())
                                                .withString("from_type", "3")
                                                .withOptionsCompat(compat)
                                                .navigation(mContext)
                                    } else {
                                        BusinessTransfer.`$`().getUserCenter().newMemberJump("2", "", mContext)
                                    }
                                } else {
                                    ToastUtils.showToast(mContext, "讲解视频还未发布，暂时无法播放")
                                }
                            } else {//登录跳转
                                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                            }
                        }
                    })
                    layout_explain_video_unpublished.setVisibility(View.GONE)

                } else if ("0".equals(mapdata.getVideo_status())) {
                    tv_video_duration.setVisibility(View.GONE)
                    iv_teacher_avatar.setVisibility(View.GONE)
                    tv_teacher_name.setVisibility(View.GONE)
                    v_line.setVisibility(View.GONE)
                    layout_explain_video.setVisibility(View.GONE)
                    layout_explain_video_unpublished.setVisibility(View.VISIBLE)
                }

                mContent.addView(contentView)//然后将试卷逐个加入试卷布局中
            }
            //根据每个专题是否展开显示不同的view
            if (item.is_open) {//打开
                helper.setImageResource(R.id.ic_test_pager_triangle, R.drawable.ic_triangle_up)
                helper.setVisible(R.id.layout_get_data, true)
                helper.setVisible(R.id.layout_test_pager, true)
            } else {//关闭
                helper.setImageResource(R.id.ic_test_pager_triangle, R.drawable.ic_triangle_down)
                helper.setVisible(R.id.layout_get_data, false)
                helper.setVisible(R.id.layout_test_pager, false)
            }
        }
        helper.addOnClickListener(*intArrayOf(R.id.layout_test_pager_open))//设置展开收起监听
        helper.addOnClickListener(*intArrayOf(R.id.layout_get_data))//设置获取数据监听
    }

    private fun getUnitTestDetail(exercises_id: String, type: String, item: CourseUnitTestModel, layoutPosition: Int) {
         try {
            GlobalScope.launch {
                unitTestDetailModel = repository.loadUnitTestDetail(exercises_id, type)
                withContext(Dispatchers.Main) {
                    if (unitTestDetailModel.status == 1) {
                        if ("0".equals(clickType)) {
                            item.setMsg("")
                            notifyItemChanged(layoutPosition)
                        } else {
                            if (!TextUtils.isEmpty(item.getMsg())) {
                                ToastUtils.showToast(mContext, item.getMsg())
                            }
                        }
                        //跳转pdf页面
                        ARouter.getInstance().build("/pdfView/page")
                                .withString("title", unitTestDetailModel.title)
                                .withString("url", unitTestDetailModel.detail_url)
                                .withBoolean("isvisible", true)
                                .withString("share_icon", unitTestDetailModel.file_icon)
                                .navigation()
                    } else {
                        ToastUtils.showToast(mContext, unitTestDetailModel.tips_msg)
                    }
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 媒体文件的时长格式化
     * @param time 秒
     */
    private fun formatDate(time: Long): String {
        val sdf = SimpleDateFormat("")
        val date = Date(time * 1000)
        return sdf.format(date)
    }
}
