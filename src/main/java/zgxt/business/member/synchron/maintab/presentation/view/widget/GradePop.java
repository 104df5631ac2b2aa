/*
 * Shows a drop-down popup under a given bar, with three-column grids of grades and terms where one
 * item per grid is selected. The positions of the current selections are tracked in two fields,
 * seeded in the constructor from the beans' touch flags and updated on each tap, so a tap only
 * clears the previous item instead of scanning the list. On confirm, the selected grade and term
 * beans themselves go to the ChooseCallBack set with setOnItem.
 */
package zgxt.business.member.synchron.maintab.presentation.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import component.mtj.MtjStatistics;
import component.toolkit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.popwindow.AbstractPop;

import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.presentation.view.adapter.ChooseGradeAdapter;
import zgxt.business.member.synchron.maintab.presentation.view.adapter.ChooseTermAdapter;

public class GradePop extends AbstractPop implements View.OnClickListener {

    private ChooseGradeAdapter gradeAdapter;
    private RecyclerView rlGrade, rlTerm;
    private TextView tv_confirm;
    private List<GradeModel.GradesListBean> gradesListBeans = new ArrayList<>();
    private List<GradeModel.TermListBean> termListBeans = new ArrayList<>();
    public GradePop.ChooseCallBack cBack;
    private ChooseTermAdapter chooseTermAdapter;

    public void setOnItem(GradePop.ChooseCallBack cBack) {
        this.cBack = cBack;
    }

    private int grade_id = 0, term_id = 0;

    public GradePop(Context context, List<GradeModel.GradesListBean> gradesListBeans, List<GradeModel.TermListBean> termListBeans, LinearLayout view,int height) {
        super(context);
        this.gradesListBeans = gradesListBeans;
        this.termListBeans = termListBeans;
        // remember the items that are already selected
        for (int i = 0; i < gradesListBeans.size(); i++) {
            // If several beans are flagged, the last flagged index wins.
            if (gradesListBeans.get(i).isTouch()) {
                lastGradeSelectedPosition = i;
            }
        }
        for (int j = 0; j < termListBeans.size(); j++) {
            if (termListBeans.get(j).isTermTouch()) {
                lastTermSelectedPosition = j;
            }
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int screenHeight = ScreenUtils.getScreenHeight();
        // The popup fills the space from the anchor's bottom edge down to height pixels above the
        // screen bottom. With a 1920-pixel screen, the anchor's top at 300, its height 120 and
        // height 100, the popup is 1400 pixels tall.
        int popupHeight = screenHeight - loc[1] - view.getHeight()-height;
        mPopWindow.setHeight(popupHeight);
        // The adapters are assigned only in initView, so these calls rely on the base constructor
        // having run it.
        gradeAdapter.setNewData(gradesListBeans);
        chooseTermAdapter.setNewData(termListBeans);
        mPopWindow.showAsDropDown(view);
    }

    @Override
    protected View getView(Context context) {
        return View.inflate(context, R.layout.pop_grade_layout, null);
    }

    @Override
    protected void initView() {
        rlGrade = contentView.findViewById(R.id.rl_grade);
        rlTerm = contentView.findViewById(R.id.rl_term);
        tv_confirm = contentView.findViewById(R.id.tv_confirm);

        gradeAdapter = new ChooseGradeAdapter(null);
        rlGrade.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlGrade.setAdapter(gradeAdapter);

        chooseTermAdapter = new ChooseTermAdapter(null);
        rlTerm.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlTerm.setAdapter(chooseTermAdapter);

    }

    /**
     * -1 means no item in that grid is selected yet. The initializer runs after super(context)
     * returns and before the constructor's scan, so the scan's result is kept.
     */
    private int lastGradeSelectedPosition = -1;
    private int lastTermSelectedPosition = -1;

    @Override
    protected void initListener() {
        super.initListener();

        tv_confirm.setOnClickListener(this);
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MtjStatistics.onStatisticEvent(mContext,"F0101-选择年级","选择年级");
                // The previously selected grade is cleared before the tapped one is flagged;
                // tapping the already-selected item clears and resets the same flag, leaving it
                // selected.
                if (lastGradeSelectedPosition > -1) {
                    gradesListBeans.get(lastGradeSelectedPosition).setTouch(false);
                }
                gradesListBeans.get(position).setTouch(true);

                gradeAdapter.notifyDataSetChanged();
                lastGradeSelectedPosition = position;

            }
        });
        chooseTermAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice bookkeeping for terms; unlike grade taps, term taps log no
                // statistics event.
                if (lastTermSelectedPosition > -1) {
                    termListBeans.get(lastTermSelectedPosition).setTermTouch(false);
                }
                termListBeans.get(position).setTermTouch(true);

                chooseTermAdapter.notifyDataSetChanged();
                lastTermSelectedPosition = position;

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            MtjStatistics.onStatisticEvent(mContext,"F0102-选择年级","选择年级确定");
            // Both positions must be 0 or more here, meaning a grade and a term were flagged on
            // entry or tapped since. cBack must also have been set through setOnItem, as it is
            // called without a check.
            GradeModel.GradesListBean gradesListBean = gradesListBeans.get(lastGradeSelectedPosition);
            GradeModel.TermListBean termListBean = termListBeans.get(lastTermSelectedPosition);
            cBack.onItemClick(gradesListBean, termListBean);
            mPopWindow.dismiss();
        }
    }

    public interface ChooseCallBack {
        void onItemClick(GradeModel.GradesListBean gradesListBeans, GradeModel.TermListBean termListBeans);
    }
}
