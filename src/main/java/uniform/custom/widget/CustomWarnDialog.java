/*
 * Shows a warning dialog with a title, a message and two buttons, configured by chained setters
 * that fill a WarnConfig read once in onCreate. onCreate inflates the warn layout and widens the
 * window for bottom gravity. It then looks up the views, binds the config to them and attaches
 * click handlers, in that order. Both buttons stay in place whatever text is set, and every click
 * dismisses the dialog before notifying the listener.
 */
package uniform.custom.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uniform.custom.R;

public class CustomWarnDialog extends BaseDialog<CustomWarnDialog> {
    private TextView contentView;
    private TextView titleView;
    private TextView sureView;
    private TextView cancelView;
    private OnDialogClickListener listener;
    private WarnConfig config = new WarnConfig();

    public CustomWarnDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_warn);

        // Bottom gravity, an inherited field, gets a full-width window of content height.
        if (mGravity == Gravity.BOTTOM) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        initViews();
        bindData();
        setClickListeners();
    }

    private void initViews() {
        titleView = findViewById(R.id.dialog_common_warn_tv_title);
        contentView = findViewById(R.id.dialog_common_warn_tv_content);
        cancelView = findViewById(R.id.dialog_common_warn_tv_cancel);
        sureView = findViewById(R.id.dialog_common_warn_tv_sure);
    }

    private void bindData() {
        // A null or empty title leaves the title view as the layout defines it, while an empty
        // message hides the message view.
        if (!TextUtils.isEmpty(config.title)) {
            titleView.setText(config.title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(config.content)) {
            contentView.setText(config.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // An empty button label keeps the layout's own text instead of hiding the button.
        if (!TextUtils.isEmpty(config.cancelText)) {
            cancelView.setText(config.cancelText);
        }
        if (!TextUtils.isEmpty(config.sureText)) {
            sureView.setText(config.sureText);
        }
        if (config.listener != null) {
            listener = config.listener;
        }

        // Both flags default to true in WarnConfig, letting back press and outside touches cancel
        // the dialog.
        setCancelable(config.cancelable);
        setCanceledOnTouchOutside(config.canceledOnTouchOutside);
    }

    private void setClickListeners() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs unconditionally before the callback, so the listener cannot keep
                // the dialog open.
                dismiss();
                if (listener != null) {
                    listener.onSureClick();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
    }

    /**
     * Setters only record values; bindData runs from onCreate, so they must be called before the
     * dialog is first created to take effect.
     */
    public CustomWarnDialog setTitleText(String title) {
        config.title = title;
        return this;
    }

    public CustomWarnDialog setContent(String content) {
        config.content = content;
        return this;
    }

    public CustomWarnDialog setCancelText(String cancelText) {
        config.cancelText = cancelText;
        return this;
    }

    public CustomWarnDialog setSureText(String sureText) {
        config.sureText = sureText;
        return this;
    }

    public CustomWarnDialog setOnDialogClickListener(OnDialogClickListener listener) {
        config.listener = listener;
        return this;
    }

    /**
     * Settings gathered before creation; bindData treats null strings as empty.
     */
    private class WarnConfig {
        String title;
        String content;
        String cancelText;
        String sureText;
        OnDialogClickListener listener;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
    }

    public interface OnDialogClickListener {
        void onSureClick();
        void onCancelClick();
    }
}
