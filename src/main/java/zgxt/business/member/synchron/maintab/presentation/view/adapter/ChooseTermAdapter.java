/*
 * Fills the cells of a term picker list and reuses the grade cell layout item_choose_grade. Each
 * row is cast to GradeModel.TermListBean and passed to bindTermItem, which sizes the cell, shows
 * the term name and styles it by isTermTouch.
 */
package zgxt.business.member.synchron.maintab.presentation.view.adapter;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ScreenUtils;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;

/**
 * description：选择学期
 */
public class ChooseTermAdapter extends BaseQuickAdapter {

    public ChooseTermAdapter(@Nullable List<GradeModel.TermListBean> data) {
        super(R.layout.item_choose_grade, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        // The cast is unchecked, so a row of any other type throws ClassCastException.
        GradeModel.TermListBean termListBean = (GradeModel.TermListBean) item;
        bindTermItem(holder, termListBean);
    }


    protected void bindTermItem(@NonNull BaseViewHolder helper, GradeModel.TermListBean item) {

        // The width is the same three-column split as the grade picker: the screen width minus two
        // 16dp edges and three 10dp gaps, divided by 3 and truncated.
        int itemWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16) * 2 - DensityUtils.dp2px(10) * 3) / 3;
        TextView tvGrade = helper.getView(R.id.tv_grade);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvGrade.getLayoutParams();
        layoutParams.width = itemWidth;
        tvGrade.setLayoutParams(layoutParams);

        String str = item.getTerm_name();
        // A null term name is shown as the text "null".
        helper.setText(R.id.tv_grade, str + "");

        // When isTermTouch is true the text is bold in color_F76C22, otherwise normal in
        // color_333333. Both branches set both properties so recycled cells are always restyled.
        if (item.isTermTouch()) {
            tvGrade.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            helper.setTextColor(R.id.tv_grade, mContext.getResources().getColor(R.color.color_F76C22));
        } else {
            tvGrade.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.setTextColor(R.id.tv_grade, mContext.getResources().getColor(R.color.color_333333));
        }

    }

}
