/*
 * Binds lesson rows for a RecyclerView list, one LessonModel per row, through the base adapter's
 * convert callback. bindLesson first hides the top and bottom connector lines at the list ends,
 * using the mode fixed at construction together with the adapter's mData size. With a model
 * present, it fills the date, title and audition badge, and styles the live entry from
 * live_status. It then shows or hides the materials, writing-practice and writing-material rows
 * and the expandable section. bindWorkState fills the practice state from a chain of string flags.
 * Child click ids are registered on every row, so taps reach the adapter's child-click listener by
 * view id.
 */
package zgxt.business.member.learncenter.adapter

import android.text.TextUtils
import component.toolkit.utils.ResourceUtil
import org.apache.commons.lang3.text.StrBuilder
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.LessonModel

/**
 * Lays out each lesson as one row in a vertical chain, so which row counts as first and last
 * depends on the mode passed in as type.
 */
class LessonListAdapter(type: Int) :
        BaseQuickAdapter<LessonModel, BaseViewHolder>(R.layout.item_course_lesson) {

    /**
     * Set once from the constructor and never changed here. A value other than 1 or 2 leaves both
     * connector lines as the row layout or a recycled row had them.
     */
    private var listMode = type

    override fun convert(helper: BaseViewHolder, item: LessonModel?) {
        bindLesson(helper, item)
    }

    /**
     * Every visibility and style call below sets a definite state for both outcomes, because a
     * recycled holder would otherwise keep the previous lesson's look. When model is null, only
     * the connector lines and click ids are handled.
     */
    protected fun bindLesson(helper: BaseViewHolder, model: LessonModel?) {

        //根据类型设置上下断点隐藏
        when (listMode) {
            // Mode 1 treats position 0 as the first row. With 5 items, position 0 gets false for
            // its top line and position 4 gets false for its bottom line; every other row gets
            // true for both.
            1 -> {
                if (helper.layoutPosition == 0) {
                    helper.setGone(R.id.view_line_top, false)
                } else {
                    helper.setGone(R.id.view_line_top, true)
                }

                // mData.size - 1 is the last data position when rows start at 0.
                if (helper.layoutPosition == mData.size - 1) {
                    helper.setGone(R.id.view_line_bottom, false)
                } else {
                    helper.setGone(R.id.view_line_bottom, true)
                }
            }

            // Mode 2 shifts both ends by one, so position 1 is first and position mData.size is
            // last. With 5 items, those are positions 1 and 5, and position 0 is never treated as
            // an end.
            2 -> {
                if (helper.layoutPosition == 1) {
                    helper.setGone(R.id.view_line_top, false)
                } else {
                    helper.setGone(R.id.view_line_top, true)
                }

                if (helper.layoutPosition == mData.size) {
                    helper.setGone(R.id.view_line_bottom, false)
                } else {
                    helper.setGone(R.id.view_line_bottom, true)
                }
            }
        }

        if (model != null) {

            //共用
            val class_at = model.class_at
            val week = model.week
            // Joins the two values with two spaces; values A and B give "A  B".
            helper.setText(R.id.tv_lesson_date, class_at + "  " + week)

            // An empty title leaves the text view unchanged instead of clearing it.
            if (!TextUtils.isEmpty(model.title))
                helper.setText(R.id.tv_lesson_title, model.title)

            // Only the exact value 1 shows the audition badge; any other value hides it.
            if (model.is_audition == 1) {
                helper.setVisible(R.id.tv_lesson_audition, true)
            } else {
                helper.setVisible(R.id.tv_lesson_audition, false)
            }


            //按直播状态设置入口样式
            when (model.live_status) {
                // Status 0 applies the same grey icon, grey text, grey button and exception text
                // as the else branch below.
                0 -> {
                    helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live_gray)
                    helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_999999))

                    helper.setTextColor(R.id.tv_time_slot, ResourceUtil.getColor(R.color.color_999999))
                    helper.setVisible(R.id.iv_live_state, false)
                    helper.setVisible(R.id.tv_live_state, false)

                    // Builds "start-end · teacher", so the pieces A, B and C give "A-B · C".
                    // StrBuilder with no null text set appends nothing for a null piece.
                    val sb = StrBuilder()
                    sb.append(model.class_start_at)
                    sb.append("-")
                    sb.append(model.class_end_at)
                    sb.append(" · ")
                    sb.append(model.teacher_info.name)
                    helper.setText(R.id.tv_time_slot, sb.toString())
                    helper.setVisible(R.id.layout_time_and_teacher, true)
                    helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_member_video_exception))
                    helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                    helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_solid_cbd1d4_r17)
                }

                // Same grey styling as status 0, but the button uses the "to begin" text and the
                // shape_4d6159a0_r17 background.
                1 -> {

                    helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live_gray)
                    helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_999999))

                    helper.setTextColor(R.id.tv_time_slot, ResourceUtil.getColor(R.color.color_999999))
                    helper.setVisible(R.id.iv_live_state, false)
                    helper.setVisible(R.id.tv_live_state, false)
                    val sb = StrBuilder()
                    sb.append(model.class_start_at)
                    sb.append("-")
                    sb.append(model.class_end_at)
                    sb.append(" · ")
                    sb.append(model.teacher_info.name)
                    helper.setText(R.id.tv_time_slot, sb.toString())
                    helper.setVisible(R.id.layout_time_and_teacher, true)

                    helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_learn_to_begin))
                    helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                    helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_4d6159a0_r17)
                }

                // The only status that shows the live indicator icon and text, and the one whose
                // icon and title use the coloured, darker style.
                2 -> {
                    helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live)
                    helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_333333))

                    helper.setTextColor(R.id.tv_time_slot, ResourceUtil.getColor(R.color.color_666666))
                    helper.setVisible(R.id.iv_live_state, true)
                    helper.setVisible(R.id.tv_live_state, true)
                    // Here the slot shows only the teacher, with no start or end time; teacher C
                    // gives " · C".
                    helper.setText(R.id.tv_time_slot, " · " + model.teacher_info.name)
                    helper.setVisible(R.id.layout_time_and_teacher, true)

                    helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_learn_to_learn))
                    helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                    helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_6159a0_r17)
                }

                // Grey styling like status 0, with the playback-generating text on a grey button.
                3 -> {
                    helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live_gray)
                    helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_999999))
                    helper.setTextColor(R.id.tv_time_slot, ResourceUtil.getColor(R.color.color_999999))
                    helper.setVisible(R.id.iv_live_state, false)
                    helper.setVisible(R.id.tv_live_state, false)
                    val sb = StrBuilder()
                    sb.append(model.class_start_at)
                    sb.append("-")
                    sb.append(model.class_end_at)
                    sb.append(" · ")
                    sb.append(model.teacher_info.name)
                    helper.setText(R.id.tv_time_slot, sb.toString())
                    helper.setVisible(R.id.layout_time_and_teacher, true)
                    helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_learn_playback_generating))
                    helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                    helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_solid_cbd1d4_r17)
                }

                // Coloured icon and darker title as in status 2, but the live indicator stays
                // hidden and the full time slot is shown, with the watch-playback text on the
                // purple background.
                4 -> {
                    helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live)
                    helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_333333))
                    helper.setTextColor(R.id.tv_time_slot, ResourceUtil.getColor(R.color.color_666666))
                    helper.setVisible(R.id.iv_live_state, false)
                    helper.setVisible(R.id.tv_live_state, false)
                    val sb = StrBuilder()
                    sb.append(model.class_start_at)
                    sb.append("-")
                    sb.append(model.class_end_at)
                    sb.append(" · ")
                    sb.append(model.teacher_info.name)
                    helper.setText(R.id.tv_time_slot, sb.toString())
                    helper.setVisible(R.id.layout_time_and_teacher, true)
                    helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_member_watch_playback))
                    helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                    helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_6159a0_r17)
                }

                else -> {
                    // Catches any status not listed above and renders it exactly like status 0.
                    helper.setImageResource(R.id.iv_course_practice, R.drawable.ic_accumulate_live_gray)
                    helper.setTextColor(R.id.tv_course_practice_title, ResourceUtil.getColor(R.color.color_999999))
                    helper.setTextColor(R.id.tv_time_slot, ResourceUtil.getColor(R.color.color_999999))
                    helper.setVisible(R.id.iv_live_state, false)
                    helper.setVisible(R.id.tv_live_state, false)
                    val sb = StrBuilder()
                    sb.append(model.class_start_at)
                    sb.append("-")
                    sb.append(model.class_end_at)
                    sb.append(" · ")
                    sb.append(model.teacher_info.name)
                    helper.setText(R.id.tv_time_slot, sb.toString())
                    helper.setVisible(R.id.layout_time_and_teacher, true)
                    helper.setText(R.id.tv_view_live, ResourceUtil.getString(R.string.str_member_video_exception))
                    helper.setTextColor(R.id.tv_view_live, ResourceUtil.getColor(R.color.color_FFFFFF))
                    helper.setBackgroundRes(R.id.tv_view_live, R.drawable.shape_solid_cbd1d4_r17)
                }
            }

            // Only has_material == 1 shows the materials row and its divider; the title text is
            // set only in that case.
            if (model.has_material == 1) {
                helper.setText(R.id.tv_item_doc_title, ResourceUtil.getString(R.string.str_learn_data))
                helper.setVisible(R.id.view_lesson_line, true)
                helper.setVisible(R.id.layout_doc, true)
            } else {
                helper.setVisible(R.id.view_lesson_line, false)
                helper.setVisible(R.id.layout_doc, false)
            }

            // A label of "1" is the only value that brings in the writing-practice and
            // writing-material rows. Any other label, null included, hides both rows and their
            // divider lines.
            if ("1" == model.label) {
                //练习状态
                bindWorkState(helper, model)

                //资料
                if ("0" == model.writing_material_id) {
                    // Only the exact string "0" hides the writing-material row; any other id,
                    // including an empty one, shows it.
                    helper.setVisible(R.id.view_lesson_line2, false)
                    helper.setVisible(R.id.layout_writing_material, false)
                } else {
                    // Status 0 gets the not-complete icon in orange and status 2 the complete icon
                    // in green. Any other status hides only the state part, while the row itself
                    // still shows.
                    when (model.writing_material_status) {
                        0 -> {
                            helper.setImageResource(R.id.iv_writing_material_state, R.drawable.ic_not_complete)
                            // A non-empty status string replaces the label text; an empty one
                            // keeps whatever text the view already had.
                            if (!TextUtils.isEmpty(model.writing_material_status_str)) {
                                helper.setText(R.id.tv_writing_material_state, model.writing_material_status_str)
                            }
                            helper.setTextColor(R.id.tv_writing_material_state, ResourceUtil.getColor(R.color.color_ff985e))
                            helper.setVisible(R.id.layout_writing_material_state, true)
                        }
                        2 -> {
                            helper.setImageResource(R.id.iv_writing_material_state, R.drawable.ic_complete)
                            if (!TextUtils.isEmpty(model.writing_material_status_str)) {
                                helper.setText(R.id.tv_writing_material_state, model.writing_material_status_str)
                            }
                            helper.setTextColor(R.id.tv_writing_material_state, ResourceUtil.getColor(R.color.color_72C275))
                            helper.setVisible(R.id.layout_writing_material_state, true)
                        }
                        else -> {
                            helper.setVisible(R.id.layout_writing_material_state, false)
                        }
                    }

                    // The divider and row are shown after the state is set, for every id other
                    // than "0".
                    helper.setVisible(R.id.view_lesson_line2, true)
                    helper.setVisible(R.id.layout_writing_material, true)
                }
            } else {
                // view_lesson_line1 and layout_writing_practice are also set inside bindWorkState,
                // so this branch covers them when that method is skipped.
                helper.setVisible(R.id.view_lesson_line1, false)
                helper.setVisible(R.id.layout_writing_practice, false)
                helper.setVisible(R.id.view_lesson_line2, false)
                helper.setVisible(R.id.layout_writing_material, false)
            }

            // 展开，关闭
            if (model.is_open) {
                // The arrow and the content visibility are both taken from is_open, so the row's
                // expanded state follows the model on every rebind.
                helper.setImageResource(R.id.iv_lesson_triangle, R.drawable.ic_triangle_up)
                helper.setVisible(R.id.layout_open_content, true)
            } else {
                helper.setImageResource(R.id.iv_lesson_triangle, R.drawable.ic_triangle_down)
                helper.setVisible(R.id.layout_open_content, false)
            }
        }

        // These ids are added even when model is null, so every row forwards taps on these five
        // areas to the adapter's child-click listener.
        helper.addOnClickListener(R.id.layout_open_title)
        helper.addOnClickListener(R.id.layout_course_practice)
        helper.addOnClickListener(R.id.layout_writing_practice)
        helper.addOnClickListener(R.id.layout_doc)
        helper.addOnClickListener(R.id.layout_writing_material)

    }


    /**
     * Sets the practice row only from string flags, compared by exact match to "1" or "3". A null
     * or unexpected value falls into the else side of each test. Row visibility is decided by
     * has_work alone.
     */
    private fun bindWorkState(holder: BaseViewHolder, model: LessonModel) {
        // Inside this branch, every path makes tv_writing_state visible and restyles
        // tv_do_exercises, so no old practice text survives a rebind.
        if ("1" == model.has_work) {
            if ("1" == model.work_pushed) {
                // A source_sum of "1" uses the single-submission path. Any other value, null
                // included, uses the first/second draft path below.
                if ("1" == model.source_sum) {

                    // Submitted work shows an outlined "view" button. Unsubmitted work shows a
                    // filled "do exercises" button and the pending-submission text.
                    if ("1" == model.work_status.is_submit) {
                        // Only "3" counts as marked; every other value of one_work_status shows
                        // the pending-marking text in orange.
                        if ("3" == model.work_status.one_work_status) {//已批改
                            holder.setText(R.id.tv_writing_state, "已批改")
                            holder.setTextColor(R.id.tv_writing_state, ResourceUtil.getColor(R.color.color_72C275))
                            holder.setVisible(R.id.tv_writing_state, true)
                        } else {//待批改
                            holder.setText(R.id.tv_writing_state, "待批改")
                            holder.setTextColor(R.id.tv_writing_state, ResourceUtil.getColor(R.color.color_ff985e))
                            holder.setVisible(R.id.tv_writing_state, true)
                        }

                        // 已提交练习
                        holder.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_stroke_6159a0_r17)
                        holder.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_learn_view))
                        holder.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                    } else {
                        // 练习待提交
                        holder.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_solid_ece4fc_r17)
                        holder.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_member_do_exercises))
                        holder.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                        holder.setText(R.id.tv_writing_state, "练习待提交")
                        holder.setTextColor(R.id.tv_writing_state, ResourceUtil.getColor(R.color.color_ff985e))
                        holder.setVisible(R.id.tv_writing_state, true)
                    }

                } else {

                    // In the draft path, a non-empty two_work_id takes priority over the first
                    // draft. For example, two_work_id "" with one_work_id "x" and one_work_status
                    // "3" shows "一稿已批改" in green with the view button.
                    if (TextUtils.isEmpty(model.work_status.two_work_id)) {
                        if (TextUtils.isEmpty(model.work_status.one_work_id)) {
                            // 练习待提交
                            holder.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_solid_ece4fc_r17)
                            holder.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_member_do_exercises))
                            holder.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                            holder.setText(R.id.tv_writing_state, "练习待提交")
                            holder.setTextColor(R.id.tv_writing_state, ResourceUtil.getColor(R.color.color_ff985e))
                            holder.setVisible(R.id.tv_writing_state, true)
                        } else {
                            /**
                             * 一稿提交了
                             */
                            if ("3" == model.work_status.one_work_status) {//一稿已批改
                                holder.setText(R.id.tv_writing_state, "一稿已批改")
                                holder.setTextColor(R.id.tv_writing_state, ResourceUtil.getColor(R.color.color_72C275))
                                holder.setVisible(R.id.tv_writing_state, true)
                            } else {//待批改
                                holder.setText(R.id.tv_writing_state, "一稿待批改")
                                holder.setTextColor(R.id.tv_writing_state, ResourceUtil.getColor(R.color.color_ff985e))
                                holder.setVisible(R.id.tv_writing_state, true)
                            }

                            // 已提交练习
                            holder.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_stroke_6159a0_r17)
                            holder.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_learn_view))
                            holder.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                        }
                    } else {
                        // two_work_status "3" shows the second draft as marked in green; any other
                        // value shows it as pending in orange.
                        if ("3" == model.work_status.two_work_status) {//二稿已批改
                            holder.setText(R.id.tv_writing_state, "二稿已批改")
                            holder.setTextColor(R.id.tv_writing_state, ResourceUtil.getColor(R.color.color_72C275))
                            holder.setVisible(R.id.tv_writing_state, true)
                        } else {//待批改
                            holder.setText(R.id.tv_writing_state, "二稿待批改")
                            holder.setTextColor(R.id.tv_writing_state, ResourceUtil.getColor(R.color.color_ff985e))
                            holder.setVisible(R.id.tv_writing_state, true)
                        }
                        // 已提交练习
                        holder.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_stroke_6159a0_r17)
                        holder.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_learn_view))
                        holder.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_6159A0))
                    }

                }
            } else {
                // 练习待发布
                holder.setBackgroundRes(R.id.tv_do_exercises, R.drawable.shape_solid_cbd1d4_r17)
                // When the work is not pushed yet, the button keeps the "do exercises" text, but
                // in white on the grey background, and the state reads as waiting for release.
                holder.setText(R.id.tv_do_exercises, ResourceUtil.getString(R.string.str_member_do_exercises))
                holder.setTextColor(R.id.tv_do_exercises, ResourceUtil.getColor(R.color.color_FFFFFF))
                holder.setText(R.id.tv_writing_state, "练习待发布")
                holder.setTextColor(R.id.tv_writing_state, ResourceUtil.getColor(R.color.color_ff985e))
                holder.setVisible(R.id.tv_writing_state, true)
            }

            // The divider and practice row become visible for every pushed or unpushed case, as
            // long as has_work is "1".
            holder.setVisible(R.id.view_lesson_line1, true)
            holder.setVisible(R.id.layout_writing_practice, true)

        } else {//没有此项作业
            // Any has_work value other than "1", null included, hides the practice row and its
            // divider.
            holder.setVisible(R.id.view_lesson_line1, false)
            holder.setVisible(R.id.layout_writing_practice, false)
        }
    }

}
