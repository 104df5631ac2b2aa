/*
 * Shows a multiple-choice answer panel for a live session and reports the picked option index to
 * the hosting activity through submitVote. The constructor inflates the layout and wires the close
 * and submit listeners once. show() then re-runs initViews, which empties the option list, so
 * setChoiceCount must be called after show() or its buttons are removed. Each option button is
 * bound to its index; clicking it records that index, resets every other option's look and enables
 * the submit area, and submitting dismisses the dialog.
 */
package service.live.duobei.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import service.live.R;
import service.live.duobei.common.ChooseButton;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;

public class ChooseAnswerDialog extends Dialog {

    TextView title;
    ImageButton closeButton;
    LinearLayout answerList;
    TextView tipText;
    RelativeLayout contentLayout;
    RelativeLayout submitLayout;
    /**
     * Holds the option views in the order they are added to answerList, so list position i equals
     * the index that a click on that button stores.
     */
    List<ChooseButton> buttons = new ArrayList<>();
    /**
     * Index of the chosen option; -1 means nothing has been picked yet.
     */
    private int selectedIndex = -1;
    View dialogView;

    DuobeiLiveActivity activity;

    public ChooseAnswerDialog(@NonNull final DuobeiLiveActivity activity) {
        super(activity, R.style.inputdialog);
        this.activity = activity;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.answer_dialog_choose, null);
        setContentView(dialogView);
        initViews();

        setListeners();
    }

    private void initViews() {
        title = (TextView) dialogView.findViewById(R.id.ib_answer_title);
        closeButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_close);
        answerList = (LinearLayout) dialogView.findViewById(R.id.rl_answer_list);
        tipText = (TextView) dialogView.findViewById(R.id.tv_disp);
        contentLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_cotent);
        submitLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_answer_submit);

        title.setText("");
        Drawable drawable = activity.getResources().getDrawable(R.drawable.answer_choose);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(drawable, null, null, null);
        // Submit starts in its inactive look and is not clickable until an option is picked in
        // bindChoice.
        submitLayout.setBackgroundResource(R.drawable.shap_answer_judget_button_normal);
        submitLayout.setClickable(false);

        // Clears both the button list and the child views, so a re-shown dialog starts with no
        // options until setChoiceCount rebuilds them.
        buttons.clear();
        answerList.removeAllViews();
    }

    public void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChooseAnswerDialog.this.isShowing()) {
                    ChooseAnswerDialog.this.dismiss();
                }
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    if (selectedIndex == -1) {
                        Toast.makeText(activity, "你提交的答案有问题", Toast.LENGTH_SHORT).show();
                    }
                    activity.submitVote(selectedIndex);
                    ChooseAnswerDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs first, then initViews resets the title, the submit state and the
        // option list, so any options added before show() are cleared.
        super.show();
        initViews();
    }

    /**
     * 根据题型设置选项数量
     *
     * @param count 题型 (10-13 对应 2-5 个选项)
     */
    public void setChoiceCount(int count) {
        // Codes 10 to 13 select 2 to 5 options; any other code adds no buttons. Only the list is
        // cleared here; the child views of answerList are removed by initViews.
        buttons.clear();
        if (count == 10) {
            addChoiceButtons(2, new String[]{"", ""});
        } else if (count == 11) {
            addChoiceButtons(3, new String[]{"", "", ""});
        } else if (count == 12) {
            addChoiceButtons(4, new String[]{"", "", "", ""});
        } else if (count == 13) {
            addChoiceButtons(5, new String[]{"", "", "", "", ""});
        }
    }

    private void addChoiceButtons(int count, String[] demotext) {
        ChooseButton button;
        // Button i is added to answerList before bindChoice is called, because bindChoice attaches
        // no listener while answerList has no children.
        for (int i = 0; i < count; i++) {
            button = new ChooseButton(activity.getApplicationContext());
            button.setOptinsText(demotext[i]);
            answerList.addView(button);
            buttons.add(button);
            bindChoice(button, i);
        }

        // Posted so the height is read after answerList has been measured with its new buttons;
        // for example, a measured height of 300 px gives the tip text a height of 260 px.
        answerList.post(new Runnable() {
            @Override
            public void run() {
                int contentHeight = answerList.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = tipText.getLayoutParams();
                contentHeight -= 40;
                layoutParams.height = contentHeight;
                tipText.setLayoutParams(layoutParams);
            }
        });
    }

    public void bindChoice(ChooseButton button, final int index) {

        if (answerList == null) {
            return;
        }

        if (answerList.getChildCount() <= 0) {
            return;
        }

        final Button optionButton = button.getOptionButton();
        optionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                optionButton.setBackgroundResource(R.drawable.shape_choose_check);
                submitLayout.setBackgroundResource(R.drawable.shap_answer_judget_button_submit);
                submitLayout.setClickable(true);
                // Remembers the clicked option; the loop below resets every other button's
                // background, so only one option looks checked at a time.
                selectedIndex = index;

                for (int i = 0; i < buttons.size(); i++) {
                    if (i != index) {
                        buttons.get(i).getOptionButton().setBackgroundResource(R.drawable.shape_no_check);
                    }
                }
            }
        });
    }
}
