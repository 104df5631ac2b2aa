/*
 * Binds a list of ThrowScreenSearchDetailBean items to the item_connect_list row layout, passing
 * each item's name and its isConnect flag to the row's views. The type given to the constructor
 * picks the colours for every row.
 */
package service.media.movie.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.bean.ThrowScreenSearchDetailBean;

import java.util.List;

import service.media.R;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

public class ThrowingScreenAdapter extends BaseQuickAdapter<ThrowScreenSearchDetailBean, BaseViewHolder> {

    private ThrowScreenSearchDetailBean selectInfo;
    /**
     * 0 selects the color_FFFFFF resource for both tv_name and v_line; any other value selects
     * color_333333 for tv_name and color_EEEEEE for v_line.
     */
    private int type;

    public ThrowingScreenAdapter(@Nullable List<ThrowScreenSearchDetailBean> data, int type) {
        super(R.layout.item_connect_list, data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ThrowScreenSearchDetailBean info) {
        helper.a(R.id.tv_name, info.getName());
        helper.d(
                R.id.tv_name,
                type == 0 ? mContext.getResources().getColor(R.color.color_FFFFFF) : mContext.getResources().getColor(R.color.color_333333)
        );
        helper.b(
                R.id.v_line,
                type == 0 ? mContext.getResources().getColor(R.color.color_FFFFFF) : mContext.getResources().getColor(R.color.color_EEEEEE)
        );
        helper.b(R.id.cb_check, info.isConnect());
    }
}
