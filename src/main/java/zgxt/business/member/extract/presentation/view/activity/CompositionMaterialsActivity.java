/*
 * Writing-material screen that loads a header and a list of materials for one term through
 * TextExtractPresenter, and lets the user switch terms from a TermPop popup anchored to the grade
 * row. handleIntent builds a fixed two-term list, gives it to the popup and requests the default
 * data with an empty termId. initData3 then wires the popup, list and click listeners. Each load
 * lands in onMaterialsLoaded, which sets the grade label, marks the reported term as selected in
 * the shared terms list and shows either the materials or the empty view.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.mtj.MtjTracker;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import service.interfaces.ServiceTransfer;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.extract.data.model.TermModel;
import zgxt.business.member.extract.presentation.presenter.TextExtractPresenter;
import zgxt.business.member.extract.presentation.view.ExtractProvider;
import zgxt.business.member.extract.presentation.view.adapter.CompositionMaterialsAdapter;
import zgxt.business.member.extract.presentation.view.callback2.CompositionCallback;
import zgxt.business.member.extract.presentation.view.dialog.TermPop;

/**
 * 写作素材
 */
@Route(path = "/member/composition_materials")
public class CompositionMaterialsActivity extends BaseAppCompatActivity implements View.OnClickListener, CompositionCallback {
    // 顶部
    private ImageView backButton;
    private LinearLayout gradeLayout;
    private TextView gradeText;
    private ImageView triangleIcon;
    // 布局
    private TextView titleText;
    private TextView describeText;
    private RecyclerView materialsList;
    private CompositionMaterialsAdapter materialsAdapter;
    // 页面数据
    private List<CompositionMaterialsModel.Materials> materials = new ArrayList<>();
    // 学期列表
    private TermPop termPopup;
    private List<TermModel> terms = new ArrayList<>();
    // 全局数据
    private String termId = "";
    private String termTitle = "";
    private String grade = "";
    // 空界面
    private LinearLayout emptyLayout;
    private TextView emptyText;

    private TextExtractPresenter materialsPresenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_composition_materials;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // 相关P初始化
        materialsPresenter = new TextExtractPresenter(this, ExtractProvider.getUseCaseHandler(), ExtractProvider.getCompositionMaterialsUseCase());
        backButton = findViewById(R.id.iv_cm_back);
        gradeLayout = findViewById(R.id.layout_cm_grade);
        gradeText = findViewById(R.id.tv_cm_grade);
        triangleIcon = findViewById(R.id.iv_cm_triangle);
        titleText = findViewById(R.id.tv_cm_title);
        describeText = findViewById(R.id.tv_cm_describe);
        emptyLayout = findViewById(R.id.unit_empty_linear);
        emptyText = findViewById(R.id.tv_empty_prompt);
        // The empty-state text is set once here; emptyLayout is shown whenever a load returns no
        // materials.
        emptyText.setText("内容正在陆续更新中~");
        materialsList = findViewById(R.id.rl_composition_materials);
        // 写作素材列表数据
        materials.clear();
        materialsAdapter = new CompositionMaterialsAdapter(materials);
        materialsList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        materialsList.setAdapter(materialsAdapter);
        // 学期数据
        terms.clear();
        // The ids "1" and "2" are what loadText receives as termId after a pick; index 0 matches
        // head term 1 and index 1 matches head term 2 in onMaterialsLoaded.
        terms.add(new TermModel("1", "上学期", false));
        terms.add(new TermModel("2", "下学期", false));
        // 设置学期数据
        termPopup = new TermPop(this);
        // The popup gets the same terms list, so select flags set later show after refreshAdapter().
        termPopup.setTerms(terms);
        // 页面设置默认数据
        materialsPresenter.loadText(termId);
    }

    @Override
    protected void initData3() {
        super.initData3();
        backButton.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        // 学期选择回调
        termPopup.setOnItemClickListener(new TermPop.OnItemClickListener() {
            @Override
            public void onItemSelected(int pos) {
                MtjTracker.trackEvent(CompositionMaterialsActivity.this,"B0210301-写作素材学期切换","写作素材学期切换");
                // terms is the list given to the popup, so pos indexes it directly. The label
                // becomes grade plus the term title, using the grade from the last completed load.
                termId = terms.get(pos).getId();
                termTitle = terms.get(pos).getTitle();
                gradeText.setText(grade + termTitle);
                materialsPresenter.loadText(termId);
            }
        });
        // 消失的回调
        termPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The arrow turns back down on every dismissal, while onClick turns it up only
                // when the popup reports that it is showing.
                triangleIcon.setImageResource(R.drawable.icon_triangle_bottom_white);
            }
        });
        // 列表
        materialsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int pos) {
                // The detail route gets only a url built from materialDetails?id= plus the row id;
                // for example, id 12 gives materialDetails?id=12.
                if (materials != null) {
                    MtjTracker.trackEvent(CompositionMaterialsActivity.this,"B0210302-写作素材详情","写作素材详情");
                    String webUrl = ServiceTransfer.$().getBaseApi().buildH5Url("materialDetails?id=");
                    ARouter.getInstance().build("/member/material_detail").withString("url", webUrl + materials.get(pos).getId()).navigation();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == gradeLayout) {
            if (termPopup != null) {
                // isShowing is checked right after show, so the arrow flips up only if the popup
                // actually opened.
                termPopup.show(gradeLayout);
                if (termPopup.isShowing()) {
                    // 弹出
                    triangleIcon.setImageResource(R.drawable.icon_triangle_top_white);
                }
            }
        }
    }

    @Override
    public void onMaterialsLoaded(CompositionMaterialsModel model) {
        if (model != null) {
            CompositionMaterialsModel.Head head = model.getHead();
            if (head != null) {
                // 处理年级
                grade = head.getGrade();
                StringBuilder builder = new StringBuilder();
                builder.append(grade);
                // Term 1 selects index 0 and term 2 selects index 1, clearing the other flag. Any
                // other term value leaves the flags and the popup selection as they were and adds
                // no term text to the label.
                if (head.getTerm() == 1) {
                    builder.append("上学期");
                    if (terms != null && terms.size() > 0) {
                        terms.get(0).setSelect(true);
                        if (terms.size() > 1) {
                            terms.get(1).setSelect(false);
                        }
                        if (termPopup != null) {
                            termPopup.setSelectedIndex(0);
                        }
                    }
                } else if (head.getTerm() == 2) {
                    builder.append("下学期");
                    if (terms != null && terms.size() > 1) {
                        terms.get(0).setSelect(false);
                        terms.get(1).setSelect(true);
                        if (termPopup != null) {
                            termPopup.setSelectedIndex(1);
                        }
                    }
                }
                // refreshAdapter is called even when no term matched, so the popup is redrawn from
                // the current flags.
                if (termPopup != null) {
                    termPopup.refreshAdapter();
                }
                gradeText.setText(builder.toString());
                // An empty title or description keeps the text already shown.
                if (!TextUtils.isEmpty(head.getTitle())) {
                    titleText.setText(head.getTitle());
                }
                if (!TextUtils.isEmpty(head.getDescription())) {
                    describeText.setText(head.getDescription());
                }
            }
            List<CompositionMaterialsModel.Materials> result = model.getList();
            // A non-empty list replaces materials. An empty or null list shows the empty view and
            // leaves the old items in the adapter, and a null model changes nothing.
            if (result != null && result.size() > 0) {
                materials.clear();
                materials.addAll(result);
                materialsAdapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                materialsList.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                materialsList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Exception error) {
        // Load errors only show a non-empty message as a toast; the list and header stay as they
        // were.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.t(error.getMessage());
        }
    }

}
