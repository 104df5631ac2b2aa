/*
 * Displays the tally of a multiple-choice question: for each option it draws a disabled option
 * button and a ProgressResultBar with the vote count and its share of all votes, then shows the
 * total. showResult turns a question code of 10 to 13 into 2 to 5 options, reads each count from
 * the JSON object and hands them to addResultItems. addResultItems rebuilds both lists from
 * scratch on every call and marks the option the user picked. setRefreshing switches between the
 * result panel and the refresh panel, and the close button dismisses the dialog.
 */
package service.live.duobei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import service.live.R;
import service.live.duobei.common.ChooseButton;
import service.live.duobei.common.ProgressResultBar;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;

public class ChooseResultDialog extends Dialog implements android.view.View.OnClickListener {

    TextView title;
    ImageButton closeButton;
    LinearLayout answerList;
    LinearLayout progressList;
    RelativeLayout contentLayout;
    TextView numberText;
    ImageButton refreshButton;
    RelativeLayout refreshLayout;
    TextView endText;
    RelativeLayout resultLayout;
    /**
     * Format string from R.string.answer_current_number, filled with a single int for the
     * participant count.
     */
    private String numberFormat;

    View dialogView;
    DuobeiLiveActivity activity;

    public ChooseResultDialog(@NonNull DuobeiLiveActivity activity) {
        super(activity, R.style.inputdialog);
        this.activity = activity;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.answer_dialog_choose_result, null);
        setContentView(dialogView);
        initViews();
    }

    private void initViews() {
        title = (TextView) dialogView.findViewById(R.id.ib_answer_title);
        closeButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_close);
        answerList = (LinearLayout) dialogView.findViewById(R.id.rl_answer_list);
        progressList = (LinearLayout) dialogView.findViewById(R.id.ll_answer_progress_list);
        contentLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_cotent);
        numberText = (TextView) dialogView.findViewById(R.id.tv_refresh_answer_number);
        refreshButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_refresh);
        refreshLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_answer_refresh);
        endText = (TextView) dialogView.findViewById(R.id.tv_answer_end);
        resultLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_answer_refresh_result);
        closeButton.setOnClickListener(this);

        title.setText("");
        Drawable drawable = activity.getResources().getDrawable(R.drawable.answer_choose);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(drawable, null, null, null);

        numberFormat = activity.getString(R.string.answer_current_number);
        // Starts the counter at zero with the refresh panel visible until results arrive or
        // setRefreshing changes the panels.
        numberText.setText(String.format(numberFormat,  0));
        resultLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

    }

    public void showResult(JSONObject jsonObject, int choicesCount, int userChoice) {
        // Codes outside 10 to 13 leave both lists untouched. optInt returns 0 for a missing or
        // non-numeric key, so an absent count becomes zero votes.
        if (choicesCount == 10) {
            addResultItems(2, new String[]{"", ""}, new int[]{jsonObject.optInt(""), jsonObject.optInt("")}, userChoice);
        } else if (choicesCount == 11) {
            addResultItems(3, new String[]{"", "", ""}, new int[]{jsonObject.optInt(""), jsonObject.optInt(""),jsonObject.optInt("")}, userChoice);
        } else if (choicesCount == 12) {
            addResultItems(4, new String[]{"", "", "", ""}, new int[]{jsonObject.optInt(""), jsonObject.optInt(""), jsonObject.optInt(""), jsonObject.optInt("")}, userChoice);
        } else if (choicesCount == 13) {
            addResultItems(5, new String[]{"", "", "", "", ""}, new int[]{jsonObject.optInt(""), jsonObject.optInt(""), jsonObject.optInt(""), jsonObject.optInt(""), jsonObject.optInt("")}, userChoice);
        }
    }

    //计算总人数
    private float computeTotal(int[] nums){
        // Returned as a float so callers divide in floating point rather than integer arithmetic.
        int sum=0;
        for (int i = 0; i < nums.length; i++) {
            sum += nums[i];
        }
        return (float) sum;
    }

    private void addResultItems(int choicesCount, String[] demotext, int[] nums, int userChoice) {
        ChooseButton chooseButton;
        // Both lists are emptied first, so calling showResult again replaces the previous results
        // instead of appending to them.
        answerList.removeAllViews();
        progressList.removeAllViews();
        ProgressResultBar progressButton;
        float sum=computeTotal(nums);
        for (int i = 0; i < choicesCount; i++) {
            chooseButton = new ChooseButton(activity.getApplicationContext());
            chooseButton.setOptinsText(demotext[i]);
            chooseButton.setEnabled(false);
            chooseButton.setOptintsColor(R.color.color_answer_result_show);
            chooseButton.setOptinsBackground(R.drawable.shape_choose_button_result);
            // userChoice is a 0-based option index; -1 or any index outside the option range marks
            // no button.
            if (i == userChoice) {
                chooseButton.getYourChooseButton().setVisibility(View.VISIBLE);
            } else {
                chooseButton.getYourChooseButton().setVisibility(View.GONE);
            }

            answerList.addView(chooseButton);

            progressButton = new ProgressResultBar(activity.getApplicationContext());
            progressButton.setanswerNumberText(nums[i]+"");
            // The share is truncated, not rounded: votes of 1 and 2 give a total of 3 and show 33%
            // and 66%. With no votes at all, 0/0.0f is NaN, which the int cast turns into 0%.
            progressButton.setanswerPercentText((int)((nums[i]/sum)*100)+"%");
            progressButton.setProgressNumber((int)((nums[i]/sum)*100));
            progressList.addView(progressButton);
            // Called after addView, so progressList has a child and the margin step is not
            // skipped.
            applyMargin(i, progressButton);
        }

        // The total shown is the sum of all option counts, for example 3 for counts of 1 and 2.
        numberText.setText(String.format(numberFormat, (int)sum));
    }

    private void applyMargin( int i, final ProgressResultBar button) {

        if (progressList == null) {
            return;
        }

        if (progressList.getChildCount() <= 0) {
            return;
        }

        // The first bar gets a 6 dp top margin, set in a runnable posted to the bar; every later
        // bar gets a 42 dp top margin straight away.
        if (i == 0) {
            button.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                    layoutParams.setMargins(0, dpToPx(activity,6), 0, 0);
                }
            });
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.setMargins(0, dpToPx(activity,42), 0, 0);
        }
    }

    public static int dpToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 42 dp at density 1.75 gives
        // 73.5 + 0.5 = 74.
        return (int) (value * scale + 0.5f);
    }

    public void setRefreshing(boolean isRefreshing){
        // true shows the result panel and hides the refresh panel; false restores the initial
        // arrangement set in initViews.
        if(isRefreshing){
            resultLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else {
            resultLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ib_answer_close){
            this.dismiss();
        }
    }
}
