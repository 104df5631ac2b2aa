/*
 * Builds a confirm-or-stay dialog in code: a centred message above a cancel button, then a confirm
 * button. Both buttons dismiss the dialog before calling the listener, so the listener runs after
 * the dialog has closed. The cancel path passes the showHidden flag as it is at click time. The
 * default button words follow showHidden and are rewritten when the flag changes, unless the
 * caller set custom text.
 */
package com.zallalix.app.main.presentation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 退出确认: confirm quits the app; cancel stays, or with showHidden (something is playing) moves the app to the back.
 * An empty button text shows the default word.
 */
public class ExitDialog extends Dialog {

    public interface OnItemClickListener {
        void onConfirm();

        /**
         * isShowHidden is the flag at the moment cancel was tapped, not the value it had when the
         * dialog was built.
         */
        void onCancel(boolean isShowHidden);
    }

    private final TextView messageView;
    private final Button confirmView, cancelView;
    private OnItemClickListener listener;
    private boolean showHidden;

    public ExitDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        confirmView = new Button(context);
        cancelView = new Button(context);
        root.addView(messageView);
        // Cancel is added before confirm, so it sits above confirm in the vertical layout.
        root.addView(cancelView);
        root.addView(confirmView);
        setContentView(root);
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(showHidden);
            }
        });
        // Empty text installs the default words; showHidden is still false here, so cancel starts
        // as the plain cancel word.
        setConfirmText("");
        setCancelText("");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmText(String text) {
        confirmView.setText(TextUtils.isEmpty(text) ? "退出" : text);
    }

    public void setCancelText(String text) {
        // Empty text picks the default from showHidden: true gives the background-listening word,
        // false gives the plain cancel word.
        cancelView.setText(TextUtils.isEmpty(text) ? (showHidden ? "后台收听" : "取消") : text);
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
        // Only a default word is replaced, so a custom cancel label survives a showHidden change;
        // for example, a custom label "Later" stays after setShowHidden(true).
        if (cancelView.getText().toString().equals("取消") || cancelView.getText().toString().equals("后台收听")) {
            setCancelText("");
        }
    }
}
