/*
 * Bottom-anchored, full-width dialog listing two visibility choices in a RecyclerView, with a
 * confirm button. The dialog keeps selectedIndex and the models' select flags in step: a row tap
 * or selectItem clears the flag at the old index, sets it at the new one and redraws the list.
 * Confirm dismisses the dialog. When a listener is set, it also logs an analytics event and passes
 * the chosen index and that row's title.
 */
package zgxt.business.member.extract.presentation.view.dialog;

import android.content.Context;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import component.mtj.MtjTracker;
import component.toolkit.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.PublishRangeModel;
import zgxt.business.member.extract.presentation.view.adapter.PublishRangeAdapter;

public class PublishRangeDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView confirmView;
    private List<PublishRangeModel> models;
    private PublishRangeAdapter adapter;
    /**
     * Index into models of the one selected row, where -1 means none. The constructor sets it to 0
     * to match the first model being created selected.
     */
    private int selectedIndex = -1;
    private PublishRangeDialog.OnItemClickListener listener;

    public PublishRangeDialog(Context context) {
        super(context);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        selectedIndex = 0;
    }

    public void setOnItemClickListener(@Nullable PublishRangeDialog.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_publish_range, null);
    }

    @Override
    protected void initView() {
        recyclerView = contentView.findViewById(R.id.rl_publish_range);
        confirmView = contentView.findViewById(R.id.tv_pr_confirm);

        models = new ArrayList<>();
        models.clear();
        // Row order matters: index 0 is the str_member_open_visible entry, created selected, and
        // index 1 the str_member_own_visible entry. The confirm callback reports these indices.
        models.add(new PublishRangeModel(ResourceUtil.getString(R.string.str_member_open_visible),
                ResourceUtil.getString(R.string.str_member_open_visible_prompt), true));
        models.add(new PublishRangeModel(ResourceUtil.getString(R.string.str_member_own_visible),
                ResourceUtil.getString(R.string.str_member_own_visible_prompt), false));

        adapter = new PublishRangeAdapter(models);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Does the same steps as a row tap, for choosing a row in code. pos must be a valid index into
     * the two models or get throws before selectedIndex changes. Example: from 0, selectItem(1)
     * clears row 0, marks row 1 and sets selectedIndex to 1.
     */
    public void selectItem(int pos) {
        if (selectedIndex > -1) {
            models.get(selectedIndex).setSelect(false);
        }

        models.get(pos).setSelect(true);
        // notifyDataSetChanged redraws every row, so both the cleared and the newly marked rows
        // update.
        adapter.notifyDataSetChanged();

        selectedIndex = pos;
    }
    @Override
    protected void initListener() {
        confirmView.setOnClickListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                if (selectedIndex > -1) {
                    models.get(selectedIndex).setSelect(false);
                }

                models.get(pos).setSelect(true);
                PublishRangeDialog.this.adapter.notifyDataSetChanged();

                selectedIndex = pos;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pr_confirm) {
            // Dismisses first, so the dialog closes even when no listener is set.
            dismiss();

            if (listener != null) {
                Map<String, String> keyValue = new ArrayMap<>();
                keyValue.put("", selectedIndex == 0 ? "" : "");
                MtjTracker.onEvent(mContext, "", "", 1, keyValue);

                // selectedIndex cannot be -1 here: it starts at 0 and is only reassigned after
                // models.get(pos) has succeeded.
                listener.onConfirm(selectedIndex, models.get(selectedIndex).getTitle());
            }
        }
    }

    /**
     * Receives the confirmed row index and that row's title text.
     */
    public interface OnItemClickListener {
        void onConfirm(int pos, String value);
    }
}
