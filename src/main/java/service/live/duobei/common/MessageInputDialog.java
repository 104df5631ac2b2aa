/*
 * Shows a chat input dialog over the live activity and hands typed text to that activity. The send
 * button sends only non-empty text, then closes the dialog. Empty input shows a toast and leaves
 * the dialog open. A text watcher swaps the send button's background between an empty and a
 * non-empty look. show() raises the soft keyboard after a short delay, and dismiss() always hides
 * the keyboard before closing, whether the close comes from send, cancel or a caller.
 */
package service.live.duobei.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import component.toolkit.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import service.live.R;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;

public class MessageInputDialog extends Dialog {
    private final EditText messageInput;
    private final TextView sendButton;
    private final TextView cancelButton;
    private int inputFlags = 0;
    private Context context;
    DuobeiLiveActivity liveActivity;
    private InputMethodManager inputMethodManager;
    private final RelativeLayout rootLayout;

    public MessageInputDialog(@NonNull Context context, DuobeiLiveActivity liveActivity) {
        super(context, R.style.inputdialog);
        this.context = context;
        this.liveActivity = liveActivity;
        setContentView(R.layout.message_input_layout);
        messageInput = (EditText) findViewById(R.id.inputMsg);
        sendButton = (TextView) findViewById(R.id.sendMsg);
        cancelButton = (TextView) findViewById(R.id.cancel);
        inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_messageroot);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only zero length counts as empty, so text made only of spaces is still sent.
                if (messageInput.getText().length() > 0) {
                    // Concatenating with an empty string turns the Editable into a plain String
                    // before it leaves the dialog.
                    sendMessage("" + messageInput.getText());
                    inputMethodManager.showSoftInput(messageInput,InputMethodManager.SHOW_FORCED);
                } else {
                    ToastUtils.showToast(MessageInputDialog.this.context, "输入的内容不能为空!");
                    // Returning here skips the dismiss below, so the user can correct the input in
                    // place.
                    return;
                }
                dismiss();
            }
        });
        messageInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Runs on every edit, so the button background always matches whether the field
            // currently holds any characters.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    sendButton.setBackgroundResource(R.drawable.message_send_btn_default);
                } else {
                    sendButton.setBackgroundResource(R.drawable.message_send_btn_choose);
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Switches the activity to its chat tab first, so the sent message lands in the visible list.
     */
    private void sendMessage(String msg) {
        liveActivity.selectChatTab(true);
        liveActivity.sendChatMessage(msg);
    }

    public void show() {
        super.show();
        // The java.util.Timer task runs 200 ms after the dialog is shown, on the timer's own
        // thread, and asks for the keyboard on the input field.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                ((InputMethodManager)messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(messageInput,0);
            }
        }, 200);
    }

    public void dismiss() {
        // The keyboard is hidden while the field's window token still belongs to the showing
        // dialog, before super.dismiss() tears the window down.
        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(),
            0);
        super.dismiss();
    }


}
