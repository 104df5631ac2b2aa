/*
 * Drop-down popup listing TermModel entries. A tap marks one term selected, reports its position
 * and closes the popup. The terms list, its select flags and selectedIndex form shared state.
 * setTerms swaps the list shown by the adapter, setSelectedIndex moves only the index, and item
 * clicks update the flags starting from that index. initView must have created the adapter before
 * initListener attaches the click handler.
 */
package zgxt.business.member.extract.presentation.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import component.toolkit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.popwindow.BasePopWindow;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.TermModel;
import zgxt.business.member.extract.presentation.view.adapter.TermPopAdapter;

public class TermPop extends BasePopWindow {

    private RecyclerView recyclerView;
    private TermPopAdapter adapter;
    private OnItemClickListener listener;
    private int selectedIndex = -1;
    private List<TermModel> terms = new ArrayList<>();

    public TermPop(Context context) {
        super(context);

        selectedIndex = 0;
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemClickListener(@Nullable TermPop.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(Context context) {
        return View.inflate(context, R.layout.pop_term, null);
    }

    @Override
    protected void initView() {
        recyclerView = contentView.findViewById(R.id.rl_term);

        // Starts with no data; rows appear only after setTerms.
        adapter = new TermPopAdapter(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(adapter);
    }


    public void setTerms(List<TermModel> list) {
        // Stores the caller's list itself. Clicks read and change select flags on this list.
        terms = list;

        // Creates and attaches an adapter when none exists yet, so setTerms still shows the list
        // if called before initView.
        if (adapter == null) {
            adapter = new TermPopAdapter(null);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }

        adapter.setNewData(list);
    }


    /**
     * Moves only the index: no flags change and nothing is redrawn. The next tap therefore clears
     * the flag at this index, not at whichever row is currently marked.
     */
    public void setSelectedIndex(int pos) {
            selectedIndex = pos;
    }

    /**
     * Redraws rows after callers change flags on the terms list; it does nothing before the
     * adapter exists.
     */
    public void refreshAdapter() {
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }


    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // selectedIndex must be a valid index into terms here, so a shorter list set after
                // a larger index was chosen makes get throw. Example: tapping row 2 after row 0
                // clears row 0, marks row 2, sets selectedIndex to 2, reports 2 and dismisses.
                if (selectedIndex > -1) {
                    terms.get(selectedIndex).setSelect(false);
                }

                terms.get(pos).setSelect(true);
                TermPop.this.adapter.notifyDataSetChanged();


                selectedIndex = pos;

                TermModel model = (TermModel) TermPop.this.adapter.getItem(pos);
                // The listener hears only about a non-null adapter item at pos, but the popup
                // closes either way.
                if (listener != null && model != null) {
                    listener.onItemSelected(pos);
                }

                dismiss();
            }
        });
    }

    @Override
    public void show(View parent) {
        // Opens below the anchor, offset 15 dp right and 6 dp down after conversion to pixels.
        popupWindow.showAsDropDown(parent, DensityUtils.dip2px(15), DensityUtils.dip2px(6));
    }

    public interface OnItemClickListener {
        void onItemSelected(int pos);
    }
}
