/*
 * Wraps a plain Dialog that shows a string list pinned to the bottom of the screen at full width.
 * The constructor inflates the layout and keeps its ListView. setItems fills that list from a
 * resource array or a ready list and hooks up the row click listener. show then attaches the
 * content and positions the window.
 */
package uniform.custom.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import uniform.custom.R;

/**
 * 底部弹出的列表
 */
public class AnswerBottomListDialog {
    // 上下文
    private Context mContext;
    // 上下文
    private Activity mActivity;
    // Alert弹窗控件
    private Dialog              mAlertDialog;
    // 列表控件
    private ListView mListView;
    // 内容View
    private View mContent;

    @SuppressLint("InflateParams")
    public AnswerBottomListDialog(@NonNull Activity context) {
        this.mActivity = context;
        this.mContext = mActivity;
        this.mAlertDialog = new Dialog(mContext, R.style.DialogActivityTheme);
        this.mAlertDialog.setOwnerActivity(mActivity);
        // Both the back key and touches outside close the list.
        this.mAlertDialog.setCanceledOnTouchOutside(true);
        this.mAlertDialog.setCancelable(true);
        // Inflated with no parent, which the SuppressLint annotation above allows; the view is set
        // on the dialog only in show.
        this.mContent = mActivity.getLayoutInflater().inflate(R.layout.bottom_dialog_layout, null);
        this.mListView = (ListView) mContent.findViewById(R.id.alert_list);
        this.mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /** 对宽和高重新设置 */
    private void resetLp() {
        // Only width and gravity change; height stays as the theme and layout give it.
        Window dialogWindow = this.mAlertDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /** 设置列表数据 */
    public void setItems(int id, AdapterView.OnItemClickListener listener) {
        ArrayList<String> mlist = new ArrayList<>();
        // Each entry of the text array is cast to String, so a resource array of three items
        // yields three rows in the bottom_item text view.
        CharSequence[] mItems = mContext.getResources().getTextArray(id);
        for (int i = 0; i < mItems.length; i++) {
            mlist.add((String) mItems[i]);
        }
        ListAdapter mAdapter = new ArrayAdapter<String>(mContext, R.layout.bottom_menu_list_item, R.id.bottom_item, mlist);
        try {
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 设置列表数据 */
    public void setItems(ArrayList<String> items, AdapterView.OnItemClickListener listener) {
        ListAdapter mAdapter = new ArrayAdapter<String>(mContext, R.layout.bottom_menu_list_item, R.id.bottom_item, items);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(listener);
    }

    /** 显示对话框 */
    public void show() {
        try {
            mAlertDialog.show();
            // Content is attached after show, then resetLp widens the window and docks it at the
            // bottom; a failure anywhere here is printed and swallowed.
            mAlertDialog.setContentView(mContent);
            resetLp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing(){
        return mAlertDialog.isShowing();
    }

    /**
     * hide keeps the dialog for a later show, unlike dismiss.
     */
    public void hide(){ mAlertDialog.hide();}

    /** 对话框消失 */
    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public void setOndismissListener(DialogInterface.OnDismissListener listener){
        mAlertDialog.setOnDismissListener(listener);
    }

}
