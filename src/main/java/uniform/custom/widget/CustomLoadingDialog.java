/*
 * Non-cancelable loading indicator built from an AlertDialog with a spinning image. The
 * constructor creates the dialog, blocks back and outside-touch cancel, inflates the loading
 * layout and starts its rotation. show attaches that layout after showing, and setOntouchDismiss
 * can later allow cancelling.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import component.toolkit.utils.LogUtils;

import uniform.custom.R;

/** 加载条 */
public class CustomLoadingDialog {

    /** 上下文 */
    private final     Context      mContext;
    /** Alert弹窗构建器 */
    private final     AlertDialog.Builder mBuilder;
    /** Alert弹窗控件 */
    private final     AlertDialog  mAlertDialog;
    /** 内容View */
    private final     View         mContent;
    /** 加载动画 */
    private ImageView ivLoading;

    public CustomLoadingDialog(Activity activity) {
        this.mContext = activity;
        this.mBuilder = new AlertDialog.Builder(mContext, R.style.DialogActivityTheme);
        this.mAlertDialog = mBuilder.create();
        if (activity != null) {
            this.mAlertDialog.setOwnerActivity(activity);
        }
        this.mAlertDialog.setInverseBackgroundForced(true);
        this.mAlertDialog.setCanceledOnTouchOutside(false);
        this.mAlertDialog.setCancelable(false);
        this.mContent = activity.getLayoutInflater().inflate(R.layout.custom_loading_dialog, null);
        this.ivLoading = (ImageView) mContent.findViewById(R.id.iv_loading_dialog);
        // animate() runs one 360-degree turn over 2000 ms, started at construction before the view
        // is shown.
        this.ivLoading.animate().rotation(360).setDuration(2000).start();
    }

    public void setOntouchDismiss(boolean ontouchDismiss) {
        if (mAlertDialog != null) {
            mAlertDialog.setCanceledOnTouchOutside(ontouchDismiss);
            // One flag drives both outside touch and the back key.
            mAlertDialog.setCancelable(ontouchDismiss);
        }
    }

    /** 显示对话框 */
    public void show() {
        try {
            mAlertDialog.show();
            // Content is set after show, replacing the builder's default view; exceptions are
            // logged, not rethrown.
            mAlertDialog.setContentView(mContent);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    public boolean isShowing() {
        return mAlertDialog.isShowing();
    }

    /** 对话框消失 */
    public void dismiss() {
        mAlertDialog.dismiss();
    }

}
