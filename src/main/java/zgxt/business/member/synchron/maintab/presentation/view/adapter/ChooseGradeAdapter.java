/*
 * Fills the cells of a grade picker list. The constructor binds the item_choose_grade layout, and
 * convert casts each row to GradeModel.GradesListBean and passes it to bindGradeItem. That method
 * sizes the cell to a third of the usable screen width, shows the grade name and styles the
 * selected grade apart from the rest.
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
 * description：选择年级
 */
public class ChooseGradeAdapter extends BaseQuickAdapter{

    public ChooseGradeAdapter(@Nullable List<GradeModel.GradesListBean> data) {
        super(R.layout.item_choose_grade, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        // The cast is unchecked, so a row of any other type throws ClassCastException.
        GradeModel.GradesListBean gradesListBean = (GradeModel.GradesListBean) item;
        bindGradeItem(holder, gradesListBean);
    }

    /**
     * 绑定年级
     * @param helper
     * @param item
     */
    protected void bindGradeItem(@NonNull BaseViewHolder helper, GradeModel.GradesListBean item) {

        // The width is the screen width minus 16dp on each side and three 10dp gaps, split three
        // ways by integer division. For example, on a 1080 px screen where dp2px(16) is 48 and
        // dp2px(10) is 30, the width is (1080 - 96 - 90) / 3 = 298 px.
        int itemWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16) * 2 - DensityUtils.dp2px(10) * 3) / 3;
        TextView tvGrade = helper.getView(R.id.tv_grade);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvGrade.getLayoutParams();
        layoutParams.width = itemWidth;
        tvGrade.setLayoutParams(layoutParams);

        String str = item.getGrade_name();
        // Appending an empty string turns a null name into the text "null".
        helper.setText(R.id.tv_grade, str + "");

        // Both branches set the typeface and the colour, so a recycled holder does not keep the
        // style of the grade it showed before.
        if (item.isTouch()) {
            tvGrade.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            helper.setTextColor(R.id.tv_grade, mContext.getResources().getColor(R.color.color_F76C22));
        } else {
            tvGrade.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.setTextColor(R.id.tv_grade, mContext.getResources().getColor(R.color.color_333333));
        }

    }

}
