/*
 * Shows or hides a blocking progress dialog for an activity. showProcessingDialog passes the
 * request, as a ProcessingDialogShowRunnable, to PluginUtils.runOnMainThread. ProcessingDialog is
 * a DialogFragment that draws a centred message and cannot be cancelled in the usual way.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;

/**
 * 对话框辅助类
 */
public class DialogHelper {
    /**
     * 显示等待对话框
     * 
     * @param activity 所在activity
     * @param show true表示显示
     * @param message 提示信息
     */
    public static void showProcessingDialog(Activity activity, boolean show, String message) {
        PluginUtils.runOnMainThread(new ProcessingDialogShowRunnable(activity, show, message));
    }

    /**
     * 处理中对话框
     */
    public static class ProcessingDialog extends DialogFragment {
        /**
         * The activity the dialog belongs to: set by the one-argument constructor or, after a
         * restore, filled in during onCreate.
         */
        Activity activity;
        private String message = null;

        /**
         * A public no-argument constructor lets the framework re-create the fragment. After
         * re-creation, activity is unset until onCreate, and message stays null.
         */
        public ProcessingDialog() {
        }

        public ProcessingDialog(Activity activity) {
            this.activity = activity;
        }

        /**
         * Must be called before the view is created, since onCreateView reads message once; a null
         * message leaves the text empty.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A dialog restored through the no-argument constructor takes the activity it is
            // attached to, so back still finishes it.
            if (activity == null) {
                activity = getActivity();
            }
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
            // Because it is not cancelable, back presses and outside touches do not dismiss it by
            // themselves; keys are handled by the listener set in onResume.
            setCancelable(false);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {

            View view = inflater.inflate(
                    ResourceUtils.getLayoutId("aps_center_plugin_loading_layout"), container, false); //$NON-NLS-1$

            // Centring is applied only when the layout's root is a LinearLayout; other roots keep
            // their own gravity.
            if (view instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) view;
                layout.setGravity(Gravity.CENTER);
            }

            TextView tv = (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_message")); //$NON-NLS-1$
            tv.setText(message);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Set again on every resume, replacing the listener from the previous resume.
            getDialog().setOnKeyListener(new ProcessingDialogKeyListener(this));
        }
    }
}
