/*
 * A centred dialog listing phone numbers with CallPhoneAdapter; tapping a number hands that string
 * to the listener and closes the dialog, while a cancel view closes it too. Callers fill the list
 * through setPhones after construction.
 */
package com.alvobex.passport.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.R;
import com.alvobex.passport.presentation.view.adapter.CallPhoneAdapter;

import component.toolkit.utils.ScreenUtils;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import pass.uniform.custom.widget.dialog.BaseDialog;

public class CallPhoneDialog extends BaseDialog {

    private RecyclerView mRecyclerView;
    private OnItemClickListener itemClickListener;
    private CallPhoneAdapter adapter;

    public void setItemClickListener(@Nullable OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Uses dialog and rootView straight after super, so the base constructor must have built them.
     * Width is 81% of the screen truncated to int, e.g. 1080 px gives 874.
     */
    public CallPhoneDialog(Context context) {
        super(context);
        Window window = dialog.getWindow();
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.81), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // tv_cancel is passed to setClickViews, the base dialog's click-view setup.
        setClickViews(new View[]{rootView.findViewById(R.id.tv_cancel)});
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_call_phone, null);
    }

    @Override
    protected void initView() {
        mRecyclerView = rootView.findViewById(R.id.rl_view);
        // Starts with no data; setPhones replaces the whole list later.
        adapter = new CallPhoneAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
    }

    public void setPhones(List<String> list) {
        adapter.setNewData(list);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    // Reads the item from this dialog's own adapter, then dismisses whether or not
                    // a listener is set.
                    itemClickListener.onItemClick(CallPhoneDialog.this.adapter.getItem(position));
                }
                dismiss();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(String phone);
    }
}
