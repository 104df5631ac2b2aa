/*
 * Search screen that sends a typed keyword through ArticlePresenter, pages the results into the
 * items list shown by AmericanAdapter, and lets each row open a detail page, toggle its like or
 * share it. handleIntent finds the views and builds the presenter, adapter and event
 * subscriptions, and initData3 then attaches the listeners to them. Keyboard search,
 * pull-to-refresh and load more all call loadBook with the current pageIndex and keyword.
 * onAmericanLoaded and onError read pageIndex and isRefreshing to tell a first page from a later
 * one and to stop the matching spinner. Like results arrive through onAmericanLikeLoaded or as a
 * dispatched like-state event, and a login event reruns the current search.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.KeyBoardUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;
import service.share.ShareUtil;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.NoAlphaItemAnimation;
import uniform.custom.utils.StatusBarUtil;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.swiperefresh.OnLoadMoreListener;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeToLoadLayout;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.model.ArticleItemModel;
import zgxt.business.member.extract.presentation.presenter.ArticlePresenter;
import zgxt.business.member.extract.presentation.view.ExtractProvider;
import zgxt.business.member.extract.presentation.view.adapter.AmericanAdapter;
import zgxt.business.member.extract.presentation.view.callback2.AmericanCallback;
import uniform.custom.constants.EventConstants;
import uniform.custom.constants.PassportConstants;

/**
 * 搜索页
 */
@Route(path = "/member/american_search")
public class AmericanSearchActivity extends BaseAppCompatActivity implements View.OnClickListener, EventListener, AmericanCallback {
    // 结果列表刷新视图
    private SwipeToLoadLayout swipeLayout;
    private ImageView backButton;
    private EditText searchInput;
    private TextView cancelButton;
    private FrameLayout maskLayout;
    private RecyclerView resultList;
    // 相应presenter
    private ArticlePresenter searchPresenter;
    // 列表适配器
    private AmericanAdapter resultAdapter;
    // 结果具体的数据
    private List<ArticleItemModel> items = new ArrayList<>();
    // 记录页码
    private int pageIndex = 1;
    // 每页个数
    private String pageSize = "5";
    // 搜索关键字
    private String keyword = "";
    // 当前点击的位置
    private int clickedPosition = 0;
    // 最近一次点赞的文章id，点赞结果写到这篇文章所在的行
    private String likedArticleId;
    // 判断是否由下拉刷新或加载更多触发
    private boolean isRefreshing = false;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_american_search;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // 加载页面禁止旋转
        if (Build.VERSION.SDK_INT != 26) {
            // Portrait is requested on every API level except 26; on API 26 this method requests
            // no orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        StatusBarUtil.setColor(this, getStatusBarColor());
        // 订阅公共事件回调
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_AMERICAN_LIKE_STATE, this);
        // While both subscriptions are active, onEvent receives like-state and login messages;
        // onDestroy removes both.
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_LOGIN, this);
        // 初始化presenter
        searchPresenter = new ArticlePresenter(this, ExtractProvider.getUseCaseHandler(), ExtractProvider.getArticleUseCase(), ExtractProvider.getLikeUseCase());
        // initData3 dereferences these views and resultAdapter, so it depends on this method
        // having run first.
        swipeLayout = findViewById(R.id.swipeToLoadLayoutContent);
        backButton = findViewById(R.id.iv_as_back);
        searchInput = findViewById(R.id.edit_as_content);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        // Focus is requested so the cursor starts in the search box.
        searchInput.requestFocus();
        cancelButton = findViewById(R.id.tv_as_cancel);
        maskLayout = findViewById(R.id.layout_mask);

        resultList = findViewById(R.id.swipe_target);
        resultList.setItemAnimator(new NoAlphaItemAnimation());
        // The adapter holds the same items list that the callbacks clear and append to in place,
        // so they only need notifyDataSetChanged or notifyItemChanged afterwards.
        resultAdapter = new AmericanAdapter(items);
        resultList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        resultList.setAdapter(resultAdapter);
    }

    @Override
    protected void initData3() {
        super.initData3();
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        // 监听软键盘
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search key triggers a query; any other action goes straight to return
                // false, leaving it to the editor.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索
                    keyword = searchInput.getText().toString();
                    // An empty keyword shows a toast and returns true, consuming the action, so no
                    // request is sent and the keyboard is not hidden.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.t("请输入搜索的内容");
                        return true;
                    }
                    // isRefreshing is set to false because no swipe spinner is running for a
                    // keyboard search, so the callbacks will not try to stop one; pageIndex 1
                    // makes the result replace the list.
                    isRefreshing = false;
                    pageIndex = 1;
                    searchPresenter.loadBook(String.valueOf(pageIndex), pageSize, keyword);
                    KeyBoardUtils.hide(AmericanSearchActivity.this, searchInput);
                }
                // The method also returns false after a successful search, so the action is not
                // reported as consumed.
                return false;
            }
        });
        // 下拉刷新
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefreshing true with pageIndex 1 tells onAmericanLoaded and onError to stop
                // the refresh spinner, and a successful result replaces items. The keyword from
                // the last keyboard search is reused, even if the input text has changed since
                // then.
                isRefreshing = true;
                pageIndex = 1;
                searchPresenter.loadBook(String.valueOf(pageIndex), pageSize, keyword);
            }
        });
        // 加载更多
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefreshing = true;
                // pageIndex is advanced before the request, for example from 2 to 3, so the
                // callback sees a page above 1 and appends.
                pageIndex++;
                searchPresenter.loadBook(String.valueOf(pageIndex), pageSize, keyword);
            }
        });
        // 列表点击
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int pos) {
                // Event 42 like results are later written to the item at this index.
                clickedPosition = pos;
                if (items != null) {
                    // The detail URL is the base plus type, id and judge=0; for example type 2 and
                    // id 57 give extractInfo?type=2&id=57&judge=0. The id and type are also passed
                    // as separate extras.
                    String webUrl = ServiceTransfer.$().getBaseApi().buildH5Url("extractInfo?type=");
                    int mType = items.get(pos).getType();
                    String id = items.get(pos).getId();
                    ARouter.getInstance().build("/member/american_detail").withString("url", webUrl + mType + "&id=" + id + "&judge=0").withString("id", items.get(pos).getId()).withInt("type", mType).navigation();
                }
            }
        });
        // 监听item中的点击
        resultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int pos) {
                clickedPosition = pos;
                ArticleItemModel model = items.get(pos);
                // 点赞
                if (v.getId() == R.id.layout_like_share) {
                    // A logged-out user is sent to login instead, and the login event later reruns
                    // the search in onEvent.
                    if (PassportManager.getInstance().isLogin()) {
                        String status = "";
                        int curStatus = model.getLike_status();
                        if (curStatus == 1) {
                            status = "2";
                        } else if (curStatus == 2) {
                            status = "1";
                        }
                        // The answer arrives in onAmericanLikeLoaded and is applied to the row
                        // with this article's id.
                        likedArticleId = model.getId();
                        searchPresenter.loadArticle(model.getId(), status);
                    } else {
                        // 触发登录入口
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                    }
                } else if (v.getId() == R.id.iv_item_american_share) {
                    // 防止连续点击
                    if (!CommonFunctionUtils.isFastDoubleClick()) {
                        // 分享
                        if (PassportManager.getInstance().isLogin()) {
                            // Only types 1 and 2 open a share dialog, as ARTICLE and ALOUD shares;
                            // any other type does nothing.
                            int mType = model.getType();
                            if (mType == 1) {
                                ShareUtil.showShareDialogWithType(AmericanSearchActivity.this, model.getShare_name(), model.getShare_desc(), model.getShare_url(), model.getPic_url(), "3", ShareUtil.ShareType.ARTICLE, model.getId());
                            } else if (mType == 2) {
                                ShareUtil.showShareDialogWithType(AmericanSearchActivity.this, model.getShare_name(), model.getShare_desc(), model.getShare_url(), model.getPic_url(), "3", ShareUtil.ShareType.ALOUD, model.getId());
                            }
                        } else {
                            // 触发登录入口
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back, cancel and the mask all close the screen; the mask is the view shown when there
        // are no results.
        if (view == backButton) {
            finish();
        } else if (view == cancelButton) {
            finish();
        } else if (view == maskLayout) {
            finish();
        }
    }

    /**
     * 搜索结果回调
     *
     * @param model model
     */
    @Override
    public void onAmericanLoaded(AmericanModel model) {
        // The spinner is stopped only for swipe-triggered loads; a pageIndex above 1 means load
        // more, otherwise pull-to-refresh.
        if (isRefreshing) {
            if (pageIndex > 1) {
                swipeLayout.setLoadingMore(false);
            } else {
                swipeLayout.setRefreshing(false);
            }
        }
        // A null model or article section returns after the spinner is stopped, leaving the list
        // and visibility unchanged.
        if (model == null || model.getArticle() == null) {
            return;
        }
        List<ArticleItemModel> result = model.getArticle().getList();
        if (result != null && result.size() > 0) {
            // Later pages are appended to items, while page 1 replaces them.
            if (pageIndex > 1) {
                items.addAll(result);
            } else {
                items.clear();
                items.addAll(result);
            }
            resultAdapter.notifyDataSetChanged();
            swipeLayout.setVisibility(View.VISIBLE);
            maskLayout.setVisibility(View.GONE);
        } else {
            // An empty later page keeps the list visible if it already has rows and shows an
            // end-of-list toast; pageIndex keeps its advanced value.
            if (pageIndex > 1) {
                if (items.size() > 0) {
                    swipeLayout.setVisibility(View.VISIBLE);
                    maskLayout.setVisibility(View.GONE);
                } else {
                    swipeLayout.setVisibility(View.GONE);
                    maskLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils.t("我是有底线的...");
            } else {
                // An empty first page hides the list, shows the mask and shows a no-match toast.
                swipeLayout.setVisibility(View.GONE);
                maskLayout.setVisibility(View.VISIBLE);
                ToastUtils.t("您输入的内容无匹配内容奥~");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the keyboard is hidden and both subscriptions made in
        // handleIntent are removed.
        super.onDestroy();
        // 隐藏键盘
        KeyBoardUtils.hide(this, searchInput);
        // 移除订阅
        EventDispatcher.getInstance().unsubscribe(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().unsubscribe(EventConstants.EVENT_AMERICAN_LIKE_STATE, this);
    }

    @Override
    public void onError(Exception error) {
        // The spinner is stopped the same way as in onAmericanLoaded, so a failed swipe load does
        // not leave it spinning.
        if (isRefreshing) {
            if (pageIndex > 1) {
                swipeLayout.setLoadingMore(false);
                // The failed page is requested again by the next load more.
                pageIndex--;
            } else {
                swipeLayout.setRefreshing(false);
            }
        }
        // The message is shown only when it is non-null and non-empty.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.t(error.getMessage());
        }
    }

    /**
     * 点赞相关
     *
     * @param amerLikeModel amerLikeModel
     */
    @Override
    public void onAmericanLikeLoaded(AmericanLikeModel amerLikeModel) {
        // The result is applied to the row holding the liked article, if it is still listed.
        if (amerLikeModel.isIs_success()) {
            // Rows are matched by id, not by clickedPosition, so a list refreshed between the tap
            // and the answer still gets the right row. Only the first match is changed, and
            // nothing happens if the answer reports failure or no row matches.
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).getId(), likedArticleId)) {
                    items.get(i).setLike_status(amerLikeModel.getLike_status());
                    items.get(i).setLike_count(amerLikeModel.getLike_count());
                    resultAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadError(Exception error) {
        // A failed like request only shows its message; no row is changed.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.t(error.getMessage());
        }
    }

    /**
     * 事件订阅
     *
     * @param message message
     */
    @Override
    public void onEvent(EventMessage message) {
        switch (message.getType()) {
            case EventConstants.EVENT_AMERICAN_LIKE_STATE:
                // 点赞
                AmericanLikeModel model = (AmericanLikeModel) message.getData();
                if (model != null) {
                    // The event's status and count go to the row at clickedPosition, the index of
                    // the last tapped row or child view; an empty list skips the update.
                    if (items != null && items.size() > 0) {
                        items.get(clickedPosition).setLike_status(model.getLike_status());
                        items.get(clickedPosition).setLike_count(model.getLike_count());
                        resultAdapter.notifyItemChanged(clickedPosition);
                    }
                }
                break;
            case EventConstants.EVENT_LOGIN:
                // 重新搜索
                pageIndex = 1;
                // After login the current search reruns from page 1, with isRefreshing left at its
                // previous value; with no keyword a prompt toast is shown instead.
                if (searchPresenter != null) {
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.t("请输入搜索的内容");
                    } else {
                        searchPresenter.loadBook(String.valueOf(pageIndex), pageSize, keyword);
                    }
                }
                break;
        }
    }

}
