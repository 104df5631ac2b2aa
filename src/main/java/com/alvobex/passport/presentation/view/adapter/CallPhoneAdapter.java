/*
 * Binds each phone-number string in the list to the tv_phone text of one item_call_phone row.
 */
package com.alvobex.passport.presentation.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.passport.R;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

public class CallPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CallPhoneAdapter(@Nullable List<String> list) {
        super(R.layout.item_call_phone, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The raw string is shown as is, with no formatting.
        helper.setText(R.id.tv_phone, item);
    }
}
