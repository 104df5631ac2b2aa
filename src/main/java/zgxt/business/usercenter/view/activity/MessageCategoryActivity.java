/*
 * Lists message categories with pull-to-refresh and paging, acting as the view for
 * MessageCategoryPresenter. handleIntent builds the presenter, binds the views and header, starts
 * the first load and creates the adapter. initListeners forwards refresh, load-more, retry,
 * mark-all-read and item taps to the presenter or to other routes. The presenter calls back
 * through the MsgCategoryView methods to fill the list, switch the padding view between loading,
 * content, empty and error states, and clear unread counts.
 */
package zgxt.business.usercenter.view.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.mtj.MtjTracker;
import component.toolkit.utils.App;
import component.toolkit.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.ToastHelper;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.LoadingDialog;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.swiperefresh.OnLoadMoreListener;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeToLoadLayout;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.data.model.MsgCategoryEntity;
import zgxt.business.usercenter.message.presenter.MessageCategoryPresenter;
import zgxt.business.usercenter.message.contract.MsgCategoryView;
import zgxt.business.usercenter.view.adapter.MessageCategoryAdapter;

@Route(path = "/userCenter/msgCategory")
public class MessageCategoryActivity extends BaseAppCompatActivity implements CommonPaddingView.PaddingViewListener, MsgCategoryView {

    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private LoadingDialog loadingDialog;
    private CustomHeaderView headerView;
    private CommonPaddingView paddingView;
    private MessageCategoryAdapter adapter;
    private View readMsgView;
    private MessageCategoryPresenter presenter;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The presenter is created before any view lookups, because later steps in this method
        // call it.
        presenter = new MessageCategoryPresenter(this);
        swipeLayout = findViewById(R.id.swipeToLoadLayoutContent);
        paddingView = findViewById(R.id.common_padding_view);
        paddingView.setEmptyImage(R.drawable.ic_msg_empity);
        paddingView.setEmptyText(R.string.no_message);
        recyclerView = findViewById(R.id.swipe_target);
        readMsgView = findViewById(R.id.read_msg_lv);
        headerView = findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText(R.string.message);
        headerView.centerTitle.setTextColor(getResources().getColor(R.color.color_ff333333));
        headerView.rightTitle.setText(R.string.settiing);
        // The settings text size defaults to 14 sp. It is replaced only when the dimension text,
        // with its unit cut off, passes the pattern check below.
        float rightSize = 14.0F;
        // the dimension string ends with a three-letter unit suffix that is cut off before parsing
        String dimension = App.getInstance().app.getResources().getString(R.dimen.dp_14);
        // The length check guarantees that the substring below has at least one character left.
        // For example, a five-character value leaves two characters.
        if (!dimension.isEmpty() && dimension.length() > 3) {
            String number = dimension.substring(0, dimension.length() - 3);
            if (number.matches("")) {
                rightSize = Float.parseFloat(number);
            }
        }
        headerView.rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize);
        headerView.rightTitle.setTextColor(getResources().getColor(R.color.color_ff333333));
        // The first page is requested here. Results reach the adapter through showCategoryList,
        // which needs setupRecycler to have run by then.
        presenter.loadInitialPage();
        loadingDialog = createLoadingDialog(this);
        setupRecycler();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_message_category;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            paddingView.setViewState(CommonPaddingView.STATE_LOADING);
        } else {
            paddingView.setViewState(CommonPaddingView.STATE_CONTENT);
        }
    }

    @Override
    public void showDialogLoading(boolean show) {
        // A finishing activity skips the dialog, so it never shows or dismisses a window that is
        // being torn down.
        if (isFinishing()) {
            return;
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showCategoryList(List<MsgCategoryEntity> categoryList) {
        // Replaces the whole list, for the first page or a refresh. appendCategoryList adds later
        // pages to the end.
        adapter.setNewData(categoryList);
    }

    @Override
    public void appendCategoryList(List<MsgCategoryEntity> categoryList) {
        adapter.addData(categoryList);
    }

    @Override
    public void onFinishLoad() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void hideLoadMoreView() {
        swipeLayout.setLoadingMore(false);
    }

    @Override
    public void setEditMode(boolean editable) {
        readMsgView.setVisibility(editable ? View.VISIBLE : View.GONE);
    }


    @Override
    public void clearAllUnreadState() {
        adapter.clearUnreadCounts();
    }

    @Override
    public void showFailedView() {
        paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
    }

    @Override
    public void showEmpty() {
        paddingView.setViewState(CommonPaddingView.STATE_EMPTY);
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.showToastResId(resId);
    }

    @Override
    public void hidePaddingView() {
        paddingView.setViewState(CommonPaddingView.STATE_CONTENT);
    }


    @Override
    public void enableLoadMore(boolean enable) {
        swipeLayout.setLoadMoreEnabled(enable);
    }

    @Override
    public void clearUnreadState(int type) {
        List<MsgCategoryEntity> data = adapter.getData();
        // With no data there is nothing to match, so the presenter's unread count is left as it
        // is.
        if (CollectionUtils.isEmpity(data)) {
            return;
        }
        // A probe entity that carries only the type is matched through indexOf. This finds the row
        // only if MsgCategoryEntity.equals compares by type.
        MsgCategoryEntity probe = new MsgCategoryEntity();
        probe.setType(type);
        int index = data.indexOf(probe);
        if (index > -1) {
            MsgCategoryEntity entity = data.get(index);
            // The row's unread count is handed to the presenter before the row is redrawn, so
            // totals drop by exactly that category's amount.
            presenter.consumeUnread(entity.getUnreadCount());
            // Passing a payload lets the adapter do a partial rebind of that row instead of a full
            // one.
            adapter.notifyItemChanged(index, 0);
        }
    }

    @Override
    protected void initListeners() {
        paddingView.setListener(this);
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging and refresh are driven by the presenter. It ends the spinners through
                // hideLoadMoreView and onFinishLoad.
                presenter.loadNextPage();
            }
        });

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshPage();
            }
        });

        headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerView.rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userCenter/notificationSetting").navigation();
                MtjTracker.trackEvent(v.getContext(), "", "");
            }
        });
        readMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every category read through the presenter. The presenter then calls
                // clearAllUnreadState to reset the rows.
                presenter.markAllRead();
                MtjTracker.trackEvent(v.getContext(), "", "");
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getItem(position);
                // A position without an item is ignored instead of being cast.
                if (object == null) {
                    return;
                }
                MsgCategoryEntity entity = (MsgCategoryEntity) object;
                // The category's type is sent as "messageId" and its name as "messagetype" to the
                // detail route. This activity is the navigation context.
                ARouter.getInstance().build("/userCenter/msgCategoryDetail")
                        .withInt("messageId", entity.getType())
                        .withString("messagetype", entity.getName())
                        .navigation(MessageCategoryActivity.this);
                MtjTracker.trackEvent(view.getContext(), "",
                        "");
            }
        });
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty. Rows arrive only through showCategoryList and
        // appendCategoryList.
        adapter = new MessageCategoryAdapter(new ArrayList<MsgCategoryEntity>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDisableNetViewClicked(View v) {
        // The network-error view and the retry button both trigger the same full reload.
        presenter.reloadPage();
    }

    @Override
    public void onNewStyleBtnClicked(View v) {
        presenter.reloadPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push prompt is checked on every resume, including returns from settings and detail
        // pages.
        presenter.showPushPrompt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's listener is cleared last, so no callback reaches the views after
        // destruction.
        presenter.clearListener();
    }
}
