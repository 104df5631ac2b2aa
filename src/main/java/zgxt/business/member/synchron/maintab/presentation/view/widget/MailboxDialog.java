/*
 * Collects an email address in a full-width dialog anchored to the bottom of the screen with the
 * keyboard shown. Confirm requires the input to be non-empty and to pass Kits.Validator.isEmail,
 * showing an error text otherwise, and then hands the address to the OnItemClickListener. Cancel
 * dismisses and notifies the listener, and typing in the field hides any shown error.
 */
package zgxt.business.member.synchron.maintab.presentation.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import component.toolkit.utils.ResourceUtil;

import uniform.custom.utils.Kits;

import zgxt.business.member.R;

public class MailboxDialog extends uniform.custom.widget.BaseDialog implements View.OnClickListener {
    private EditText mailboxInput;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView errorPrompt;
    private OnItemClickListener itemListener;

    public MailboxDialog(Context context) {
        super(context);
        final Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置对齐方式
        window.setGravity(Gravity.BOTTOM);
        // Asks for the soft keyboard to be shown whenever the dialog window gets focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    public void setOnItemClickListener(@Nullable OnItemClickListener itemClickListener) {
        itemListener = itemClickListener;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_mailbox, null);
    }


    @Override
    protected void initView() {
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        errorPrompt = contentView.findViewById(R.id.tv_error_prompt);
        // INVISIBLE rather than GONE keeps the error line's space, so showing a message does not
        // shift the buttons.
        errorPrompt.setVisibility(View.INVISIBLE);
        mailboxInput = contentView.findViewById(R.id.et_mailbox);
    }

    /**
     * Public so callers can show their own message; it stays visible until the user edits the
     * input.
     */
    public void showError(String msg) {
        errorPrompt.setVisibility(View.VISIBLE);
        errorPrompt.setText(msg);
    }

    /**
     * Makes the input focusable and requests focus so typing goes straight to it.
     */
    public void focusInput() {
        mailboxInput.setFocusable(true);
        mailboxInput.setFocusableInTouchMode(true);
        mailboxInput.requestFocus();
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mailboxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit, so any change to the text clears the error.
                errorPrompt.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String mailbox = mailboxInput.getText().toString();
            // Empty and malformed addresses show the same message.
            if (TextUtils.isEmpty(mailbox)) {
                showError(ResourceUtil.getString(R.string.str_dialog_mailbox_error_msg));
                return;
            }
            boolean emailFlag = Kits.Validator.isEmail(mailbox);
            if (!emailFlag) {
                showError(ResourceUtil.getString(R.string.str_dialog_mailbox_error_msg));
                return;
            }
            // Confirm leaves the dialog open; closing it after a valid address is up to the
            // listener.
            if (itemListener != null) {
                itemListener.onConfirm(mailbox);
            }

        } else if (v.getId() == R.id.tv_cancel) {
            // Dismiss is requested before the listener's onCancel runs.
            this.dismiss();
            if (itemListener != null) {
                itemListener.onCancel();
            }

        }
    }

    /**
     * 点击对话框里item的点击事件
     */
    public interface OnItemClickListener {
        void onConfirm(String mailbox);

        void onCancel();
    }
}
