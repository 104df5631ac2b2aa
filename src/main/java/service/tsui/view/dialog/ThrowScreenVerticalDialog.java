/*
 * Bottom sheet for portrait use that lists found devices in the dark-text style. It reports the
 * tapped device to OnItemClickListener and then dismisses itself. Its help button closes the sheet
 * and opens the tutorial in a separate web view screen through ARouter, rather than inside the
 * dialog.
 */
package service.tsui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.DensityUtils;

import java.util.List;

import service.interfaces.ServiceTransfer;
import service.tsui.view.R;
import service.tsui.view.adapter.ThrowingScreenAdapter;

import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

public class ThrowScreenVerticalDialog extends BaseDialog implements View.OnClickListener {
    private RecyclerView rlView;
    private TextView tvHelp;
    private TextView tvFreshen;
    private ThrowingScreenAdapter screenAdapter;
    private OnItemClickListener mListener;

    public void setOnItemListener(@Nullable OnItemClickListener listener) {
        this.mListener = listener;
    }


    public ThrowScreenVerticalDialog(Context mContext) {
        super(mContext);
        // Full width, 390dp tall, and anchored to the bottom of the screen.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(390));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_throw_screen_list, null);
    }

    @Override
    protected void initView() {
        // Unlike the landscape panel, this calls the base initView before looking up its own
        // views.
        super.initView();
        rlView = contentView.findViewById(R.id.rl_view);
        tvHelp = contentView.findViewById(R.id.tv_help);
        tvFreshen = contentView.findViewById(R.id.tv_freshen);
        initAdapter();
    }

    @Override
    protected void initListener() {
        tvFreshen.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current list; with no listener set, the tap
                // still dismisses the sheet.
                ThrowScreenSearchDetailBean bean = screenAdapter.getData().get(position);
                if (mListener != null) {
                    mListener.onSelectDevice(bean);
                }
                dismiss();
            }
        });
    }

    private void initAdapter() {
        // Type 1 gives dark text with light grey dividers; the empty layout item_screen_dialog_no
        // is attached to the RecyclerView's parent.
        screenAdapter = new ThrowingScreenAdapter(null, 1);
        rlView.setLayoutManager(new LinearLayoutManager(mContext));
        rlView.setAdapter(screenAdapter);
        screenAdapter.bindToRecyclerView(rlView);
        screenAdapter.setEmptyView(R.layout.item_screen_dialog_no, ((ViewGroup) rlView.getParent()));
    }

    public void setScreenListData(List<ThrowScreenSearchDetailBean> data, ThrowScreenSearchDetailBean info) {
        // As in the landscape panel, null or empty data leaves the earlier selection in place, and
        // the selection is stored before the rows are replaced.
        if (data != null && data.size() > 0) {
            screenAdapter.setSelectInfo(info);
        }
        screenAdapter.setNewData(data);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnItemClickListener {
        void onSelectDevice(ThrowScreenSearchDetailBean info);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_freshen) {

        } else if (i == R.id.tv_help) {
            //投屏教程
            dismiss();
            // The sheet is dismissed first. Then the route /webview/hybrid is opened with the URL
            // built from the path screen as its url extra.
            String url = ServiceTransfer.$().getBaseApi().buildH5Url("screen");
            ARouter.getInstance().build("/webview/hybrid")
                    .withString("url", url)
                    .navigation();
        }
    }
}
