/*
 * Binds a mixed list of LearnItem rows to RecyclerView cells, and each row kind has its own
 * layout. The init block maps every AccumulateItemType to a layout, so the base adapter inflates
 * the right cell. convert then passes each holder to dispatchConvert, which switches on the
 * holder's view type and calls the matching converter. Each converter reads one nested model
 * (article, live, exercise, unitTest or materials) and sets text, images, colors and visibility;
 * it also registers child click ids so the hosting screen receives item-child clicks. The live
 * converter also calls convertWorkButton and reads the login state from PassportManager.
 */
package zgxt.business.member.learncenter.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import component.toolkit.utils.DensityUtils
import component.toolkit.utils.ResourceUtil
import component.toolkit.utils.ScreenUtils

import java.text.SimpleDateFormat
import java.util.Date

import service.imageload.ImageLoader2
import service.passport.PassportManager

import uniform.custom.widget.baserecycleview.BaseMultiItemQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder

import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.LearnItem
import zgxt.business.member.synchron.maintab.data.model.LiveModel

/**
 * Desc:我的课程进度Adapter
 */
class AccumulateAdapter(data: MutableList<LearnItem>) : BaseMultiItemQuickAdapter<LearnItem, BaseViewHolder>(data) {

    /**
     * The base adapter calls this for every bound row, and item may be null. Each converter below
     * checks for null itself, so this method only forwards the call.
     */
    override fun convert(helper: BaseViewHolder, item: LearnItem?) {
        dispatchConvert(helper, item)
    }

    /**
     * 分发处理
     * @param helper
     * @param item
     */
    protected fun dispatchConvert(helper: BaseViewHolder, item: LearnItem?) {
        // The view type comes from the layout mapping in init, so every registered type reaches
        // exactly one converter here. A type that was never registered falls into the empty else
        // branch, and the cell stays as it was inflated.
        when (helper.itemViewType) {
            LearnItem.AccumulateItemType.AMERICAN//美文
            -> convertAmerican(helper, item)
            LearnItem.AccumulateItemType.TITLE //标题
            -> convertTitle(helper, item)
            LearnItem.AccumulateItemType.LIVE//直播
            -> convertLive(helper, item)
            LearnItem.AccumulateItemType.EXERCISE//练习
            -> convertExercise(helper, item)
            LearnItem.AccumulateItemType.UNIT_TEST //单元测试
            -> convertUnitTest(helper, item)
            LearnItem.AccumulateItemType.MATERIAL//素材
            -> convertMaterial(helper, item)
            else -> {
            }
        }
    }

    /**
     * 美文
     */
    private fun convertAmerican(helper: BaseViewHolder, item: LearnItem?) {
        if (item != null) {
            val article = item.article
            if (article != null) {
                val imageView = helper.getView<ImageView>(R.id.iv_item_accumulate_american)
                // The picture spans the screen width minus 15dp on each side and keeps the source
                // aspect ratio. Example: a 1080px screen at 3x density gives padding 45*2=90, so
                // the width is 990; a 600x400 picture then gives 990*(400/600)=660px of height.
                val width = article.pic_width
                val height = article.pic_height
                val screenWidth = ScreenUtils.getScreenWidth()
                val padding = DensityUtils.dp2px(15f) * 2
                val targetHeight = (screenWidth - padding) * (height.toFloat() / width.toFloat())
                //设置宽高比例
                val params = imageView.getLayoutParams()
                // The width is MATCH_PARENT so the image fills the row. toInt truncates the height
                // to whole pixels, and the params are assigned back so the view measures again
                // before the image is loaded into it.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT//全屏
                params.height = targetHeight.toInt()
                imageView.setLayoutParams(params)
                ImageLoader2.getInstance().loadImageWithCorners(mContext, article.pic_url, 1, imageView, 5, false, false, false, false)

                // Only 0 and 1 change the VIP badge. Any other is_vip value leaves the badge
                // visibility as the holder last had it.
                when (article.is_vip) {
                    0 -> helper.setVisible(R.id.iv_item_accumulate_american_vip, false)//不是会员专属
                    1 -> helper.setVisible(R.id.iv_item_accumulate_american_vip, true)//是会员专属
                }
                if (!TextUtils.isEmpty(article.week_str)) {
                    helper.setText(R.id.tv_week, article.week_str)
                }
                if (!TextUtils.isEmpty(article.name)) {
                    helper.setText(R.id.tv_american_title, article.name)
                }
                if (!TextUtils.isEmpty(article.date_label)) {
                    helper.setText(R.id.tv_american_date, article.date_label)
                }
                //是否完成
                if (article.is_submit == 0) {
                    helper.setVisible(R.id.iv_is_complete, false)
                    helper.setVisible(R.id.tv_is_complete, false)
                } else {
                    // Any is_submit value other than 0, not just 1, shows both the completion icon
                    // and the completion text.
                    helper.setVisible(R.id.iv_is_complete, true)
                    helper.setVisible(R.id.tv_is_complete, true)
                }
                //点赞状态
                when (article.like_status) {
                    // Like states 0 and 2 share the outlined icon with 666666 count text, and
                    // state 1 uses the filled icon with FF6E07 text. Any other value leaves the
                    // icon and color unchanged.
                    0, 2 -> {
                        helper.setImageResource(R.id.iv_american_like, R.drawable.ic_new_like_normal)
                        helper.setTextColor(R.id.tv_american_like_num, ResourceUtil.getColor(R.color.color_666666))
                    }
                    1 -> {
                        helper.setImageResource(R.id.iv_american_like, R.drawable.ic_new_like_full)
                        helper.setTextColor(R.id.tv_american_like_num, ResourceUtil.getColor(R.color.color_FF6E07))
                    }
                }
                // like_count is a string and is shown exactly as received; nothing here formats or
                // increments it.
                if (!TextUtils.isEmpty(article.like_count)) {
                    helper.setText(R.id.tv_american_like_num, article.like_count)
                }
            }
        }
        //第三方分享
        helper.addOnClickListener(*intArrayOf(R.id.iv_american_share))
        //帖子点赞
        helper.addOnClickListener(*intArrayOf(R.id.layout_american_like))
    }

    /**
     * 标题
     * @param helper
     * @param item
     */
    private fun convertTitle(helper: BaseViewHolder, item: LearnItem?) {
        // This is the whole converter for the title row. A null item gives item?.title as null
        // instead of throwing.
        helper.setText(R.id.tv_title, item?.title)
    }

    /**
     * 直播
     * @param helper
     * @param item
     */
    private fun convertLive(helper: BaseViewHolder, item: LearnItem?) {
        if (item != null) {
            val live = item.live
            if (live != null) {
                // The date line is written only when both class_at and week are non-empty, and the
                // two are joined by one space, so values A and B render as "A B".
                if (!TextUtils.isEmpty(live.class_at) && !TextUtils.isEmpty(live.week)) {
                    val classAt = live.class_at
                    val week = live.week
                    helper.setText(R.id.tv_live_date, classAt + " " + week)
                }
                //老师头像
                val imageView = helper.getView<ImageView>(R.id.iv_teacher_pic)
                // The safe call makes a null teacher_info count as an empty picture. In that case
                // setImageResource(0) clears the avatar, so a recycled cell does not keep the
                // previous lesson's teacher picture.
                if (!TextUtils.isEmpty(live.teacher_info?.getPic())) {
                    ImageLoader2.getInstance().loadImage(mContext, live.teacher_info.getPic(), imageView, true)
                } else {
                    imageView.setImageResource(0)
                }
                //是否为体验课
                if (live.is_audition == 1) {
                    // Only is_audition equal to 1 shows the trial tag; every other value hides it.
                    helper.setVisible(R.id.tv_audition, true)
                } else {
                    helper.setVisible(R.id.tv_audition, false)
                }
                //标题
                if (!TextUtils.isEmpty(live.title)) {
                    helper.setText(R.id.tv_course_title, live.title)
                }
                //时间
                val classStartAt = live.class_start_at
                val classEndAt = live.class_end_at
                // The start and end values are inserted as received, with a hyphen between them,
                // so 19:00 and 20:00 render as 直播时间:19:00-20:00.
                helper.setText(R.id.tv_course_live_time, "直播时间:$classStartAt-$classEndAt")
                //教师
                helper.setText(R.id.tv_course_teacher_name, "讲师:" + live.teacher_info?.getName())
                val layoutTitle = helper.getView<LinearLayout>(R.id.layout_title)
                // The cast requires layout_title to sit directly inside a RelativeLayout in
                // item_accumulate_live; any other parent throws ClassCastException here. The same
                // params object is edited below and assigned back so the new top margin takes
                // effect.
                val params = layoutTitle.layoutParams as RelativeLayout.LayoutParams
                //是否登录
                val passportManager = PassportManager.getInstance()
                // The title block's top margin depends on whether the correction-count row shows:
                // 11dp when it is shown, 22dp otherwise. The row shows only for a logged-in user
                // whose lesson has has_work "1" and a non-empty correct_count; for example,
                // correct_count "3" renders 3次.
                if (passportManager.isLogin()) {
                    if ("1" == live.has_work) {
                        //订正
                        if (!TextUtils.isEmpty(live.correct_count)) {
                            params.topMargin = DensityUtils.dp2px(11f)
                            layoutTitle.layoutParams = params
                            helper.setText(R.id.tv_correct_count, live.correct_count + "次")
                            helper.setVisible(R.id.layout_correct_count, true)
                        } else {
                            params.topMargin = DensityUtils.dp2px(22f)
                            layoutTitle.layoutParams = params
                            helper.setVisible(R.id.layout_correct_count, false)
                        }
                    } else {
                        params.topMargin = DensityUtils.dp2px(22f)
                        layoutTitle.layoutParams = params
                        helper.setVisible(R.id.layout_correct_count, false)
                    }
                } else {
                    params.topMargin = DensityUtils.dp2px(22f)
                    layoutTitle.layoutParams = params
                    helper.setVisible(R.id.layout_correct_count, false)
                }
                // live_status selects the practice icon, the practice title color, and the label
                // and background of the action button. Statuses 2 and 5 share str_learn_to_learn
                // with the colored icon, 4 uses str_member_watch_playback with the colored icon, 1
                // uses str_learn_to_begin, 3 uses str_learn_playback_generating, and 0 shares the
                // exception look with every unlisted value.
                when (live.live_status) {
                    0
                    -> {
                        helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live_gray)
                        helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_999999))
                        helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_member_video_exception))
                        // Every branch sets the same white button text, so the states differ only
                        // in the label, the background, the icon and the title color.
                        helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                        helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_solid_cbd1d4_r17)
                    }
                    1
                    -> {
                        helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live_gray)
                        helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_999999))
                        helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_learn_to_begin))
                        helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                        helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_4d6159a0_r17)
                    }
                    2, 5 //去学习
                    -> {
                        helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live)
                        helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_333333))
                        helper.setText(R.id.tv_view_live,ResourceUtil.getString(R.string.str_learn_to_learn))
                        helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                        helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_6159a0_r17)
                    }
                    3 //回放生成中
                    -> {
                        helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live_gray)
                        helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_999999))
                        helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_learn_playback_generating))
                        helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                        helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_solid_cbd1d4_r17)
                    }
                    4 //回放
                    -> {
                        helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live)
                        helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_333333))
                        helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_member_watch_playback))
                        helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                        helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_6159a0_r17)
                    }
                    else -> {
                        helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live_gray)
                        helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_999999))
                        helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_member_video_exception))
                        helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                        helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_solid_cbd1d4_r17)
                    }
                }
                //是否有讲义
                if (live.has_material == 1) {
                    // has_material exactly 1 shows the handout row and its divider; any other
                    // value hides both.
                    helper.setVisible(R.id.view_lesson_line, true)
                    helper.setVisible(R.id.layout_doc, true)
                } else {
                    helper.setVisible(R.id.view_lesson_line, false)
                    helper.setVisible(R.id.layout_doc, false)
                }
                // Module 1 passes false for all four writing ids. Module 2 reaches convertWorkButton
                // only when label is "1". Any other module leaves these four ids untouched.
                when (item.module) {
                    1 -> {
                        helper.setVisible(R.id.view_lesson_line1, false)
                        helper.setVisible(R.id.layout_writing_practice, false)
                        helper.setVisible(R.id.view_lesson_line2, false)
                        helper.setVisible(R.id.layout_writing_material, false)
                    }
                    // For a module-2 item whose label is not "1", the else branch below hides the
                    // same four writing ids that module 1 hides.
                    2 -> if ("1" == live.label) {
                        //是否有作业
                        convertWorkButton(helper, live)

                        //是否有随堂练习记录
                        if ("0" == live.writing_material_id) {
                            // A writing_material_id of exactly "0" hides the in-class practice row
                            // and its divider. Any other value, including empty or null, shows
                            // them.
                            helper.setVisible(R.id.view_lesson_line2, false)
                            helper.setVisible(R.id.layout_writing_material, false)
                        } else {
                            helper.setVisible(R.id.view_lesson_line2, true)
                            helper.setVisible(R.id.layout_writing_material, true)
                        }
                    } else {
                        helper.setVisible(R.id.view_lesson_line1, false)
                        helper.setVisible(R.id.layout_writing_practice, false)
                        helper.setVisible(R.id.view_lesson_line2, false)
                        helper.setVisible(R.id.layout_writing_material, false)
                    }
                }
            }
        }
        //点击课程详情
        helper.addOnClickListener(*intArrayOf(R.id.layout_course_detail))
        //点击课程练习
        helper.addOnClickListener(*intArrayOf(R.id.layout_course_practice))
        //点击写作练习
        helper.addOnClickListener(*intArrayOf(R.id.layout_writing_practice))
        //点击课程讲义
        helper.addOnClickListener(*intArrayOf(R.id.layout_doc))
        //点击随堂练习
        helper.addOnClickListener(*intArrayOf(R.id.layout_writing_material))
    }

    /**
     * Styles the tv_do_exercises button for a live lesson and toggles the writing-practice row.
     * When has_work is "1", the row and its divider show, tv_writing_state is hidden, and the
     * button style comes from work_pushed, source_sum and work_status. Work that has not been
     * pushed gets the solid CBD1D4 background with white text. Pushed work uses either the
     * outlined str_learn_view style or the solid ECE4FC str_member_do_exercises style.
     */
    private fun convertWorkButton(helper: BaseViewHolder, live: LiveModel.ListBean) {
        if ("1" == live.has_work) {
            if ("1" == live.work_pushed) {
                if ("1" == live.source_sum) {
                    val workStatus = live.work_status
                    // When source_sum is "1", only is_submit decides the style: "1" selects the
                    // outlined view style and any other value selects the do-exercises style.
                    if ("1" == workStatus.is_submit) {//练习已提交
                        helper.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_stroke_6159a0_r17)
                        helper.setText(R.id.tv_do_exercises,ResourceUtil.getString(R.string.str_learn_view))
                        helper.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                    } else {
                        //练习未做
                        helper.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_solid_ece4fc_r17)
                        helper.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_member_do_exercises))
                        helper.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                    }
                } else {
                    val workStatus = live.work_status
                    // With any other source_sum, a non-empty two_work_id selects the view style
                    // whatever one_work_id holds. When two_work_id is empty, a non-empty
                    // one_work_id still selects the view style, and only when both are empty does
                    // the button use the do-exercises style.
                    if (TextUtils.isEmpty(workStatus.two_work_id)) {
                        if (!TextUtils.isEmpty(workStatus.one_work_id)) {
                            helper.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_stroke_6159a0_r17)
                            helper.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_learn_view))
                            helper.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                        } else {
                            helper.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_solid_ece4fc_r17)
                            helper.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_member_do_exercises))
                            helper.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                        }
                    } else {
                        helper.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_stroke_6159a0_r17)
                        helper.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_learn_view))
                        helper.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                    }
                }
            } else {
                //练习未推送
                helper.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_solid_cbd1d4_r17)
                helper.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_member_do_exercises))
                helper.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_FFFFFF))
            }
            // These three calls run after every has_work "1" path, so pushed and unpushed work
            // both show the writing-practice row.
            helper.setVisible(R.id.tv_writing_state, false)
            helper.setVisible(R.id.view_lesson_line1, true)
            helper.setVisible(R.id.layout_writing_practice, true)
        } else {
            //无练习
            helper.setVisible(R.id.view_lesson_line1, false)
            // A has_work value other than "1", including null, hides only the row and its divider;
            // the button's style calls are skipped.
            helper.setVisible(R.id.layout_writing_practice, false)
        }
    }

    /**
     * 练习
     * @param helper
     * @param item
     */
    private fun convertExercise(helper: BaseViewHolder, item: LearnItem?) {
        if (item != null) {
            val exercise = item.exercise
            // The get-data click id is registered only when both item and exercise are non-null.
            // The other converters register their ids even for a null item.
            if (exercise != null) {
                if (!TextUtils.isEmpty(exercise.title)) {
                    helper.setText(R.id.tv_grade_unit, exercise.title)
                }
                if (!TextUtils.isEmpty(exercise.exercises_tips)) {
                    helper.setText(R.id.tv_learn_prompt, exercise.exercises_tips)
                }
                //点击获取资料
                helper.addOnClickListener(*intArrayOf(R.id.layout_get_data))
            }
        }
    }

    /**
     * 单元测试
     * @param helper
     * @param item
     */
    private fun convertUnitTest(helper: BaseViewHolder, item: LearnItem?) {
        if (item != null) {
            val unitTestModel = item.unitTest
            if (unitTestModel != null) {
                //试卷标题
                if (!TextUtils.isEmpty(unitTestModel.exercises_name)) {
                    helper.setText(R.id.tv_test_title, unitTestModel.exercises_name)
                }
                //试卷解析
                if (!TextUtils.isEmpty(unitTestModel.answers_name)) {
                    helper.setText(R.id.tv_analysis_title, unitTestModel.answers_name)
                }
                //解析状态
                if (unitTestModel.answers_url_status == 1) {
                    // answers_url_status exactly 1 gives the analysis button the 6159A0 outlined
                    // style; any other value draws it in CBD1D4.
                    helper.setTextColor(R.id.tv_view_analysis, ResourceUtil.getColor(R.color.color_6159A0))
                    helper.setBackgroundRes(R.id.tv_view_analysis, R.drawable.shape_stroke_6159a0_r17)
                } else {
                    helper.setTextColor(R.id.tv_view_analysis,  ResourceUtil.getColor(R.color.color_CBD1D4))
                    helper.setBackgroundRes(R.id.tv_view_analysis, R.drawable.shape_stroke_cbd1d4_r17)
                }
                //视频标题
                if (!TextUtils.isEmpty(unitTestModel.video_title)) {
                    helper.setText(R.id.tv_test_paper_explain, unitTestModel.video_title)
                }
                val imageView = helper.getView<ImageView>(R.id.iv_teacher_avatar)
                // A video_status of "0" hides the duration, the divider, the teacher name and the
                // avatar, and shows the unpublished block. A value of "1" fills in and shows the
                // video block. Any other value, or null, matches neither branch, so these views
                // keep their previous state.
                when (unitTestModel.video_status) {
                    "0" //没发布
                    -> {
                        helper.setVisible(R.id.tv_video_duration, false)
                        helper.setVisible(R.id.v_line, false)
                        helper.setVisible(R.id.tv_teacher_name, false)
                        imageView.visibility = View.GONE
                        //没有视频
                        helper.setVisible(R.id.layout_explain_video, false)
                        helper.setVisible(R.id.layout_explain_video_unpublished, true)
                    }
                    "1" //已发布
                    -> {
                        //视频时间
                        if (!TextUtils.isEmpty(unitTestModel.duration)) {
                            // duration is a string of seconds, and toLong parses it; text that is
                            // not a number throws NumberFormatException during binding.
                            helper.setText(R.id.tv_video_duration, formatDuration(unitTestModel.duration.toLong()))
                        }
                        //教师头像
                        if (!TextUtils.isEmpty(unitTestModel.teacher_info?.getPic())) {
                            ImageLoader2.getInstance().loadImageWithDrawable(unitTestModel.teacher_info?.getPic(), ResourceUtil.getDrawable(R.drawable.my_default_avatar), imageView, true)
                            imageView.visibility = View.VISIBLE
                        } else {
                            imageView.visibility = View.GONE
                        }
                        //教师名称
                        if (!TextUtils.isEmpty(unitTestModel.teacher_info?.getName())) {
                            helper.setText(R.id.tv_teacher_name, unitTestModel.teacher_info?.getName())
                            helper.setVisible(R.id.tv_teacher_name, true)
                        } else {
                            helper.setVisible(R.id.tv_teacher_name, false)
                        }
                        // The divider between avatar and name is hidden only when both the picture
                        // and the name are empty; either one is enough to show it.
                        if (TextUtils.isEmpty(unitTestModel.teacher_info?.getPic()) &&
                                TextUtils.isEmpty(unitTestModel.teacher_info?.getName())) {
                            helper.setVisible(R.id.v_line, false)
                        } else {
                            helper.setVisible(R.id.v_line, true)
                        }
                        val ivExplainPic = helper.getView<ImageView>(R.id.iv_explain_pic)
                        if (!TextUtils.isEmpty(unitTestModel.video_img)) {
                            // A non-empty video_img loads a rounded cover image. An empty one sets
                            // the default cover, so a recycled cell does not show another test's
                            // image.
                            ImageLoader2.getInstance().loadRoundedImage(mContext, unitTestModel.video_img, 0, ivExplainPic, 4)
                        } else {
                            ivExplainPic.setImageResource(R.drawable.ic_test_video_default)
                        }
                        helper.setVisible(R.id.layout_explain_video, true)
                        helper.setVisible(R.id.layout_explain_video_unpublished, false)
                    }
                }

            }
        }
        //试卷查看
        helper.addOnClickListener(*intArrayOf(R.id.layout_view_test_paper))
        //试卷解析
        helper.addOnClickListener(*intArrayOf(R.id.layout_view_analysis))
        //查看解析视频
        helper.addOnClickListener(*intArrayOf(R.id.layout_explain_video))
    }

    /**
     * 时长转换
     * @param duration
     * @return
     */
    private fun formatDuration(duration: Long): String {
        // duration is treated as seconds, so it is multiplied into milliseconds since the epoch
        // and only minutes and seconds are printed. Example: 125 becomes Date(125000), which
        // formats as 02:05 in a zone whose offset is whole hours. The pattern has no hour field,
        // so any full hours are not printed.
        val date = Date(duration * 1000)
        return SimpleDateFormat("mm:ss").format(date)
    }

    /**
     * 素材
     * @param helper
     * @param item
     */
    private fun convertMaterial(helper: BaseViewHolder, item: LearnItem?) {
        if (item != null) {
            val materials = item.materials
            if (materials != null) {
                //隐藏右侧更多
                helper.setVisible(R.id.iv_right_more, false)
                if (materials.is_last_one) {
                    // The divider under a material row depends on is_last_one: the last row passes
                    // false to setGone and every other row passes true.
                    helper.setGone(R.id.view_material_line, false)
                } else {
                    helper.setGone(R.id.view_material_line, true)
                }
                val unitDisplay = materials.unit_display
                val name = materials.name
                // The title joins unit_display and name with " | ", so U1 and N render as "U1 |
                // N". The values are inserted as received, without an emptiness check.
                helper.setText(R.id.tv_material_title, "$unitDisplay | $name")


                if (!TextUtils.isEmpty(materials.read_count)) {
                    helper.setText(R.id.tv_material_views, materials.read_count)
                }

                //学习进度
                when (materials.schedule) {
                    // schedule 0 shows the not-complete icon with str_learn_unfinished in ff985e,
                    // and 2 shows the complete icon with str_learn_completed in 72C275. Both set
                    // the icon and text before making them visible. A value of 1, or any unlisted
                    // value, hides both.
                    0 -> {
                        helper.setImageResource(R.id.iv_material_completed, R.drawable.ic_not_complete)
                        helper.setText(R.id.tv_material_completed, ResourceUtil.getString(R.string.str_learn_unfinished))
                        helper.setTextColor(R.id.tv_material_completed, ResourceUtil.getColor(R.color.color_ff985e))
                        helper.setVisible(R.id.iv_material_completed, true)
                        helper.setVisible(R.id.tv_material_completed, true)
                    }
                    1
                    -> {
                        helper.setVisible(R.id.iv_material_completed, false)
                        helper.setVisible(R.id.tv_material_completed, false)
                    }
                    2 -> {
                        helper.setImageResource(R.id.iv_material_completed, R.drawable.ic_complete)
                        helper.setText(R.id.tv_material_completed, ResourceUtil.getString(R.string.str_learn_completed))
                        helper.setTextColor(R.id.tv_material_completed, ResourceUtil.getColor(R.color.color_72C275))
                        helper.setVisible(R.id.iv_material_completed, true)
                        helper.setVisible(R.id.tv_material_completed, true)
                    }
                    else -> {
                        helper.setVisible(R.id.iv_material_completed, false)
                        helper.setVisible(R.id.tv_material_completed, false)
                    }
                }
            }
        }
    }

    /**
     * Registers one layout per item type when the adapter is constructed, before any row is bound;
     * dispatchConvert switches on the same type keys. EXERCISE rows inflate
     * item_accumulate_unit_test and UNIT_TEST rows inflate item_accumulate_test_content, so the
     * ids read in convertExercise and convertUnitTest must exist in those two layouts.
     */
    init {
        addItemType(LearnItem.AccumulateItemType.AMERICAN, R.layout.item_accumulate_american)//美文
        addItemType(LearnItem.AccumulateItemType.TITLE, R.layout.item_accumulate_title)//标题
        addItemType(LearnItem.AccumulateItemType.LIVE, R.layout.item_accumulate_live)//直播
        addItemType(LearnItem.AccumulateItemType.EXERCISE, R.layout.item_accumulate_unit_test)//练习
        addItemType(LearnItem.AccumulateItemType.UNIT_TEST, R.layout.item_accumulate_test_content)//单元测试
        addItemType(LearnItem.AccumulateItemType.MATERIAL, R.layout.item_expression_home_material)//素材

    }
}
