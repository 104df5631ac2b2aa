/*
 * Horizontal row built in code: an option button that takes the spare width, followed by a "your
 * choice" label that starts hidden. The setters pass text, color and background on to the button,
 * and getYourChooseButton exposes the label so the caller can show it on the picked option.
 */
package service.live.duobei.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import service.live.R;

/**
 * One option of a choice question: the option button, and beside it the "your choice" mark that
 * the result dialog shows on the option the student picked.
 */
public class ChooseButton extends LinearLayout {
    private final Button optionButton;
    private final TextView yourChooseButton;

    public ChooseButton(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        optionButton = new Button(context);
        optionButton.setBackgroundResource(R.drawable.shape_no_check);
        // Width 0 with weight 1 lets the button fill whatever the label leaves, including the
        // whole row while the label is GONE.
        addView(optionButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        yourChooseButton = new TextView(context);
        yourChooseButton.setText(R.string.answer_your_choice);
        // GONE rather than INVISIBLE, so the label takes no space until it is shown.
        yourChooseButton.setVisibility(GONE);
        addView(yourChooseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOptinsText(String text) {
        optionButton.setText(text);
    }

    public void setOptintsColor(int colorRes) {
        // colorRes must be a color resource id; it is resolved through the view's resources before
        // it is applied.
        optionButton.setTextColor(getResources().getColor(colorRes));
    }

    public void setOptinsBackground(int drawableRes) {
        optionButton.setBackgroundResource(drawableRes);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        optionButton.setEnabled(enabled);
    }

    public Button getOptionButton() {
        return optionButton;
    }

    public TextView getYourChooseButton() {
        return yourChooseButton;
    }
}
