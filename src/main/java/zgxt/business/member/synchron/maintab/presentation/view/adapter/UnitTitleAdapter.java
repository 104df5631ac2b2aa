/*
 * Binds each unit entry of a horizontal title strip to item_unit_title. convert casts the raw item
 * to CurrentInfoModel.UnitListBean and hands it to bindUnitView, which sizes the cell, sets its
 * name and badge, and picks highlight colors. Cell width and the first cell's left inset come from
 * dimension resources read back as text, with 70 and 15 dp as fallbacks.
 */
package zgxt.business.member.synchron.maintab.presentation.view.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.utils.App;

import java.util.List;

import uniform.custom.utils.DimenUtils;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;

public class UnitTitleAdapter extends BaseQuickAdapter {

    public UnitTitleAdapter(@Nullable List list) {
        super(R.layout.item_unit_title, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Items must be UnitListBean instances; any other type in the list throws
        // ClassCastException here.
        CurrentInfoModel.UnitListBean unitListBean = (CurrentInfoModel.UnitListBean) item;
        bindUnitView(helper, unitListBean);
    }


    protected void bindUnitView(@NonNull BaseViewHolder holder, CurrentInfoModel.UnitListBean bean) {

        // Reading a dimension as a string yields its number followed by a unit suffix, so the
        // value is parsed from text below rather than used as pixels.
        String strWidth = App.getInstance().app.getResources().getString(R.dimen.dp_70);
        String strMarginLeft = App.getInstance().app.getResources().getString(R.dimen.dp_15);

        float width;
        if (!strWidth.isEmpty() && strWidth.length() > 3 ) {

            // Drops the last three characters, the unit suffix; for example "70.0dip" becomes
            // "70.0", which parses to 70.
            String mDimenCompNum = strWidth.substring(0,strWidth.length()-3);


            if (mDimenCompNum.matches("^[0-9]+(.[0-9]+)?$")) {
                float mDimenNum = Float.parseFloat(mDimenCompNum);
                width = mDimenNum;
            } else {
                // Falls back to the dp value the resource name implies whenever the text does not
                // parse as a plain number.
                width = 70;
            }

        }else{
            width = 70;
        }
        float marginLeft;
        if (!strMarginLeft.isEmpty() && strMarginLeft.length() > 3 ) {

            String mDimenCompNum= strMarginLeft.substring(0,strMarginLeft.length()-3);


            if (mDimenCompNum.matches("^[0-9]+(.[0-9]+)?$")) {
                float mDimenNum = Float.parseFloat(mDimenCompNum);
                marginLeft = mDimenNum;
            } else {
                marginLeft = 15;
            }

        }else{
            marginLeft = 15;
        }




        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dp2px(width), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first cell gets the left margin, so the row starts inset while later cells sit
        // flush against each other.
        if (holder.getLayoutPosition() == 0) {
            params.leftMargin = DimenUtils.dp2px(marginLeft);
        } else {
            params.leftMargin = DimenUtils.dp2px(0);
        }
        holder.getView(R.id.unit_relayout).setLayoutParams(params);
        holder.addOnClickListener(new int[]{R.id.tv_title});
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.setText(R.id.tv_title, bean.getName() + "");

        if (bean.getIs_audition() == 1){
            holder.setVisible(R.id.audition_tv,true);
        }else{
            holder.setVisible(R.id.audition_tv,false);
        }
        // Touched units get orange text on a light orange rounded background; all others get grey
        // text on grey.
        if (bean.isTouch()) {
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.color_FF8431));
            holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_solid_fff2e7_r12);
        } else {
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.color_666666));
            holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_solid_eee_r12);
        }

}
}
