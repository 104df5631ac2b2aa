/*
 * Binds device search results into rows of item_throwing_list. Each row gets its name and its text
 * and divider colours for one of two styles, and its checkbox is ticked by matching the row
 * against the stored selection. The two dialogs create it with no data, set the selection, and
 * then replace the data.
 */
package service.tsui.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.ThrowScreenConnectUtils;

import java.util.List;

import service.tsui.view.R;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

public class ThrowingScreenAdapter extends BaseQuickAdapter<ThrowScreenSearchDetailBean, BaseViewHolder> {
    /**
     * Set once in the constructor: 0 gives white text and a white divider, and any other value
     * gives dark text and a light grey divider.
     */
    private int type = 0;  //0:横版列表，1：竖版列表
    private ThrowScreenSearchDetailBean  selectInfo;

    public ThrowingScreenAdapter(@Nullable List<ThrowScreenSearchDetailBean> data,int type) {
        super(R.layout.item_throwing_list, data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ThrowScreenSearchDetailBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setTextColor(R.id.tv_name,type == 0 ? mContext.getResources().getColor(R.color.color_FFFFFF):mContext.getResources().getColor(R.color.color_333333));
        helper.setBackgroundColor(R.id.v_line,type == 0 ? mContext.getResources().getColor(R.color.color_FFFFFF):mContext.getResources().getColor(R.color.color_EEEEEE));
        helper.setChecked(R.id.cb_check, ThrowScreenConnectUtils.isContains(selectInfo,item));
    }

    public void setSelectInfo(ThrowScreenSearchDetailBean selectInfo) {
        this.selectInfo = selectInfo;
    }
}
