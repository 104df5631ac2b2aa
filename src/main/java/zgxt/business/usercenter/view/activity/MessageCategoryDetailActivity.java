/*
 * Builds the screen in handleIntent. The header title comes from the messagetype extra, the swipe
 * layout sends refresh and load-more gestures to CategoryDetailPresenter, and the adapter's button
 * clicks open the message's route. The presenter is created with the messageId extra and loads the
 * first page. It then calls back through the MsgDetailView methods to replace or extend the list,
 * toggle paging, stop the indicators and show toasts.
 */
package zgxt.business.usercenter.view.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.swiperefresh.SwipeToLoadLayout;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.contract.MsgDetailView;
import zgxt.business.usercenter.message.data.model.MsgCategoryDetailEntity;
import zgxt.business.usercenter.message.presenter.CategoryDetailPresenter;
import zgxt.business.usercenter.view.adapter.MessageCategoryDetailAdapter;

/**
 * The messages of one category (extras messageId: the type, messagetype: its name), paged; a message's button opens
 * its route.
 */
@Route(path = "/userCenter/msgCategoryDetail")
public class MessageCategoryDetailActivity extends BaseAppCompatActivity implements MsgDetailView {

    private SwipeToLoadLayout swipeLayout;
    private MessageCategoryDetailAdapter adapter;
    private CategoryDetailPresenter presenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_message_category_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        CustomHeaderView headerView = findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText(intent.getStringExtra("messagetype"));
        headerView.leftIcon.setOnClickListener(v -> finish());
        swipeLayout = findViewById(R.id.swipeToLoadLayoutContent);
        // The lambdas read presenter only when a gesture fires, so creating it at the end of this
        // method is fine as long as no gesture comes first.
        swipeLayout.setOnRefreshListener(() -> presenter.refreshPage());
        swipeLayout.setOnLoadMoreListener(() -> presenter.loadNextPage());
        RecyclerView recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter exists before the presenter is created, so the first page's callbacks find
        // it.
        adapter = new MessageCategoryDetailAdapter(new ArrayList<MsgCategoryDetailEntity>());
        adapter.setOnButtonClickListener(entity -> presenter.openRoute(this, entity.getRoute()));
        recyclerView.setAdapter(adapter);
        // A missing messageId becomes 0.
        presenter = new CategoryDetailPresenter(this, intent.getIntExtra("messageId", 0));
        presenter.loadInitialPage();
    }

    @Override
    public void setRefreshing(boolean refresh) {
        swipeLayout.setRefreshing(refresh);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Turns the load-more gesture off once the presenter reports no further page.
        swipeLayout.setLoadMoreEnabled(hasMore);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.t(getString(resId));
    }

    @Override
    public void showMessageList(List<MsgCategoryDetailEntity> list) {
        // Replaces the adapter's content; appendMessageList adds the next page after it.
        adapter.setNewData(list);
    }

    @Override
    public void appendMessageList(List<MsgCategoryDetailEntity> list) {
        adapter.addData(list);
    }

    @Override
    public void showEmpty() {
        // An empty list clears any rows left from an earlier page.
        adapter.setNewData(new ArrayList<MsgCategoryDetailEntity>());
    }

    @Override
    public void onLoadComplete() {
        // Stops only the refresh indicator; the load-more indicator is stopped by
        // hideLoadMoreView.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void hideLoadMoreView() {
        swipeLayout.setLoadingMore(false);
    }

    @Override
    public void showLoadFailed() {
        ToastUtils.t(getString(R.string.load_failed));
    }

    @Override
    public void showNoMessages() {
        ToastUtils.t(getString(R.string.no_message));
    }
}
