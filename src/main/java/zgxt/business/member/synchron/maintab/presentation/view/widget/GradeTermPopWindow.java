/*
 * Shows a drop-down picker below a given root view with two three-column grids, one for grades and
 * one for terms, and reports the chosen pair to a GradeSelectListener. The constructor records the
 * currently flagged entries, sizes the popup to the space left below the root and shows it. The
 * item click handlers move the flag from the tracked entry to the clicked one, and confirm passes
 * both selected beans on and dismisses. Selection lives both in the beans' touch flags and in the
 * selectGrade and selectTerms indexes, which the handlers keep in step.
 */
package zgxt.business.member.synchron.maintab.presentation.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import component.mtj.MtjTracker;
import component.toolkit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.presentation.view.adapter.ChooseGradeAdapter;
import zgxt.business.member.synchron.maintab.presentation.view.adapter.ChooseTermAdapter;

public class GradeTermPopWindow extends uniform.custom.widget.popwindow.BasePopWindow implements View.OnClickListener {


    private RecyclerView gradeList;
    private RecyclerView termList;
    private TextView confirmButton;
    private ChooseGradeAdapter gradeAdapter;
    private ChooseTermAdapter termAdapter;
    private List<GradeModel.GradesListBean> grades = new ArrayList<>();
    private List<GradeModel.TermListBean> terms = new ArrayList<>();
    public GradeSelectListener listener;
    private int selectTerm = 0;
    private int selectMatericl = 0;
    /**
     * Index of the selected grade, or -1 when none is selected; selectTerms works the same way for
     * terms.
     */
    private int selectGrade=-1;
    private int selectTerms=-1;


    public GradeTermPopWindow(Context context, List<GradeModel.GradesListBean> grades, List<GradeModel.TermListBean> terms, LinearLayout mRoot, int navheight) {
        super(context);
        this.grades = grades;
        this.terms = terms;
        // If several grades are flagged, the last one becomes the tracked selection.
        for (int i=0;i<grades.size();i++){
            if (grades.get(i).isTouch()){
                selectGrade = i;
            }
        }
        for (int i=0;i<terms.size();i++){
            if (terms.get(i).isTermTouch()){
                selectTerms = i;
            }
        }
        int[] position = new int[2];
        mRoot.getLocationOnScreen(position);
        // Height fills the screen below the root view minus the navigation bar; for example screen
        // 1920, root top 300, root height 100 and navheight 120 give 1400 px.
        int h = ScreenUtils.getScreenHeight() - position[1] - mRoot.getHeight() - navheight;
        popupWindow.setHeight(h);
        // Uses the adapters created in initView, so initView must have run before this point.
        gradeAdapter.setNewData(grades);
        termAdapter.setNewData(terms);
        popupWindow.showAsDropDown(mRoot);
    }

    public void setSelectListener(GradeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(Context context) {
        return View.inflate(context, R.layout.pop_grade_layout, null);
    }

    @Override
    protected void initView() {
        gradeList = contentView.findViewById(R.id.rl_grade);
        termList = contentView.findViewById(R.id.rl_term);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        gradeAdapter = new ChooseGradeAdapter(null);
        gradeList.setLayoutManager(new GridLayoutManager(context, 3));
        gradeList.setAdapter(gradeAdapter);

        termAdapter = new ChooseTermAdapter(null);
        termList.setLayoutManager(new GridLayoutManager(context, 3));
        termList.setAdapter(termAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        confirmButton.setOnClickListener(this);
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MtjTracker.onEvent(context, "", "");
                // Clears the previously tracked grade before flagging the clicked one, so the old
                // cell is deselected.
                if (selectGrade>-1){
                    grades.get(selectGrade).setTouch(false);
                }
                grades.get(position).setTouch(true);
                // Refreshes the whole grid because both the old and the new cell change.
                gradeAdapter.notifyDataSetChanged();
                selectGrade = position;

            }
        });
        termAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectTerms>-1){
                    terms.get(selectTerms).setTermTouch(false);
                }
                terms.get(position).setTermTouch(true);
                termAdapter.notifyDataSetChanged();
                selectTerms = position;
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm){
            MtjTracker.onEvent(context, "", "");
            // Confirm needs a grade and a term chosen; until then the popup stays open.
            if (selectGrade < 0 || selectTerms < 0) {
                return;
            }
            GradeModel.GradesListBean gradesListBean = grades.get(selectGrade);
            GradeModel.TermListBean termListBean = terms.get(selectTerms);
            // listener must have been set through setSelectListener before confirm is tapped with
            // both choices made.
            listener.onGradeTermSelected(gradesListBean, termListBean);
            popupWindow.dismiss();
        }
    }


    public interface GradeSelectListener {
        void onGradeTermSelected(GradeModel.GradesListBean grades, GradeModel.TermListBean terms);
    }
}
