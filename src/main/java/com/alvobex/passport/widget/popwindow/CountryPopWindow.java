/*
 * Shows a drop-down list of countries anchored under a given view and passes the tapped entry to a
 * caller-supplied listener. initView builds the RecyclerView and its CountryAdapter. initListener
 * hooks the adapter's clicks, and setItems replaces the list data, so both depend on initView
 * having run first. A tap dismisses the window, marks the tapped entry as the adapter's default
 * country, then hands it on.
 */
package com.alvobex.passport.widget.popwindow;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.presentation.view.adapter.CountryAdapter;

import component.toolkit.utils.DensityUtils;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import pass.uniform.custom.widget.popup.BasePopWindow;

public class CountryPopWindow extends BasePopWindow {

    private RecyclerView     recyclerView;
    private CountryAdapter adapter;
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(@Nullable OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CountryPopWindow(Context context) {
        super(context);
        // The window has a fixed size of 88 by 132 dp, converted to pixels for the current screen
        // density.
        popupWindow.setWidth(DensityUtils.dip2px(88.0F));
        popupWindow.setHeight(DensityUtils.dip2px(132.0F));
    }

    @Override
    protected View createContentView(Context context) {
        return View.inflate(context, R.layout.pop_country, null);
    }

    @Override
    protected void initView() {
        recyclerView  = (RecyclerView) contentView.findViewById(R.id.rl_view);
        // The adapter starts with no data; rows arrive only through setItems.
        adapter = new CountryAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (itemClickListener!=null){
                    // The callback's own adapter parameter hides the field, so the field is
                    // reached through CountryPopWindow.this. With no listener set, no default
                    // country is recorded either.
                    CountryBean.ListBean item = CountryPopWindow.this.adapter.getItem(position);
                    CountryPopWindow.this.adapter.setDefaultCountry(item);
                    // setDefaultCountry has already been given the item even when it is null; only
                    // the listener call depends on the null check.
                    if (item != null)
                        itemClickListener.onItemClick(item);
                }

            }
        });
    }
    public void setItems(List<CountryBean.ListBean> items){
        adapter.setNewData(items) ;
    }

    /**
     * 以v为参考，下拉展示弹窗
     * @param v 参考的view
     */
    @Override
    public void show(View v){
        popupWindow.showAsDropDown(v, 0, 0);
    }

    public interface OnItemClickListener{
        void onItemClick(CountryBean.ListBean item);
    }
}
