/*
 * Side panel for landscape use that lists found devices in the white-text style and can swap the
 * list for a help page in a web view. The caller fills it through setScreenListData. Tapping a row
 * reports that device to OnItemClickListener and dismisses the panel. After the help page has been
 * shown, setShowThrowScreenList brings the list back.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.DensityUtils;

import java.util.List;

import service.interfaces.ServiceTransfer;
import service.tsui.view.R;
import service.tsui.view.adapter.ThrowingScreenAdapter;

import uniform.custom.webview.LoadingWebView;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

public class ThrowScreenLandscapeDialog extends BaseDialog implements View.OnClickListener {
    private LoadingWebView wvView;
    private RecyclerView rlView;
    private TextView tvHelp;
    private TextView tvFreshen;
    private ConstraintLayout clThrowScreenList;
    private ThrowingScreenAdapter screenAdapter;
    private OnItemClickListener mListener;

    public void setOnItemListener(@Nullable OnItemClickListener listener) {
        this.mListener = listener;
    }

    public ThrowScreenLandscapeDialog(Context mContext) {
        super(mContext);
        // Makes the window 300dp wide and full height and pins it to the right edge, so it covers
        // the right side of a landscape screen.
        Window window = dialog.getWindow();
        window.setLayout(DensityUtils.dip2px(300), ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.RIGHT);
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_landscape_list, null);
    }

    @Override
    protected int getStyle() {
        return R.style.TranslucentTheme;
    }

    @Override
    protected void initView() {
        wvView = contentView.findViewById(R.id.wv_view);
        rlView = contentView.findViewById(R.id.rl_view);
        tvHelp = contentView.findViewById(R.id.tv_help);
        tvFreshen = contentView.findViewById(R.id.tv_freshen);
        clThrowScreenList = contentView.findViewById(R.id.cl_throw_screen_list);
        initAdapter();
    }

    private void initAdapter() {
        // Starts with no data and the type 0 colours; the no-data layout is attached to the
        // RecyclerView's parent rather than to the list itself.
        screenAdapter = new ThrowingScreenAdapter(null, 0);
        rlView.setLayoutManager(new LinearLayoutManager(mContext));
        rlView.setAdapter(screenAdapter);
        screenAdapter.bindToRecyclerView(rlView);
        screenAdapter.setEmptyView(R.layout.item_screen_dialog_no_data, ((ViewGroup) rlView.getParent()));
    }

    public void setScreenListData(List<ThrowScreenSearchDetailBean> data, ThrowScreenSearchDetailBean info) {
        // The selection changes only for a non-empty list, so null or empty data keeps the earlier
        // selection. It is stored before setNewData, so the new rows are bound against it.
        if (data != null && data.size() > 0) {
            screenAdapter.setSelectInfo(info);
        }
        screenAdapter.setNewData(data);
    }

    @Override
    protected void initListener() {
        tvFreshen.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read from the adapter's current data by position. The listener
                // is optional, and the panel is dismissed either way.
                ThrowScreenSearchDetailBean bean = screenAdapter.getData().get(position);
                if (mListener != null) {
                    mListener.onSelectDevice(bean);
                }
                dismiss();
            }
        });
    }

    /**
     * Undoes the help view: the web view is hidden but keeps its space (INVISIBLE), and the list
     * is shown again.
     */
    public void setShowThrowScreenList() {
        wvView.setVisibility(View.INVISIBLE);
        clThrowScreenList.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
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
            clThrowScreenList.setVisibility(View.GONE);
            wvView.setVisibility(View.VISIBLE);
            // The list was removed from layout (GONE) and the web view shown; the base API builds
            // the tutorial URL from the path screen?type=1.
            String url = ServiceTransfer.$().getBaseApi().buildH5Url("screen?type=1");
            wvView.setBackgroundColor(mContext.getResources().getColor(R.color.color_898989));
            wvView.loadUrl(url);
        }

    }
}
