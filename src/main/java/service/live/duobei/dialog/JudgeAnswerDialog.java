/*
 * Offers a true-or-false choice as two image buttons and sends the picked index to the activity's
 * submitVote: 0 for the correct button, 1 for the error button. Every click is routed through the
 * single onClick handler by view id. highlightChoice gives the chosen button the selected
 * background, resets the other one and enables the submit area. show() re-runs initViews, which
 * restores the unselected look and a non-clickable submit area each time the dialog appears.
 */
package service.live.duobei.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import component.toolkit.utils.ToastUtils;

import service.live.R;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;

public class JudgeAnswerDialog extends Dialog implements View.OnClickListener {

    TextView title;
    ImageButton closeButton;
    ImageButton correctButton;
    ImageButton errorButton;
    RelativeLayout answerList;
    TextView tipText;
    RelativeLayout contentLayout;
    RelativeLayout submitLayout;
    /**
     * Stays -1 until one of the two buttons is clicked; submit refuses to proceed while it is -1.
     */
    int selected = -1;
    View dialogView;
    DuobeiLiveActivity activity;
    public JudgeAnswerDialog(@NonNull DuobeiLiveActivity activity) {
        super(activity, R.style.inputdialog);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.answer_dialog_judget, null);
        setContentView(dialogView);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        title = (TextView) dialogView.findViewById(R.id.ib_answer_title);
        closeButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_close);
        closeButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_close);
        correctButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_correct);
        errorButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_error);
        answerList = (RelativeLayout) dialogView.findViewById(R.id.rl_answer_list);
        tipText = (TextView) dialogView.findViewById(R.id.tv_disp);
        contentLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_cotent);
        submitLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_answer_submit);

        // Submit is not clickable until highlightChoice enables it.
        submitLayout.setClickable(false);

        closeButton.setOnClickListener(this);
        correctButton.setOnClickListener(this);
        errorButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);

        correctButton.setBackgroundResource(R.drawable.shap_answer_judget_normal);
        errorButton.setBackgroundResource(R.drawable.shap_answer_judget_normal);
        submitLayout.setBackgroundResource(R.drawable.shap_answer_judget_button_normal);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_answer_close) {
            this.dismiss();
        } else if (id == R.id.ib_answer_correct) {
            selected = highlightChoice(true, 0);
        } else if (id == R.id.ib_answer_error) {
            selected = highlightChoice(false, 1);
        } else if (id == R.id.rl_answer_submit) {
            // With nothing picked, a toast is shown and the dialog stays open.
            if (selected == -1) {
                ToastUtils.showToast(activity, "你提交的答案有问题");
                return;
            }
            activity.submitVote(selected);
            if (isShowing()) {
                this.dismiss();
            }
        }

    }

    private int highlightChoice(boolean isCorrect, int index) {
        if (isCorrect) {
            correctButton.setBackgroundResource(R.drawable.shap_answer_judget_choose);
            errorButton.setBackgroundResource(R.drawable.shap_answer_judget_normal);
        } else {
            errorButton.setBackgroundResource(R.drawable.shap_answer_judget_choose);
            correctButton.setBackgroundResource(R.drawable.shap_answer_judget_normal);
        }
        submitLayout.setBackgroundResource(R.drawable.shap_answer_judget_button_submit);
        submitLayout.setClickable(true);
        // Returns the given index so onClick can store it in selected in one step.
        return index;
    }

    @Override
    public void show() {
        super.show();
        // Re-initialising after super.show() resets the backgrounds and re-attaches the listeners
        // on the same inflated views.
        initViews();
    }
}
