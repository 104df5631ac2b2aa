/*
 * Shows a centred dialog with two three-column grids, one of grades and one of terms, where
 * tapping an item makes it the only selected one in its grid by flipping the touch flags on the
 * beans. The dialog holds the caller's own lists, so those flags change in place. On confirm the
 * whole lists go back through the ChooseCallBack set with setOnItem, letting the caller find the
 * flagged items.
 */
package zgxt.business.member.synchron.maintab.presentation.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import component.mtj.MtjStatistics;
import component.toolkit.utils.App;
import component.toolkit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.utils.DeviceUtil;
import uniform.custom.widget.AbstractDialog;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.presentation.view.adapter.ChooseGradeAdapter;
import zgxt.business.member.synchron.maintab.presentation.view.adapter.ChooseTermAdapter;

public class ChooseGradeDialog extends AbstractDialog implements View.OnClickListener {

    private ChooseGradeAdapter gradeAdapter;
    private RecyclerView rlGrade, rlTerm;
    private AppCompatTextView tv_confirm;
    private List<GradeModel.GradesListBean> gradesListBeans = new ArrayList<>();
    private List<GradeModel.TermListBean> termListBeans=new ArrayList<>();
    public ChooseGradeDialog.ChooseCallBack cBack;
    private ChooseTermAdapter chooseTermAdapter;

    public void setOnItem(ChooseGradeDialog.ChooseCallBack cBack) {
        this.cBack = cBack;
    }

    private int grade_id = 0, term_id = 0;

    public ChooseGradeDialog(Context context, List<GradeModel.GradesListBean> gradesListBeans, List<GradeModel.TermListBean> termListBeans) {
        super(context);
        this.gradesListBeans = gradesListBeans;
        this.termListBeans = termListBeans;
        Window window = dialog.getWindow();  //获得窗体
        // The height is 71% of the screen height in pixels; on a 1920-pixel screen this is 1363
        // after truncation.
        int height = (int) (ScreenUtils.getScreenHeight() * 0.71);
        float widthDp = 293;
        // The dimension resource read as text carries a three-letter unit suffix, so a value such
        // as "293.0dip" is cut to "293.0" and parsed. If the text is too short or does not match
        // the number pattern, the 293 default stays.
        String dimenText = App.getInstance().app.getResources().getString(R.dimen.dp_293);
        String regEx = "^[0-9]+(.[0-9]+)?$";
        if (!dimenText.isEmpty() && dimenText.length() > 3) {
            dimenText = dimenText.substring(0, dimenText.length() - 3);
            if (dimenText.matches(regEx)) {
                widthDp = Float.parseFloat(dimenText);
            }
        }
        // Converted from dp to pixels so the width follows screen density.
        int width = DeviceUtil.dip2px(widthDp);

        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        // gradeAdapter and chooseTermAdapter are assigned only in initView, so these calls depend
        // on the base class having run initView during super(context).
        gradeAdapter.setNewData(gradesListBeans);
        chooseTermAdapter.setNewData(termListBeans);
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_choose_grade, null);
    }

    @Override
    protected void initView() {
        rlGrade = contentView.findViewById(R.id.rl_grade);
        rlTerm = contentView.findViewById(R.id.rl_term);
        tv_confirm = contentView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        gradeAdapter = new ChooseGradeAdapter(null);
        rlGrade.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlGrade.setAdapter(gradeAdapter);

        chooseTermAdapter = new ChooseTermAdapter(null);
        rlTerm.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlTerm.setAdapter(chooseTermAdapter);

        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MtjStatistics.onStatisticEvent(mContext,"F0101-选择年级","选择年级");
                // Only a tap on an unselected item runs the loop, which sets that item's flag and
                // clears all the others; tapping the selected item again changes nothing. For
                // example, with six grades, tapping index 2 leaves only index 2 flagged.
                if (!gradesListBeans.get(position).isTouch()) {
                    for (int i = 0; i < gradesListBeans.size(); i++) {
                        if (i != position) {
                            gradesListBeans.get(i).setTouch(false);
                        } else {
                            gradesListBeans.get(i).setTouch(true);
                        }
                    }
                }
                gradeAdapter.notifyDataSetChanged();
            }
        });
        chooseTermAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice rule as the grade grid, applied to the term flags; no
                // statistics event is logged for term taps.
                if (!termListBeans.get(position).isTermTouch()) {
                    for (int i = 0; i < termListBeans.size(); i++) {
                        if (i != position) {
                            termListBeans.get(i).setTermTouch(false);
                        } else {
                            termListBeans.get(i).setTermTouch(true);
                        }
                    }
                }
                chooseTermAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            MtjStatistics.onStatisticEvent(mContext,"F0102-选择年级","选择年级确定");
            // cBack is used without a null check, so setOnItem must be called before the user can
            // confirm. The lists passed are the same ones whose flags the taps changed.
            cBack.onItemClick(gradesListBeans, termListBeans);
            dialog.dismiss();
        }
    }

    public interface ChooseCallBack {
        void onItemClick( List<GradeModel.GradesListBean> gradesListBeans, List<GradeModel.TermListBean> termListBeans);
    }
}
