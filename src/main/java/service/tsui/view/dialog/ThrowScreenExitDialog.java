/*
 * Confirmation dialog with a close button and a confirm button. Chained setters record the cancel
 * rules and a confirm callback in a Config, and onCreate applies them when the dialog is built.
 * Confirm runs the callback, if one is set, and then dismisses; close only dismisses.
 */
package service.tsui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import service.tsui.view.R;

import uniform.custom.widget.BaseDialog;

public class ThrowScreenExitDialog extends BaseDialog<ThrowScreenExitDialog> implements View.OnClickListener {
    private Config mConfig;
    private TextView tvClose;
    private TextView tvConfirm;
    private OnDialogClickListener mListener;

    public interface OnDialogClickListener {
        /**
         * 确认
         */
        void onPositiveClick();
    }

    public ThrowScreenExitDialog(Context context) {
        super(context);
        mConfig = new Config();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_throwing_screen_exit);
        initView();
        buildData();
        initListener();
        // Config is read here, and buildData copies the listener only once, so the setters must be
        // called before the dialog is created; later calls change Config but not the live dialog.
        setCancelable(mConfig.canCancel);
        setCanceledOnTouchOutside(mConfig.canCancelOnTouchOutside);
    }

    protected void initView() {
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    private void buildData() {
        if (mConfig.clickListener != null) {
            mListener = mConfig.clickListener;
        }
    }

    public ThrowScreenExitDialog shouldCancelOnTouchOutside(boolean b) {
        mConfig.canCancelOnTouchOutside = b;
        return this;
    }

    public ThrowScreenExitDialog shouldCancelOnBackKeyDown(boolean b) {
        mConfig.canCancel = b;
        return this;
    }

    public ThrowScreenExitDialog setOnDialogClickListener(OnDialogClickListener listener) {
        mConfig.clickListener = listener;
        return this;
    }

    protected void initListener() {
        tvClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (mListener != null) {
                mListener.onPositiveClick();
            }
            dismiss();
        }
    }


    /**
     * Holds the settings made before onCreate. Both cancel flags default to true, so without the
     * setters the dialog closes on back and on a touch outside it.
     */
    private class Config {
        ThrowScreenExitDialog.OnDialogClickListener clickListener;
        boolean canCancel = true;
        boolean canCancelOnTouchOutside = true;
    }
}
