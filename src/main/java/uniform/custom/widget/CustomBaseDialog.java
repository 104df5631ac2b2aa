/*
 * Shows a two-button dialog whose title, message, button labels, listener and cancel flags are
 * collected into a BaseConfig by chained setters and read only when onCreate runs. onCreate
 * inflates the layout and sizes the window from the inherited gravity and full-screen fields. It
 * then calls initViews, bindData and setClickListeners in that order, because binding needs the
 * looked-up views and the handlers need both the views and the copied listener. Each button
 * handler dismisses when configured to, then reports which button was pressed.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import uniform.custom.R;

public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {
    private TextView titleView;
    private TextView cancelView;
    private TextView sureView;
    private View dividerView;
    private TextView contentView;
    private OnDialogClickListener clickListener;
    private BaseConfig config = new BaseConfig();

    public CustomBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        if (mGravity == Gravity.BOTTOM) { // 如果对话框在底部，横向排满屏幕
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (isFullScreen) { // 如果全屏不能只设相应属性，并且背景透明
            // Full screen gives a transparent window that fills both directions; it runs after the
            // bottom check, so it wins when both apply.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        initViews();
        bindData();
        setClickListeners();
    }

    private void initViews() {
        titleView = findViewById(R.id.dialog_common_tv_title);
        contentView = findViewById(R.id.dialog_common_tv_content);
        cancelView = findViewById(R.id.dialog_common_tv_cancel);
        sureView = findViewById(R.id.dialog_common_tv_sure);
        dividerView = findViewById(R.id.dialog_common_v_divider);
    }

    private void bindData() {
        // A null or empty title leaves the title view at the visibility the layout gives it; only
        // a non-empty title forces it visible.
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
        // An empty label hides that button together with the divider, so the divider remains only
        // when both labels are set: sure "OK" with no cancel text leaves a single sure button.
        if (!TextUtils.isEmpty(config.cancelText)) {
            cancelView.setText(config.cancelText);
        } else {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(config.sureText)) {
            sureView.setText(config.sureText);
        } else {
            sureView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // The listener is copied into the field the handlers read; with none set, a click still
        // dismisses but notifies nobody.
        if (config.listener != null) {
            clickListener = config.listener;
        }

        setCancelable(config.cancelable);
        setCanceledOnTouchOutside(config.canceledOnTouchOutside);
    }

    private void setClickListeners() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With dismissOnClick at its default of true, dismiss runs before the callback, so
                // the listener sees a dialog that is already dismissed.
                if (config.dismissOnClick) {
                    dismiss();
                }

                if (clickListener != null) {
                    clickListener.onSureClick();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.dismissOnClick) {
                    dismiss();
                }

                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
            }
        });
    }

    /**
     * Each setter only writes config and returns this; bindData reads config only from onCreate,
     * so values set after creation are not shown.
     */
    public CustomBaseDialog setTitleText(String title) {
        config.title = title;
        return this;
    }

    public CustomBaseDialog setMessageText(String message) {
        config.content = message;
        return this;
    }

    public CustomBaseDialog setCancelText(String cancel) {
        config.cancelText = cancel;
        return this;
    }

    public CustomBaseDialog setSureText(String sure) {
        config.sureText = sure;
        return this;
    }

    public CustomBaseDialog setOnDialogClickListener(OnDialogClickListener listener) {
        config.listener = listener;
        return this;
    }

    public CustomBaseDialog setCancelableOption(boolean isCancelable) {
        config.cancelable = isCancelable;
        return this;
    }

    public CustomBaseDialog setTouchOutsideCancelable(boolean isTouchOutsideCancelable) {
        config.canceledOnTouchOutside = isTouchOutsideCancelable;
        return this;
    }

    /**
     * Told which button was clicked, after any dismiss.
     */
    public interface OnDialogClickListener {
        void onSureClick();
        void onCancelClick();
    }

    /**
     * Settings gathered before creation; null strings count as empty in bindData.
     */
    private class BaseConfig {
        String title;
        String content;
        String sureText;
        String cancelText;
        OnDialogClickListener listener;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean dismissOnClick = true;
    }
}
