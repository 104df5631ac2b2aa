/*
 * A row showing a choice label, a count and a progress bar whose visible length comes from
 * resizing the bar's width, not from its progress value. initView inflates the layout and sets
 * default texts. setProgress stores a percentage, and drawUI, posted after layout and again on
 * every measure, fills the bar and sets its width to that share of the measured width. Counts
 * above 99 are capped in the displayed text.
 */
package com.dorbevex.webrtc_1vn.ui_component.answer_question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;

public class UIComponentProgressResultBar extends RelativeLayout {
    Context context;
    private ProgressBar mPogressbar;
    private TextView mAnswerNumber;
    private TextView mAnswer2Choose;
    /**
     * Share of the row width given to the bar: 0, or at least 15.
     */
    private int updatedProgress;
    private int width;

    public UIComponentProgressResultBar(Context context) {
        this(context, null);
    }

    public UIComponentProgressResultBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);

    }

    public void initView(Context context) {
        // Attaching to this layout makes the inflated views its children, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.ui_component_progressbar_result, this, true);
        mPogressbar = (ProgressBar) findViewById(R.id.pb_progress_correct);
        mAnswerNumber = (TextView) findViewById(R.id.tv_answer_number);
        mAnswer2Choose = (TextView) findViewById(R.id.tv_item2choose);
        mPogressbar.setProgress(100);
        mAnswerNumber.setText("0票");
        mAnswer2Choose.setText("选择");
    }

    public void setProgress(int progress) {
        if (mPogressbar != null) {
            // Zero empties the bar and sizes it to no width on the next draw.
            if (progress == 0) {
                mPogressbar.setProgress(0);
                updatedProgress = 0;
            } else {
                // Nonzero values under 15 are raised to 15; there is no upper clamp, so values
                // over 100 make the bar wider than the row.
                updatedProgress = progress < 15 ? 15 : progress;
                drawUI();
            }
        }
    }

    private void drawUI() {
        // Posted so getMeasuredWidth is read after measuring; e.g. width 400 and updatedProgress
        // 40 give 160 px, with integer division truncating.
        post(new Runnable() {
            @Override
            public void run() {
                if (mPogressbar != null) {
                    // Kept full so only the bar's width shows the share.
                    mPogressbar.setProgress(100);
                    int width = getMeasuredWidth();
                    ViewGroup.LayoutParams mParams = mPogressbar.getLayoutParams();
                    mParams.width = width * updatedProgress / 100;
                    mPogressbar.setLayoutParams(mParams);
                }
            }
        });
    }

    public void setProgressDrawable(int resid) {
        if (mPogressbar != null) {
            mPogressbar.setProgressDrawable(getResources().getDrawable(resid));
        }
    }

    public void updateChoosedCounts(int counts) {

        // Above 99 the text becomes "99+" with the same suffix.
        if (mAnswerNumber != null)
            if (counts <= 99) {
                mAnswerNumber.setText(counts + "票");
            } else {
                mAnswerNumber.setText("99+票");
            }
    }

    public void setChooseTitle(String title) {
        if (mAnswer2Choose != null)
            mAnswer2Choose.setText(title);
    }

    public void setChooseTextBg(int sourceId) {
        if (mAnswer2Choose != null) {
            mAnswer2Choose.setBackgroundResource(sourceId);
        }
    }

    public TextView getAnswer2Choose() {
        return mAnswer2Choose;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Each measure pass posts drawUI again so the bar width follows size changes.
        drawUI();
    }
}
