/*
 * Shows the outcome of a true-or-false question: two progress bars with vote counts and
 * percentages, a check mark on the option the user picked, and the total number of answers.
 * showResult reads the two counts from a JSON object, passes them to updateBars and then marks the
 * user's choice through updateChoice. The refresh button runs startRefresh, which swaps in a
 * refreshing icon, waits on a background thread and then rewrites the icon and count text on the
 * UI thread. Views and the format string are looked up once, in initViews called from the
 * constructor.
 */
package service.live.duobei.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import service.live.R;
import service.live.duobei.common.ProgressResultBar;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;

public class JudgeResultDialog extends Dialog implements View.OnClickListener {

    TextView title;
    ImageButton closeButton;
    ImageButton correctButton;
    ImageView correctCheck;
    RelativeLayout correctLayout;
    ImageButton errorButton;
    ImageView errorCheck;
    RelativeLayout listLayout;
    ProgressResultBar correctBar;
    ProgressResultBar errorBar;
    RelativeLayout contentLayout;
    TextView numberText;
    TextView refreshNumberText;
    ImageButton refreshButton;
    RelativeLayout refreshLayout;
    TextView endText;
    RelativeLayout resultLayout;
    /**
     * Format string filled with one int for the answer count.
     */
    private String numberFormat;

    View dialogView;
    DuobeiLiveActivity activity;

    public JudgeResultDialog(@NonNull DuobeiLiveActivity activity) {
        super(activity, R.style.inputdialog);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.answer_dialog_judget_result, null);
        setContentView(dialogView);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        title = (TextView) dialogView.findViewById(R.id.ib_answer_title);
        closeButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_close);
        correctButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_correct);
        correctCheck = (ImageView) dialogView.findViewById(R.id.iv_answer_correct_choosed);
        correctLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_answer_correct);
        errorButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_error);
        errorCheck = (ImageView) dialogView.findViewById(R.id.iv_answer_error_choosed);
        listLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_answer_list);
        correctBar = (ProgressResultBar) dialogView.findViewById(R.id.prb_result_currect);
        errorBar = (ProgressResultBar) dialogView.findViewById(R.id.prb_result_error);
        contentLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_cotent);
        numberText = (TextView) dialogView.findViewById(R.id.tv_answer_number);
        refreshNumberText = (TextView) dialogView.findViewById(R.id.tv_refresh_answer_number);
        refreshButton = (ImageButton) dialogView.findViewById(R.id.ib_answer_refresh);
        refreshLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_answer_refresh);
        endText = (TextView) dialogView.findViewById(R.id.tv_answer_end);
        resultLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_answer_refresh_result);
        closeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // Both check marks start hidden until updateChoice shows one of them.
        correctCheck.setVisibility(View.GONE);
        errorCheck.setVisibility(View.GONE);

        numberFormat = activity.getString(R.string.answer_current_number);
        refreshNumberText.setText(String.format(numberFormat,  0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_answer_close) {
            this.dismiss();
        } else if (id == R.id.ib_answer_refresh) {
            startRefresh();
        }
    }

    private String startRefresh() {
        // The icon and text are changed on the UI thread before the worker thread starts.
        refreshButton.setImageResource(R.drawable.answer_result_refreshing);
        refreshNumberText.setText("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The worker only waits two seconds; if it is interrupted, the stack trace is
                    // printed and the update still runs.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // View changes go through runOnUiThread because this code runs on the background
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshButton.setImageResource(R.drawable.answer_refresh);
                        refreshNumberText.setText(String.format(numberFormat, 10));
                    }
                });
            }
        }).start();
        // The return value is always an empty string, and onClick ignores it.
        return "";
    }

    public void showResult(JSONObject jsonObject, int choice) {
        // optInt yields 0 for a missing key, so an absent count is treated as zero answers.
        updateBars(jsonObject.optInt(""), jsonObject.optInt(""));
        updateChoice(choice);
    }

    private void updateBars(int correctCount, int errorCount) {
        // The total is kept as a float so the divisions below are floating point; counts of 3 and
        // 1 give 75% and 25%.
        float sum=correctCount+errorCount;
        correctBar.setanswerNumberText(correctCount+"");
        // Truncated by the int cast; if both counts are 0, the division is 0/0.0f, which is NaN
        // and casts to 0%.
        correctBar.setanswerPercentText((int) (((float)correctCount / sum) * 100) + "%");
        correctBar.setProgressNumber((int) (((float)correctCount / sum) * 100));
        errorBar.setanswerNumberText(errorCount+"");
        errorBar.setanswerPercentText((int) (((float)errorCount / sum) * 100) + "%");
        errorBar.setProgressNumber((int) (((float)errorCount / sum) * 100));
        refreshNumberText.setText(String.format(numberFormat, (int) sum));
    }

    public void updateChoice(int choice) {
        // 0 marks the correct option; any other value, including -1, marks the error option.
        if (choice == 0) {
            correctCheck.setVisibility(View.VISIBLE);
            errorCheck.setVisibility(View.GONE);
        } else {
            correctCheck.setVisibility(View.GONE);
            errorCheck.setVisibility(View.VISIBLE);
        }
    }

}
