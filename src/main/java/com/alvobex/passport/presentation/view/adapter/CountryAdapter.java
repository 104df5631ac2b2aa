/*
 * Lists countries as "name+code" rows in a RecyclerView and marks exactly one of them as default.
 * The default flag lives on each ListBean: convert reads it to set the row's selected state, and
 * setDefaultCountry rewrites it on every entry before refreshing all rows.
 */
package com.alvobex.passport.presentation.view.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CountryBean;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

public class CountryAdapter extends BaseQuickAdapter<CountryBean.ListBean, BaseViewHolder> {

    public CountryAdapter(@Nullable List<CountryBean.ListBean> data) {
        super(R.layout.item_country, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CountryBean.ListBean item) {
        // Selected state follows is_default, so a value of 1 highlights the row and any other
        // value clears it.
        helper.getView(R.id.tv_country).setSelected(item.getIs_default() == 1);
        helper.setText(R.id.tv_country, item.getName_zh() + "+" + item.getPhone_code());
    }

    /**
     * Does nothing for a null bean or an empty list; otherwise every entry's flag is rewritten, so
     * at most one ISO match stays set.
     */
    public void setDefaultCountry(CountryBean.ListBean bean) {
        if (bean != null
                && mData != null
                && mData.size() > 0) {
            // only the entry with the same iso is marked as default
            for (int i = 0; i < mData.size(); i++) {
                CountryBean.ListBean currentBean = mData.get(i);
                if (TextUtils.equals(currentBean.getIso(), bean.getIso())) {
                    currentBean.setIs_default(1);
                } else {
                    currentBean.setIs_default(0);
                }
            }
            notifyDataSetChanged();
        }
    }

}
