/*
 * Binds the mixed rows of the synchronized-course list. The constructor maps view types 1 to 5 to
 * the title, preview, live, unit-test and extension layouts. convert casts each row to
 * CourseItemModel, and bindItem dispatches on the holder's view type to one bind method, which
 * reads the matching sub-model (getPreview, getLive, getTest or getExtension) and fills the views.
 * Live rows also pass through bindExerciseStatus to pick the exercise label. Each bind method ends
 * by registering the ids of its clickable child views.
 */
package zgxt.business.member.synchron.maintab.presentation.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import component.toolkit.utils.App;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import service.imageload.ImageLoader2;

import uniform.custom.widget.CircleImageView;
import uniform.custom.widget.baserecycleview.BaseMultiItemQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.data.model.CourseItemModel;
import zgxt.business.member.synchron.maintab.data.model.CoursePreviewModel;
import zgxt.business.member.synchron.maintab.data.model.CourseUnitTestModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionModel;
import zgxt.business.member.synchron.maintab.data.model.LiveModel;

/**
 * description：同步adapter
 */
public class SynchAdapter extends BaseMultiItemQuickAdapter {

    public SynchAdapter(List data) {
        super(data);
        // The type numbers registered here are the same numbers bindItem switches on; a new row
        // type needs both a layout here and a case there.
        addItemType(1, R.layout.item_member_synch_title);
        addItemType(2, R.layout.item_member_synch_preview);
        addItemType(3, R.layout.item_member_synch_live);
        addItemType(4, R.layout.item_member_synch_unit_test);
        addItemType(5, R.layout.item_member_synch_expand);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Every row must be a CourseItemModel; any other object throws ClassCastException here.
        CourseItemModel courseItemModel = (CourseItemModel) item;
        bindItem(helper, courseItemModel);
    }

    /**
     * 绑定item
     *
     * @param helper
     * @param item
     */
    protected void bindItem(@NonNull BaseViewHolder helper, CourseItemModel item) {
        // The view type comes from the registration in the constructor. An unregistered type falls
        // to default and binds nothing.
        switch (helper.getItemViewType()) {

            case 1:
                bindTitleItem(helper, item);
                break;
            case 2:
                bindPreviewItem(helper, item);
                break;
            case 3:
                bindLiveItem(helper, item);
                break;
            case 4:
                bindUnitTestItem(helper, item);
                break;
            case 5:
                bindExpandItem(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定title
     *
     * @param helper
     * @param item
     */
    private void bindTitleItem(BaseViewHolder helper, CourseItemModel item) {
        // An empty number calls setGone with false. Otherwise the number text is set first and
        // setGone is called with true.
        if (TextUtils.isEmpty(item.getNumber())) {
            helper.setGone(R.id.tv_number, false);
        } else {
            helper.setText(R.id.tv_number, String.valueOf(item.getNumber()));
            helper.setGone(R.id.tv_number, true);
        }

        helper.setText(R.id.tv_title, item.getTitle());

        // isClickable decides the second argument to setGone for tv_get_data. The id is registered
        // for child clicks in both cases.
        if (item.isClickable()) {
            helper.setGone(R.id.tv_get_data, true);
        } else {
            helper.setGone(R.id.tv_get_data, false);
        }
        helper.addOnClickListener(new int[]{R.id.tv_get_data});
    }

    /**
     * 绑定预习视频
     *
     * @param helper
     * @param item
     */
    private void bindPreviewItem(BaseViewHolder helper, CourseItemModel item) {
        // getPreview and its getTeacher_info are dereferenced without null checks, so preview rows
        // must carry both.
        CoursePreviewModel.ListBean previewModel = item.getPreview();
        ImageView ivPic = helper.getView(R.id.iv_pre_video_pic);
        // With no lecture picture, the local video_empty_img drawable is used instead of a network
        // load.
        if (!TextUtils.isEmpty(previewModel.getLecture_pic())) {
            ImageLoader2.getInstance().loadImageWithCorners(mContext, previewModel.getLecture_pic(), 0, ivPic, 8, false, true, false, true);
        } else {
            ivPic.setImageResource(R.drawable.video_empty_img);
        }

        if (!TextUtils.isEmpty(previewModel.getTitle())) {
            helper.setText(R.id.tv_pre_title, previewModel.getTitle());
        }

        // The teacher name is set even when null or empty, unlike the title above, which is only
        // set when non-empty.
        helper.setText(R.id.tv_author_name, previewModel.getTeacher_info().getName());

        ImageView ivAuthorIcon = helper.getView(R.id.iv_author_icon);

        if (!TextUtils.isEmpty(previewModel.getTeacher_info().getPic())) {
            // The default avatar is passed to the loader as well as used in the else branch, so
            // both a missing URL and the loader's fallback end on the same image.
            ImageLoader2.getInstance().loadImageWithDrawable(previewModel.getTeacher_info().getPic(), mContext.getResources().getDrawable(R.drawable.my_default_avatar), ivAuthorIcon, true);
        } else {
            ivAuthorIcon.setImageResource(R.drawable.my_default_avatar);
        }

        // Three separate areas of the preview row are registered, letting a listener tell the
        // video, the title and the author block apart by view id.
        helper.addOnClickListener(new int[]{R.id.layout_pre_video});
        helper.addOnClickListener(new int[]{R.id.tv_pre_title});
        helper.addOnClickListener(new int[]{R.id.layout_title_author});

    }

    /**
     * 绑定直播
     *
     * @param helper
     * @param item
     */
    private void bindLiveItem(BaseViewHolder helper, CourseItemModel item) {
        // getLive and its getTeacher_info must be non-null for live rows; both are used without
        // checks.
        LiveModel.ListBean liveModel = item.getLive();
        ImageView ivTeacherPic = helper.getView(R.id.iv_teacher_pic);
        if (!TextUtils.isEmpty(liveModel.getTeacher_info().getPic())) {
            ImageLoader2.getInstance().loadImage(mContext, liveModel.getTeacher_info().getPic(), ivTeacherPic, true);

        } else {
            // Resource id 0 clears the image, so a recycled holder does not keep another teacher's
            // photo.
            ivTeacherPic.setImageResource(0);
        }
        ImageView ivLiveType = helper.getView(R.id.iv_live_type);
        if (!TextUtils.isEmpty(liveModel.getLive_status_pic())) {
            // When the status picture URL is empty the loader is skipped and iv_live_type is left
            // untouched.
            ImageLoader2.getInstance().loadImage(mContext, liveModel.getLive_status_pic(), ivLiveType, true);
        }

        String liveTitle = liveModel.getTitle();
        helper.setText(R.id.tv_course_title, liveTitle);

        // The text is class_at, a space, class_start_at, a dash, then
        // class_end_at. For example, "X", "19:00" and "20:00" give "直播时间:X 19:00-20:00". Null
        // parts appear as "null".
        String classDate = liveModel.getClass_at();
        String startTime = liveModel.getClass_start_at();
        String endTime = liveModel.getClass_end_at();
        helper.setText(R.id.tv_course_live_time, "直播时间:" + classDate + " " + startTime + "-" + endTime);

        String teacherName = liveModel.getTeacher_info().getName();
        helper.setText(R.id.tv_course_teacher_name, "讲师:" + teacherName);

        TextView tv_course_title = helper.getView(R.id.tv_course_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_course_title.getLayoutParams();
        // The title's top margin depends on whether the correction-count block is shown. has_work
        // "1" with a non-empty correct_count gives 6dp and shows the count, for example "3"
        // becomes "3次". Every other case gives 18dp and hides the block.
        String hasWork = liveModel.getHas_work();
        if ("1".equals(hasWork)) {
            String correctCount = liveModel.getCorrect_count();
            if (!TextUtils.isEmpty(correctCount)) {
                layoutParams.topMargin = DensityUtils.dp2px(6);
                tv_course_title.setLayoutParams(layoutParams);
                helper.setText(R.id.tv_correct_count, correctCount + "次");
                helper.setGone(R.id.layout_correct_count, true);
            } else {
                layoutParams.topMargin = DensityUtils.dp2px(18);
                tv_course_title.setLayoutParams(layoutParams);
                helper.setGone(R.id.layout_correct_count, false);
            }
        } else {
            layoutParams.topMargin = DensityUtils.dp2px(18);
            tv_course_title.setLayoutParams(layoutParams);
            helper.setGone(R.id.layout_correct_count, false);
        }

        //直播状态，0直播异常，1待直播，2直播中，3待回放，4已回放，
        switch (liveModel.getLive_status()) {
            case 0:
                helper.setImageResource(R.id.iv_enter_live, R.drawable.icon_member_syn_video_gray);
                helper.setText(R.id.tv_enter_live, ResourceUtil.getString(R.string.str_member_video_exception));
                helper.setTextColor(R.id.tv_enter_live, mContext.getResources().getColor(R.color.color_999999));
                helper.setGone(R.id.view_line, true);
                break;
            case 1:
                helper.setImageResource(R.id.iv_enter_live, R.drawable.icon_member_syn_video_gray);
                helper.setText(R.id.tv_enter_live, ResourceUtil.getString(R.string.str_member_to_be_live));
                helper.setTextColor(R.id.tv_enter_live, mContext.getResources().getColor(R.color.color_999999));
                helper.setGone(R.id.view_line, true);
                helper.setGone(R.id.layout_enter_live, true);
                break;
            case 2:
                helper.setImageResource(R.id.iv_enter_live, R.drawable.icon_member_syn_live);
                helper.setText(R.id.tv_enter_live, ResourceUtil.getString(R.string.str_member_enter_live));
                helper.setTextColor(R.id.tv_enter_live, mContext.getResources().getColor(R.color.color_F76C22));
                helper.setGone(R.id.view_line, true);
                helper.setGone(R.id.layout_enter_live, true);
                break;
            case 3:
                helper.setImageResource(R.id.iv_enter_live, R.drawable.icon_member_syn_video_gray);
                helper.setText(R.id.tv_enter_live, ResourceUtil.getString(R.string.str_member_video_to_be_upload));
                helper.setTextColor(R.id.tv_enter_live, mContext.getResources().getColor(R.color.color_999999));
                helper.setGone(R.id.view_line, true);
                helper.setGone(R.id.layout_enter_live, true);
                break;
            case 4:
                helper.setImageResource(R.id.iv_enter_live, R.drawable.icon_member_syn_video);
                helper.setText(R.id.tv_enter_live, ResourceUtil.getString(R.string.str_member_watch_playback));
                helper.setTextColor(R.id.tv_enter_live, mContext.getResources().getColor(R.color.color_333333));
                helper.setGone(R.id.view_line, true);
                helper.setGone(R.id.layout_enter_live, true);
                break;
            default:
                break;

        }

        // The exercise label is bound after the live status, so the two sections are filled
        // independently for the same row.
        bindExerciseStatus(helper,liveModel);


        helper.addOnClickListener(new int[]{R.id.layout_view_information});
        helper.addOnClickListener(new int[]{R.id.layout_enter_live});
        helper.addOnClickListener(new int[]{R.id.layout_do_exercises});
    }

    /**
     * 练习状态
     * @param helper
     * @param liveModel
     */
    private void bindExerciseStatus(BaseViewHolder helper, LiveModel.ListBean liveModel) {

        // Every comparison uses "x".equals(value), so a null field simply falls to the else branch
        // instead of throwing.
        String hasWork = liveModel.getHas_work();
        if ("1".equals(hasWork)) {
            String workPushed = liveModel.getWork_pushed();
            // Unpublished work shows the gray icon and "练习待发布" in color_999999. Every published
            // branch uses the normal icon and color_333333, so only the text differs between them.
            if ("1".equals(workPushed)) {
                // A source_sum of "1" leads to the single-exercise labels.
                String sourceSum = liveModel.getSource_sum();
                if ("1".equals(sourceSum)) {
                    // getWork_status is read only on published work, and there it must be
                    // non-null.
                    String isSubmit = liveModel.getWork_status().getIs_submit();
                    // For a single exercise, a submitted one_work_status of "2" gives "练习待审阅", "3"
                    // gives "查看批改" and any other value gives "练习待批改". Unsubmitted work gives
                    // "做练习".
                    if ("1".equals(isSubmit)) {
                        if ("2".equals(liveModel.getWork_status().getOne_work_status())) {
                            helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                            helper.setText(R.id.tv_do_exercises, "练习待审阅");
                            helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                        } else if ("3".equals(liveModel.getWork_status().getOne_work_status())) {
                            helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                            helper.setText(R.id.tv_do_exercises, "查看批改");
                            helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                        } else {
                            helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                            helper.setText(R.id.tv_do_exercises, "练习待批改");
                            helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                        }
                    } else {
                        helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                        helper.setText(R.id.tv_do_exercises, "做练习");
                        helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                    }

                } else {
                    // For multiple drafts, an empty two_work_id means the label describes the
                    // first draft. An empty one_work_id as well gives "一稿待提交". For example,
                    // two_work_id "", one_work_id "88" and one_work_status "3" give "一稿已批改".
                    if (TextUtils.isEmpty(liveModel.getWork_status().getTwo_work_id())) {
                        if (!TextUtils.isEmpty(liveModel.getWork_status().getOne_work_id())) {
                            if ("2".equals(liveModel.getWork_status().getOne_work_status())) {
                                helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                                helper.setText(R.id.tv_do_exercises, "一稿待审阅");
                                helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                            } else if ("3".equals(liveModel.getWork_status().getOne_work_status())) {
                                helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                                helper.setText(R.id.tv_do_exercises, "一稿已批改");
                                helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                            } else {
                                helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                                helper.setText(R.id.tv_do_exercises, "一稿待批改");
                                helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                            }
                        } else {
                            helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                            helper.setText(R.id.tv_do_exercises, "一稿待提交");
                            helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                        }
                    } else {
                        // Once a second draft id exists, a two_work_status of "-1" still shows the
                        // first-draft label "一稿已批改". Other values map "2", "3" and anything else
                        // to the three second-draft labels.
                        if (!"-1".equals(liveModel.getWork_status().getTwo_work_status())) {
                            if ("2".equals(liveModel.getWork_status().getTwo_work_status())) {
                                helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                                helper.setText(R.id.tv_do_exercises, "二稿待审阅");
                                helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                            } else if ("3".equals(liveModel.getWork_status().getTwo_work_status())) {
                                helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                                helper.setText(R.id.tv_do_exercises, "二稿已批改");
                                helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                            } else {
                                helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                                helper.setText(R.id.tv_do_exercises, "二稿待批改");
                                helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                            }
                        } else {
                            helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises);
                            helper.setText(R.id.tv_do_exercises, "一稿已批改");
                            helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_333333));
                        }

                    }
                }

            } else {
                helper.setImageResource(R.id.iv_do_exercises, R.drawable.icon_member_syn_do_exercises_gray);
                helper.setText(R.id.tv_do_exercises, "练习待发布");
                helper.setTextColor(R.id.tv_do_exercises, mContext.getResources().getColor(R.color.color_999999));
            }
            // The divider and exercise block are shown whenever has_work is "1", published or not,
            // and both are hidden otherwise.
            helper.setGone(R.id.view_line1, true);
            helper.setGone(R.id.layout_do_exercises, true);

        } else {
            helper.setGone(R.id.view_line1, false);
            helper.setGone(R.id.layout_do_exercises, false);
        }

    }

    /**
     * 绑定单元测试
     *
     * @param helper
     * @param item
     */
    private void bindUnitTestItem(BaseViewHolder helper, CourseItemModel item) {
        // getTest and its getTeacher_info must be non-null for unit-test rows.
        CourseUnitTestModel unitTest = item.getTest();
        // Each text field is set only when non-empty, so an empty value leaves whatever text the
        // view already holds.
        if (!TextUtils.isEmpty(unitTest.getExercises_name())) {
            helper.setText(R.id.tv_cs_title, unitTest.getExercises_name());
        }

        if (!TextUtils.isEmpty(unitTest.getAnswers_name())) {
            helper.setText(R.id.tv_jx_title, unitTest.getAnswers_name());
        }

        if (!TextUtils.isEmpty(unitTest.getExercises_source())) {
            helper.setText(R.id.tv_grade_unit, unitTest.getExercises_source());
        }

        if (!TextUtils.isEmpty(unitTest.getAnswers_source())) {
            helper.setText(R.id.tv_jx_grade_unit, unitTest.getAnswers_source());
        }

        if (!TextUtils.isEmpty(unitTest.getExercises_tips())) {
            helper.setText(R.id.tv_test_paper_tips, unitTest.getExercises_tips());
        }

        if (!TextUtils.isEmpty(unitTest.getAnswers_tips())) {
            helper.setText(R.id.tv_answer_tips, unitTest.getAnswers_tips());
        }

        // An answers_url_status of 0 shows the to-be-released string on the shape_solid_dddddd_r13
        // background. Any other number shows the view-resolution string on the
        // shape_ffa942_ff8431_r13 background.
        if (unitTest.getAnswers_url_status() == 0) {
            helper.setText(R.id.tv_view_resolution, ResourceUtil.getString(R.string.str_member_to_be_released));
            helper.setBackgroundRes(R.id.tv_view_resolution, R.drawable.shape_solid_dddddd_r13);
        } else {
            helper.setText(R.id.tv_view_resolution, ResourceUtil.getString(R.string.str_member_view_resolution));
            helper.setBackgroundRes(R.id.tv_view_resolution, R.drawable.shape_ffa942_ff8431_r13);
        }

        // Only "1" and "0" change the two video layouts. Any other value, null included, leaves
        // their visibility as it was.
        if ("1".equals(unitTest.getVideo_status())) {
            //有文件
            helper.setGone(R.id.layout_jj_video, true);
            helper.setGone(R.id.layout_jj_video_unpublished, false);

        } else if ("0".equals(unitTest.getVideo_status())) {
            //没有文件
            helper.setGone(R.id.layout_jj_video, false);
            helper.setGone(R.id.layout_jj_video_unpublished, true);
        }

        CircleImageView ivUnitJjPic = helper.getView(R.id.iv_unit_jj_pic);
        if (!TextUtils.isEmpty(unitTest.getVideo_img())) {
            // The video cover is loaded into a CircleImageView, with video_empty_img used when no
            // URL is given.
            ImageLoader2.getInstance().loadRoundedImage(mContext, unitTest.getVideo_img(), 0, ivUnitJjPic, 0);
        } else {
            ivUnitJjPic.setImageResource(R.drawable.video_empty_img);
        }

        CourseUnitTestModel.TeacherInfoBean teacherInfoBean = unitTest.getTeacher_info();
        ImageView ivTeacherAvatar = helper.getView(R.id.iv_teacher_avatar);
        if (!TextUtils.isEmpty(teacherInfoBean.getPic())) {
            // The default avatar here is taken from the application instance's resources rather
            // than mContext, as a fallback passed to the loader.
            ImageLoader2.getInstance().loadImageWithDrawable(teacherInfoBean.getPic(), App.getInstance().app.getResources().getDrawable(R.drawable.my_default_avatar), ivTeacherAvatar, true);
        } else {
            ivTeacherAvatar.setImageResource(R.drawable.my_default_avatar);
        }

        if (!TextUtils.isEmpty(teacherInfoBean.getName())) {
            helper.setText(R.id.tv_teacher_name, teacherInfoBean.getName());
        }


        if (!TextUtils.isEmpty(unitTest.getDuration())) {
            // The duration must be a decimal number of seconds; any other non-empty text makes
            // Long.parseLong throw NumberFormatException.
            helper.setText(R.id.tv_video_duration, formatDuration(Long.parseLong(unitTest.getDuration())));
        }

        // The test-paper, resolution and explanation-video views are registered as click targets
        // whatever state the row is in.
        helper.addOnClickListener(new int[]{R.id.tv_view_test_paper});
        helper.addOnClickListener(new int[]{R.id.tv_view_resolution});
        helper.addOnClickListener(new int[]{R.id.layout_jj_video});
    }

    /**
     * Turns seconds into epoch milliseconds and prints only minutes and seconds in the default
     * time zone, so 125 gives "02:05". Hours are not in the pattern, so 3725 also prints "02:05".
     */
    public String formatDuration(long duration) {
        Date date = new Date(duration * 1000);
        // A new formatter is created on each call instead of being shared.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        return format.format(date);
    }

    /**
     * 绑定拓展信息
     *
     * @param helper
     * @param item
     */
    private void bindExpandItem(BaseViewHolder helper, CourseItemModel item) {
        // getExtension and its getTeacher_info must be non-null for extension rows.
        ExtensionModel.ListBean extensionModel = item.getExtension();
        ImageView ivExpandPic = helper.getView(R.id.iv_expand_pic);

        // The image URL is passed to the loader without an emptiness check, unlike the other bind
        // methods.
        ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, extensionModel.getImg(), 0, ivExpandPic);
        if (!TextUtils.isEmpty(extensionModel.getTitle())) {
            helper.setText(R.id.tv_expand_title, extensionModel.getTitle());
        }

        if (!TextUtils.isEmpty(extensionModel.getIntro())) {
            helper.setText(R.id.tv_expand_describe, extensionModel.getIntro());
        }

        String author = extensionModel.getTeacher_info().getName();
        // The author prefix is always written, so a null name shows as "作者:null".
        helper.setText(R.id.tv_expand_author, "作者:" + author);

        // The whole extension block is the one click target for this row.
        helper.addOnClickListener(new int[]{R.id.layout_expand});
    }

}
