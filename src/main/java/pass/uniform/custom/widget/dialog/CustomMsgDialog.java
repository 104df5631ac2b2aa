/*
 * Wraps an AlertDialog around a custom two-button message layout. The constructor inflates the
 * layout and keeps its title, message and button views, setters edit those views directly, and
 * show() installs the layout. One listener serves both buttons and tells them apart by view id.
 */
package pass.uniform.custom.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import component.toolkit.utils.LogUtils;

import pass.uniform.custom.R;

public class CustomMsgDialog {


    private final Activity mActivity;
    private final Context mContext;
    private final AlertDialog.Builder mBuilder;
    private final AlertDialog mAlertDialog;
    private final View mContent;
    private final TextView mTitle;
    private final TextView mDetailView;
    private final TextView mOkBtnView;
    private final TextView mCancelView;

    public CustomMsgDialog(Activity activity) {
        mActivity = activity;
        mContext = activity;
        mBuilder = new AlertDialog.Builder(mContext, R.style.DialogActivityTheme);
        mAlertDialog = mBuilder.create();
        if (activity != null) {
            mAlertDialog.setOwnerActivity(activity);
        }
        mAlertDialog.setInverseBackgroundForced(true);
        mAlertDialog.setCancelable(true);
        mContent = mActivity.getLayoutInflater().inflate(R.layout.custom_msg_dialog, null);
        // Minimum width comes from the dp_292 dimension, so short messages don't shrink the dialog
        // below it.
        mContent.setMinimumWidth(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_292));
        mTitle = (TextView) mContent.findViewById(R.id.title);
        mDetailView = (TextView) mContent.findViewById(R.id.msg_view);
        mOkBtnView = (TextView)  mContent.findViewById(R.id.positive);
        mCancelView = (TextView) mContent.findViewById(R.id.negative);
    }


    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessage(String msg) {
        mDetailView.setText(msg);
    }



    public void setOkButtonText(String text) {
        mOkBtnView.setText(text);
    }

    public void hideCancelButtonText() {
        mCancelView.setVisibility(View.GONE);
    }


    public void hideTitle() {
        mTitle.setVisibility(View.GONE);
    }

    public void setOntouchDismiss(boolean ontouchDismiss) {
        if (mAlertDialog != null) {
            // One flag controls both outside touches and the back key.
            mAlertDialog.setCanceledOnTouchOutside(ontouchDismiss);
            mAlertDialog.setCancelable(ontouchDismiss);
        }
    }

    public void setCancelButtonText(String text) {
        mCancelView.setText(text);
    }


    /**
     * Swaps the labels and the ids, so v.getId() gives positive for the view that shows the OK text.
     */
    public void reverseButtonPosition() {
        // Only the current labels are swapped, so set button texts before calling this; a later
        // setOkButtonText writes to the view that now carries the negative id.
        CharSequence leftStr = mCancelView.getText();
        mCancelView.setText(mOkBtnView.getText());
        mOkBtnView.setText(leftStr);
        int leftId = mCancelView.getId();
        mCancelView.setId(mOkBtnView.getId());
        mOkBtnView.setId(leftId);
    }

    /**
     * The same listener gets both clicks; compare v.getId() with R.id.positive and R.id.negative
     * to tell them apart.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mOkBtnView.setOnClickListener(listener);
        mCancelView.setOnClickListener(listener);
    }

    public void show() {
        try {
            // AlertDialog installs its own content when first shown, so the custom layout is set
            // after show() to replace it.
            mAlertDialog.show();
            mAlertDialog.setContentView(mContent);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

    }

    public boolean isShowing() {
        return mAlertDialog.isShowing();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }


}
