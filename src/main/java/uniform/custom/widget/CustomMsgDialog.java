/*
 * Wraps an AlertDialog, built from the activity with the DialogActivityTheme style, around an
 * inflated custom_msg_dialog layout that holds a title, a message and two text buttons. The
 * constructor creates the dialog and looks up the views once, and the setters then change those
 * views directly. show() installs the inflated layout as the dialog content, and a single click
 * listener serves both buttons, which it tells apart by view id.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import component.toolkit.utils.LogUtils;

import uniform.custom.R;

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

	/**
	 * The activity is both the dialog's context and the source of the layout inflater and
	 * resources, so the inflation below needs it to be non-null.
	 */
	public CustomMsgDialog(Activity activity) {
		mActivity = activity;
		mContext = activity;
		mBuilder = new AlertDialog.Builder(mContext, R.style.DialogActivityTheme);
		mAlertDialog = mBuilder.create();

		if(activity != null) {
			mAlertDialog.setOwnerActivity(activity);
		}
		mAlertDialog.setInverseBackgroundForced(true);
		mAlertDialog.setCancelable(true);

		// Inflated with no parent, so the dialog_min_width dimension keeps the content from
		// shrinking to the width of a short message.
		mContent = mActivity.getLayoutInflater().inflate(R.layout.custom_msg_dialog, null);
		mContent.setMinimumWidth(mActivity.getResources().getDimensionPixelSize(R.dimen.dialog_min_width));
		mTitle = (TextView) mContent.findViewById(R.id.title);

		mDetailView = (TextView) mContent.findViewById(R.id.msg_view);
		mOkBtnView = (TextView) mContent.findViewById(R.id.positive);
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

	/**
	 * One flag controls both outside taps and the back key: with false, neither of them closes the
	 * dialog, and only dismiss() or a button handler does.
	 */
	public void setOntouchDismiss(boolean ontouchDismiss) {
		if (mAlertDialog != null) {
			mAlertDialog.setCanceledOnTouchOutside(ontouchDismiss);
			mAlertDialog.setCancelable(ontouchDismiss);
		}
	}

	public void setCancelButtonText(String text) {
		mCancelView.setText(text);
	}

	/**
	 * Swaps the texts and the ids, so click handling by id sees R.id.positive on the view that
	 * now shows the OK text.
	 */
	public void reverseButtonPosition() {
		CharSequence leftStr = mCancelView.getText();
		mCancelView.setText(mOkBtnView.getText());
		mOkBtnView.setText(leftStr);
		int leftId = mCancelView.getId();
		mCancelView.setId(mOkBtnView.getId());
		mOkBtnView.setId(leftId);
	}

	/**
	 * Both buttons share this listener, so it should branch on the clicked view's id,
	 * R.id.positive or R.id.negative, which reverseButtonPosition may have swapped.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		mOkBtnView.setOnClickListener(listener);
		mCancelView.setOnClickListener(listener);
	}

	public void show() {
		try {
			// The content view is set after show because AlertDialog installs its own layout while
			// it is being shown, and that layout would replace content set earlier.
			mAlertDialog.show();
			mAlertDialog.setContentView(mContent);
		} catch (Exception e) {
			// A failure to show, for example on a finishing activity, is only logged, so the
			// caller gets no exception.
			LogUtils.e(e.getMessage());
		}
	}

	public boolean isShowing(){
		return mAlertDialog.isShowing();
	}

	public void dismiss() {
		mAlertDialog.dismiss();
	}
}
