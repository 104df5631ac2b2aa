/*
 * Confirmation dialog with a message, an optional title and sub-message, a left negative button
 * and a right positive button. The setters only store values in fields. onCreate, which Dialog
 * runs on the first show, inflates dialog_simple_message, applies those values and chooses the
 * message placement, so setters called after the first show do not change the displayed views.
 * Both buttons go through one click listener that dismisses the dialog and notifies the callback.
 */
package uniform.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import uniform.custom.R;
import uniform.custom.utils.DeviceUtil;

public class MessageDialog extends Dialog {

    private RelativeLayout rootView;
    private TextView mTitleView;
    private RelativeLayout messageRoot;
    private TextView messageText;
    private TextView subMessageText;
    private TextView leftText;
    private TextView rightText;
    private View layoutLeftText;
    private View layoutRightText;

    private String mMessageText;
    private String mSubMessageText;
    private String mLeftText;
    private String mRightText;

    /**
     * A value of 0 or less keeps the layout's own width; a positive value is passed through
     * DeviceUtil.dip2px and set as the root layout width.
     */
    private int width;
    private boolean isHideNegativeBtn = false;
    private boolean isCancelOutside = true;
    private boolean isShowTitle = false;
    private String mTitleText;

    public MessageDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    public MessageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The sub text is rendered through Html.fromHtml, so it may carry HTML markup; a non-empty sub
     * text also changes the message layout in onCreate.
     */
    public void setMessageText(String mMessageText, String subText, String left, String right) {
        this.mMessageText = mMessageText;
        this.mSubMessageText = subText;
        this.mLeftText = left;
        this.mRightText = right;
    }

    /**
     * Leaves any sub text set earlier in place.
     */
    public void setMessageText(String messageText, String left, String right) {
        this.mMessageText = messageText;
        this.mLeftText = left;
        this.mRightText = right;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMessageText(String messageText) {
        this.mMessageText = messageText;
    }

    public void setTitle(String title) {
        mTitleText = title;
    }

    /**
     * The positive text is shown on the right button.
     */
    public void setPositiveText(String positiveText) {
        this.mRightText = positiveText;
    }

    public void hideNegativeBtn() {
        this.isHideNegativeBtn = true;
    }

    public void showTitle(boolean isShow) {
        this.isShowTitle = isShow;
    }

    public void notCancelOutside() {
        this.isCancelOutside = false;
    }

    private MessageDialogCallBack mListener;

    public void setListener(MessageDialogCallBack listener) {
        this.mListener = listener;
    }

    /**
     * Left click dismisses first and then calls onNegativeClick, but only for a listener that also
     * implements MsgDialogAllCallBack. Right click calls onPositiveClick before dismissing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.layout_left_text) {
                dismiss();
                if (mListener != null && mListener instanceof MessageDialog.MsgDialogAllCallBack) {
                    ((MsgDialogAllCallBack) mListener).onNegativeClick();
                }
            } else if (id == R.id.layout_right_text) {
                if (mListener != null) {
                    mListener.onPositiveClick();
                }
                dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_message);

        rootView = findViewById(R.id.message_layout_root);
        mTitleView = findViewById(R.id.dialog_title);
        messageRoot = findViewById(R.id.dialog_message);
        messageText = findViewById(R.id.message_text);
        subMessageText = findViewById(R.id.message_sub_text);
        leftText = findViewById(R.id.left_text);
        rightText = findViewById(R.id.right_text);
        layoutLeftText = findViewById(R.id.layout_left_text);
        layoutRightText = findViewById(R.id.layout_right_text);

        layoutLeftText.setOnClickListener(mOnClickListener);
        layoutRightText.setOnClickListener(mOnClickListener);

        if (width > 0) {
            rootView.getLayoutParams().width = DeviceUtil.dip2px(width);
        }

        Window window = getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the layout's own background is visible around
            // the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        messageText.setText(mMessageText);
        // A null or empty text keeps the button label from the layout.
        if (!TextUtils.isEmpty(mLeftText)) {
            leftText.setText(mLeftText);
        }
        if (!TextUtils.isEmpty(mRightText)) {
            rightText.setText(mRightText);
        }

        if (isShowTitle) {
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleView.setText(mTitleText);
        }

        // With the negative button gone, the right button gets the background meant for a single
        // button.
        if (isHideNegativeBtn) {
            layoutLeftText.setVisibility(View.GONE);
            layoutRightText.setBackgroundResource(R.drawable.selector_dialog_right_online_one);
        }

        // Three placements: with a sub text, the container wraps its content and the message is
        // centered horizontally with an 18 margin above; without a sub text but with a title, the
        // message gets an 8 top margin; with neither, it is centered in its parent.
        RelativeLayout.LayoutParams lpMessage = (RelativeLayout.LayoutParams) messageText.getLayoutParams();
        if (!TextUtils.isEmpty(mSubMessageText)) {
            RelativeLayout.LayoutParams lpContainer = (RelativeLayout.LayoutParams) messageRoot.getLayoutParams();
            lpContainer.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lpMessage.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpMessage.setMargins(0, DeviceUtil.dip2px(18.0F), 0, 0);

            subMessageText.setVisibility(View.VISIBLE);
            subMessageText.setText(Html.fromHtml(mSubMessageText));

        } else {
            if (isShowTitle) {
                lpMessage.setMargins(0, DeviceUtil.dip2px(8.0F), 0, 0);
            } else {
                lpMessage.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }

        // This only switches cancelling off; when isCancelOutside is true, the dialog keeps
        // whatever cancel setting the theme and Dialog default give it.
        if (!isCancelOutside) {
            setCancelable(false);
        }
    }

    @Override
    public void dismiss() {
        // Any error from dismissing is swallowed, so the left-click path still reaches
        // onNegativeClick after calling dismiss.
        try {
            super.dismiss();
        } catch (Throwable e) {
        }
    }

    /**
     * A listener of only this type receives right clicks; left clicks just close the dialog.
     */
    public interface MessageDialogCallBack {
        void onPositiveClick();
    }

    /**
     * The click listener checks for this subtype before it reports a negative click.
     */
    public interface MsgDialogAllCallBack extends MessageDialogCallBack {
        void onNegativeClick();
    }

}
