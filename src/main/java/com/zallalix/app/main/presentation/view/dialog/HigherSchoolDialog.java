/*
 * Builds, on first show, a dialog that asks whether the child moved up a grade, using the grade
 * info inside the data set beforehand. The fluent setters return the dialog, so it can be
 * configured in one chain before show(). Each of the two choice buttons closes the dialog and
 * hands the listener the grade id it was built with: the next grade for moving up, the current
 * grade for staying.
 */
package com.zallalix.app.main.presentation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallalix.app.main.data.model.CommonDialogEntity;

/**
 * 升学弹窗 (pop-up type 6): the new school year moves the child's grade up; the user takes the next grade or keeps the
 * current one, and the chosen grade id goes to the listener.
 */
public class HigherSchoolDialog extends Dialog {

    public interface OnDialogClickListener {
        void onConfirm(String grade);
    }

    private CommonDialogEntity data;
    private OnDialogClickListener listener;

    public HigherSchoolDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads data.getInfo() and a
     * null data throws NullPointerException there.
     */
    public HigherSchoolDialog setData(CommonDialogEntity data) {
        this.data = data;
        return this;
    }

    public HigherSchoolDialog setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public HigherSchoolDialog setOutsideTouchCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public HigherSchoolDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built in onCreate rather than in the constructor, so setData can run after
        // construction; the grade info is read once here, and later setData calls don't change a
        // dialog that has already been created.
        CommonDialogEntity.UserGradeInfoBean grade = data.getInfo().getUser_grade_info();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText("新学年到了，孩子升入" + grade.getNext_grade_str() + "了吗？");
        root.addView(title);
        // The move-up choice is added first, so it sits above the stay choice.
        root.addView(choice("升入" + grade.getNext_grade_str(), grade.getNext_grade()));
        root.addView(choice("还在" + grade.getCurrent_grade_str(), grade.getCurrent_grade()));
        setContentView(root);
    }

    /**
     * The grade id is captured per button, so each click reports its own grade; with no listener,
     * a click only dismisses.
     */
    private Button choice(String text, String gradeId) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(gradeId);
            }
        });
        return button;
    }
}
