/*
 * Shows a reward dialog in which the user picks a student and a grade, then confirms or cancels.
 * Builder-style setters store everything in a private Params object. onCreate reads that object
 * once, in the order inflate views, fill data, bind listeners, so setters called after the dialog
 * is created do not change what is shown. Two popups list the students and grades, and their item
 * callbacks record the chosen student number and grade id and update the labels. Confirm needs a
 * non-blank grade label, passes both recorded ids to OnDialogClickListener and dismisses; cancel
 * notifies the listener and dismisses.
 */
package uniform.custom.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import component.toolkit.utils.ToastUtils;

import java.util.List;

import uniform.custom.R;
import uniform.custom.bean.GradesDetailEntity;
import uniform.custom.bean.StudentDetailEntity;
import uniform.custom.utils.Kits;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.popwindow.GradePop;
import uniform.custom.widget.popwindow.StudentPop;
import uniform.custom.widget.text.textstyleplus.StyledTextBuilder;

/**
 * 描述：年级奖励弹窗
 */

public class InviteDialog extends BaseDialog<InviteDialog> implements View.OnClickListener {

    /**
     * Holds the setter values until onCreate consumes them; it is created in the constructor so
     * the setters never write into null.
     */
    private Params params;
    private TextView nameBgView, gradeBgView;
    private TextView nameView, gradeView, confirmView, cancelView, tipsView;

    /**
     * Copied from params in fillData only when a listener was set; while null, the buttons just
     * dismiss.
     */
    private OnDialogClickListener dialogClickListener;
    /**
     * 记录选中学生的 ：no
     */
    private String selectedStudentNo;
    /**
     * 记录选中年级的 ：grade_id
     */
    private String selectedGradeId;
    /**
     * Both popups are created in initViews, so they exist only after onCreate has run.
     */
    private GradePop gradePop;
    private StudentPop studentPop;

    public InviteDialog(Context context) {
        super(context);
        this.params = new Params();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_success);
        // Views must be found before fillData writes into them and before bindListeners attaches
        // handlers, so these three calls cannot be reordered.
        initViews();
        fillData();
        bindListeners();
        // Applied from params, whose flags default to true unless a setter changed them.
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.outsideTouchCancelable);
    }

    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        gradeView = (TextView) findViewById(R.id.tv_grade);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        nameBgView = (TextView) findViewById(R.id.tv_name_bg);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        tipsView = (TextView) findViewById(R.id.tv_tips_one);
        gradeBgView = (TextView) findViewById(R.id.tv_grade_bg);

        gradePop = new GradePop(mContext);
        studentPop = new StudentPop(mContext);
    }

    private void bindListeners() {
        nameBgView.setOnClickListener(this);
        gradeBgView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // A pick from either popup overwrites any default that fillData chose.
        studentPop.setOnItemClickListener(new StudentPop.OnItemClickListener() {

            @Override
            public void onItemClick(StudentDetailEntity student) {
                // Appending an empty string turns the number into text, the same form fillData
                // uses for the default student.
                selectedStudentNo = student.getNo() + "";
                // 更新选择
                nameView.setText(student.getName());
            }
        });
        gradePop.setOnItemClickListener(new GradePop.OnItemClickListener() {

            @Override
            public void onItemClick(GradesDetailEntity entity) {
                selectedGradeId = entity.getGrade_id() + "";
                // 更新选择
                gradeView.setText(entity.getGrade_name());
            }

        });
    }

    private void fillData() {
        // A null or empty list leaves the popup without data and leaves no default student
        // selected.
        if (params.students != null && params.students.size() > 0) {
            studentPop.setData(params.students);
            // The loop does not stop at the first match, so when several students are flagged
            // default the last one wins; for example, flags 1, 0, 1 select index 2.
            for (int i = 0; i < params.students.size(); i++) {
                if (params.students.get(i).getIsdefault() == 1) {
                    selectedStudentNo = params.students.get(i).getNo() + "";
                    nameView.setText(params.students.get(i).getName());
                }
            }
        }

        // Grades get no default, so selectedGradeId stays null until a popup pick sets it.
        if (params.grades != null && params.grades.size() > 0) {
            gradePop.setData(params.grades);
        }

        // Picks one of three messages: days only when correctionCount is 0, corrections only when
        // memberDays is 0, and both otherwise. When both counts are 0, tipsView keeps its layout
        // text. Amount segments use the highlight color at 15dp, and the text around them the
        // white color at 12dp. For example, correctionCount 5 and memberDays 7 take the last
        // branch, which puts the correction count before the days.
        if (params.memberDays != 0 || params.correctionCount != 0) {
            if (params.correctionCount == 0) {
                //只有会员天数
                new StyledTextBuilder().addText("成功获得")
                        .textColor(Kits.Res.getColor(R.color.color_FFFFFF))
                        .textSize(Kits.Dimens.dpToPx(12))
                        .commit()
                        .addText(params.memberDays + "天会员")
                        .textColor(Kits.Res.getColor(R.color.color_FFF153))
                        .textSize(Kits.Dimens.dpToPx(15))
                        .commit()
                        .addText("奖励选择后不可更改，请认真选择")
                        .textColor(Kits.Res.getColor(R.color.color_FFFFFF))
                        .textSize(Kits.Dimens.dpToPx(12))
                        .commit()
                        .showIn(tipsView);
            } else if (params.memberDays == 0) {
                new StyledTextBuilder().addText("成功获得")
                        .textColor(Kits.Res.getColor(R.color.color_FFFFFF))
                        .textSize(Kits.Dimens.dpToPx(12))
                        .commit()
                        .addText(params.correctionCount + "次批改包")
                        .textColor(Kits.Res.getColor(R.color.color_FFF153))
                        .textSize(Kits.Dimens.dpToPx(15))
                        .commit()
                        .addText("奖励选择后不可更改，请认真选择")
                        .textColor(Kits.Res.getColor(R.color.color_FFFFFF))
                        .textSize(Kits.Dimens.dpToPx(12))
                        .commit()
                        .showIn(tipsView);
            } else {
                new StyledTextBuilder().addText("成功获得")
                        .textColor(Kits.Res.getColor(R.color.color_FFFFFF))
                        .textSize(Kits.Dimens.dpToPx(12))
                        .commit()
                        .addText(params.correctionCount + "次批改包")
                        .textColor(Kits.Res.getColor(R.color.color_FFF153))
                        .textSize(Kits.Dimens.dpToPx(15))
                        .commit()
                        .addText("和")
                        .textColor(Kits.Res.getColor(R.color.color_FFFFFF))
                        .textSize(Kits.Dimens.dpToPx(12))
                        .commit()
                        .addText(params.memberDays + "天会员")
                        .textColor(Kits.Res.getColor(R.color.color_FFF153))
                        .textSize(Kits.Dimens.dpToPx(15))
                        .commit()
                        .addText("奖励选择后不可更改，请认真选择")
                        .textColor(Kits.Res.getColor(R.color.color_FFFFFF))
                        .textSize(Kits.Dimens.dpToPx(12))
                        .commit()
                        .showIn(tipsView);
            }
        }

        if (params.clickListener != null) {
            dialogClickListener = params.clickListener;
        }

    }

    /**
     * 设置数据-学生数据列表
     */
    public InviteDialog setStudentList(List<StudentDetailEntity> students) {
        // Only stored here; it takes effect when onCreate runs fillData.
        params.students = students;
        return this;
    }

    /**
     * 设置数据-年级数据列表
     */
    public InviteDialog setGradeList(List<GradesDetailEntity> grades) {
        params.grades = grades;
        return this;
    }

    /**
     * 获取的批改包次数
     */
    public InviteDialog setCorrectionCount(int correctionCount) {
        // Zero leaves the correction segment out of the tips text.
        params.correctionCount = correctionCount;
        return this;
    }

    /**
     * 获取的会员天数
     */
    public InviteDialog setMemberDays(int memberDays) {
        // Zero leaves the membership-days segment out of the tips text.
        params.memberDays = memberDays;
        return this;
    }

    /**
     * 设置按窗外press事件
     */
    public InviteDialog setOutsideTouchCancelable(boolean outsideTouchCancelable) {
        // Read once in onCreate, so it must be set before the dialog is first shown.
        params.outsideTouchCancelable = outsideTouchCancelable;
        return this;
    }

    /**
     * 设置返回事件
     */
    public InviteDialog setBackCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    /**
     * 设置回调监听
     */
    public InviteDialog setOnDialogClickListener(OnDialogClickListener listener) {
        params.clickListener = listener;
        return this;
    }

    /**
     * Defaults: both lists and the listener are null, both counts are 0, and both cancel flags are
     * true.
     */
    private class Params {
        List<StudentDetailEntity> students;
        List<GradesDetailEntity> grades;
        int correctionCount, memberDays;
        boolean cancelable = true;
        boolean outsideTouchCancelable = true;
        OnDialogClickListener clickListener;
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view id: each background view opens its popup anchored to itself, and
        // the two buttons end the dialog.
        if (v.getId() == R.id.tv_name_bg) {
            //选择学生
            studentPop.show(nameBgView);
        } else if (v.getId() == R.id.tv_grade_bg) {
            //选择年级
            gradePop.show(gradeBgView);
        } else if (v.getId() == R.id.tv_confirm) {
            //确定
            if ("".equals(gradeView.getText().toString().trim())) {
                // Only the grade label is checked, and a blank label keeps the dialog open. The
                // student number is not checked and is passed as null if neither a default nor a
                // pick set it.
                ToastUtils.t("请选择会员年级");
                return;
            }
            if (dialogClickListener != null) {
                dialogClickListener.onConfirm(selectedStudentNo, selectedGradeId);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            //取消
            if (dialogClickListener != null) {
                dialogClickListener.onCancel();
            }
            // Cancel dismisses whether or not a listener is set.
            dismiss();
        }

    }

    /**
     * 监听器
     */
    public interface OnDialogClickListener {
        /**
         * 确定
         */
        void onConfirm(String studentNo, String gradeId);

        // 取消
        void onCancel();
    }

}
